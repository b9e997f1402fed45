/*
 * Connects a host app to a payment and loan plugin. The static init writes the server addresses,
 * common request parameters, database and logging switches into global config. Each public entry
 * method stores the caller's callback in AppConfig, checks its input map, and logs in by token or
 * by password. On success it caches the user in UserManager, and checkUserState opens an activity
 * or calls a query chosen from that user's state. Results and errors reach the host only as
 * errCode/errMsg maps. The instance's orderBean and loading dialog are shared across these
 * asynchronous steps.
 */
package com.evvenia.easyhomeplugin.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.melvitix.aesencryption.PEJniLib;
import com.melvitix.framework.util.FrameworkConfig;
import com.melvitix.framework.util.HttpRequestManager;
import com.melvitix.framework.util.Logger;
import com.melvitix.framework.dialog.LoadingDialog2;
import com.melvitix.framework.route.ProgressRouter;
import com.melvitix.network.NetworkClient;
import com.melvitix.network.gson.Gson;
import com.melvitix.network.okhttp.NetworkLog;
import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;
import com.evvenia.easyhomeplugin.core.UserManager;
import com.evvenia.easyhomeplugin.core.bean.OrderBean;
import com.evvenia.easyhomeplugin.core.bean.UserBean;
import com.evvenia.easyhomeplugin.core.bean.UserLoanInfoBean;
import com.evvenia.easyhomeplugin.db.DBManager;
import com.evvenia.easyhomeplugin.ui.MyPackageActivity;
import com.evvenia.easyhomeplugin.ui.openjuraninstallmentpayment.OpenJuRanInStallmentPaymentAgreementActivity;
import com.evvenia.easyhomeplugin.ui.openjuraninstallmentpayment.OpenJuRanInStallmentPaymentFirstActivity;
import com.evvenia.easyhomeplugin.ui.openjuraninstallmentpayment.OpenJuRanInStallmentPaymentSecondActivity;
import com.evvenia.easyhomeplugin.ui.qrpay.OrderPaymentActivity;
import com.evvenia.easyhomeplugin.ui.quickLoan.QuickLoanLimitActivity;
import com.evvenia.easyhomeplugin.ui.realnameauth.RealNameAuthActivity;
import com.evvenia.easyhomeplugin.utils.AlertUtil;
import com.evvenia.easyhomeplugin.utils.AppConfig;
import com.evvenia.easyhomeplugin.utils.JSONUtil;
import com.evvenia.easyhomeplugin.utils.LogUtil;
import com.karumi.dexter.Dexter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EvveNiaMyPackage {

	/**
	 * Entrance values that checkUserState compares the jump flag against. The two pay entry
	 * methods always pass JUMP_FLAG_PAY, whatever entrance the caller gave.
	 */
	public static final String JUMP_FLAG_PACKAGE = "QBTZ";
	public static final String JUMP_FLAG_LOAN = "EDTZ";
	public static final String JUMP_FLAG_PAY = "HPTZ";
	/**
	 * Keys of every map handed to MyPackageCallBack; each error path fills both.
	 */
	public static final String KEY_ERR_CODE = "errCode";
	public static final String KEY_ERR_MESSAGE = "errMsg";
	/**
	 * ERR_CODE_SUCCESS and ERR_CODE_TIME_OUT are also matched against the server's "_RejCode"
	 * field in checkResponse, so these values serve as both server and callback codes.
	 */
	public static final String ERR_CODE_SUCCESS = "000000";
	public static final String ERR_MESSAGE_SUCCESS = "成功";
	public static final String ERR_CODE_DEFAULT = "999999";
	public static final String ERR_MESSAGE_DEFAULT = "系统异常,请稍后再试";
	public static final String ERR_CODE_AVAILABLE_LIMIT = "666666";
	public static final String ERR_MESSAGE_AVAILABLE_LIMIT = "没有可用额度";
	public static final String ERR_CODE_TIME_OUT = "888888";
	public static final String ERR_MESSAGE_TIME_OUT = "连接超时,请重新进入";
	/**
	 * Used both for an empty token and for an empty phone; only the message tells the two cases
	 * apart.
	 */
	public static final String ERR_CODE_X_TOKEN_IS_NULL = "444444";
	public static final String ERR_MESSAGE_X_TOKEN_IS_NULL = "xToken 为空";
	/**
	 * Matched against "_RejCode2" in checkResponse to report an invalid token rather than a
	 * generic error.
	 */
	public static final String ERR_CODE_X_TOKEN_UNUSABLE = "000001";
	public static final String ERR_MESSAGE_X_TOKEN_UNUSABLE = "xtoken 验证失败";
	public static final String ERR_CODE_INCOMPLETE_ORDER_INFORMATION = "555555";
	public static final String ERR_MESSAGE_INCOMPLETE_ORDER_INFORMATION = "订单信息不完整";
	public static final String ERR_CODE_TRANSACTION_IN = "000002";
	public static final String ERR_MESSAGE_TRANSACTION_IN = "支付中";
	public static final String ERR_CODE_TRANSACTION_CANCEL = "333333";
	public static final String ERR_MESSAGE_TRANSACTION_CANCEL = "支付取消";
	/**
	 * 实例化单例
	 */
	private static EvveNiaMyPackage evveNiaMyPackage = null;
	/**
	 * Set by goToEvveNiaPay and goToEvveNiaPay1 before login and read later, after the
	 * asynchronous login, when checkUserState starts the quota query. A newer pay call overwrites
	 * it.
	 */
	private OrderBean orderBean;
	private static final String TAG = "EvveNiaMyPackage";

	private EvveNiaMyPackage() {
	}
	/**
	 * Lazily creates one shared instance; synchronized so concurrent first calls still produce a
	 * single object and therefore one orderBean and one dialog.
	 */
	public static synchronized EvveNiaMyPackage getInstance(){
		if(evveNiaMyPackage == null){
			evveNiaMyPackage = new EvveNiaMyPackage();
		}
		return evveNiaMyPackage;
	}

	/**
	 *初始化插件，使用正式环境
	 * @param context
	 */
	public static void init(Context context) {
		// Defaults to environment 0.
		init(context, 0);
	}
	/**
	 *初始化插件
	 * 请仔细检查服务器地址等配置
	 * @param context
	 * @param environmental 0 正式环境，1 测试环境
	 */
	public static void init(Context context, int environmental){
		// Native key setup and Dexter initialization run first, before any config or network
		// setup.
		PEJniLib.setTelecomAesKeyFormat(2,false);
		Dexter.initialize(context);

		//公参设置
		Map<String, String> commonParams = new HashMap<>();
		// The same three values are also put into each login request body.
		commonParams.put("BankId", "99999");
		commonParams.put("_local", "zh_CN");
		commonParams.put("ChannelId", "Android");
		NetworkClient.getInstance(context).setCommonParams(commonParams);
		// The application context is passed so the database is not tied to the calling activity's
		// lifetime.
		DBManager.init(context.getApplicationContext());

		// 0 and 1 each set all three addresses and both log switches, then return. Any other value
		// only logs an error, leaving the addresses as they were, although the steps above have
		// already run.
		if(environmental == 0){//正式环境
			AppConfig.Trans_APP = EnvironmentConfig.server("http://203.0.113.10/clients/app");
			FrameworkConfig.baseUrl = EnvironmentConfig.server("https://www.pay-service.example/mpweb/");
			AppConfig.Trans_LoginOut = EnvironmentConfig.server("https://www.pay-service.example/mpweb/logout.do");
			Logger.enabled = false;
			NetworkLog.enabled = false;
			return;
		}
		if(environmental == 1){//测试环境
			AppConfig.Trans_APP = EnvironmentConfig.server("http://203.0.113.20:8088/clients/app");
			FrameworkConfig.baseUrl = EnvironmentConfig.server("http://203.0.113.20:8080/mpweb/");
			AppConfig.Trans_LoginOut = EnvironmentConfig.server("http://203.0.113.20:8080/mpweb/logout.do");//登录退出地址
			Logger.enabled = true;
			NetworkLog.enabled = true;
			return;
		}
		Log.e("EvveNiaPlugin","环境配置错误，请检查环境配置");
	}
	/**
	 * 使用 xToken 登录并按入口标识跳转
	 * @param context
	 * @param userInfo
	 * @param callBack
	 */
	public void goToMyPackage(Context context, Map<String, String> userInfo, MyPackageCallBack callBack){
		// The callback is stored before validation so that even the empty-input errors below reach
		// it through doCallback. Any later entry call replaces it globally.
		AppConfig.myPackageCallBack = callBack;
		String phone = userInfo.get("phone");
		String xToken = userInfo.get("tokenId");
		String jumpFlag = userInfo.get("entrance");
		// Token is checked before phone. For example, a map with phone "123" and tokenId "" yields
		// errCode 444444 with the token message, and login is not attempted.
		if(TextUtils.isEmpty(xToken)){
			Map<String,String> map = new HashMap<String, String>();
			map.put(KEY_ERR_CODE, ERR_CODE_X_TOKEN_IS_NULL);
			map.put(KEY_ERR_MESSAGE, "登录唯一标识为空");
			doCallback(map);
			return;
		}
		if (TextUtils.isEmpty(phone)){
			Map<String,String> map = new HashMap<String, String>();
			map.put(KEY_ERR_CODE, ERR_CODE_X_TOKEN_IS_NULL);
			map.put(KEY_ERR_MESSAGE, "手机号为空");
			doCallback(map);
			return;
		}
		// Arguments follow the four-parameter overload's order: mobile, then token.
		doLogin(context, phone, xToken, jumpFlag);
	}

	/**
	 * 使用手机号和密码登录并按入口标识跳转
	 * @param context
	 * @param userInfo
	 * @param callBack
	 */
	public void goToMyPackage1(Context context, Map<String, String> userInfo, MyPackageCallBack callBack){
		AppConfig.myPackageCallBack = callBack;
		String phone = userInfo.get("phone");
		String jumpFlag = userInfo.get("entrance");
		String password = userInfo.get("password");
		// The extra int selects the password overload, whose first two parameters are password,
		// then phone. No field is checked before the request.
		doLogin(context, password, phone, jumpFlag,1);
	}

	/**
	 * 跳转到‘快捷支付’
	 * @param context
	 * @param userInfo
	 * @param callBack
	 */
	public void goToEvveNiaPay(Context context, Map<String, String> userInfo, MyPackageCallBack callBack){
		AppConfig.myPackageCallBack = callBack;
		// The map is serialized to JSON and read back so its string entries fill the OrderBean
		// fields with matching names.
		Gson gsonSerializer = new Gson();
		String str = gsonSerializer.toJson(userInfo);
		orderBean = gsonSerializer.fromJson(str, OrderBean.class);//转换成bean对象
		String xToken = userInfo.get("tokenId");
		String phone = userInfo.get("phone");
		if(TextUtils.isEmpty(xToken)){
			Map<String,String> map = new HashMap<String, String>();
			map.put(KEY_ERR_CODE, ERR_CODE_X_TOKEN_IS_NULL);
			map.put(KEY_ERR_MESSAGE,"登录唯一标识为空");
			doCallback(map);
			return;
		}
		if (TextUtils.isEmpty(phone)){
			Map<String,String> map = new HashMap<String, String>();
			map.put(KEY_ERR_CODE, ERR_CODE_X_TOKEN_IS_NULL);
			map.put(KEY_ERR_MESSAGE, "手机号为空");
			doCallback(map);
			return;
		}
		// Order completeness is checked only after token and phone, and its failure goes to the
		// passed callback directly.
		if(!checkOderInfo(orderBean)){
			Map<String,String> map = new ArrayMap<>();
			map.put(KEY_ERR_CODE, ERR_CODE_INCOMPLETE_ORDER_INFORMATION);
			map.put(KEY_ERR_MESSAGE, "订单数据不完整");
			callBack.callBack(map);
			return;
		}
		doLogin(context, phone, xToken, JUMP_FLAG_PAY);
	}

	/**
	 * 检查订单的参数是否全部传过来
	 * @param orderBean
	 * @return
	 */
	private boolean checkOderInfo(OrderBean orderBean){
		// Starts as true so that a null bean counts as incomplete. Otherwise any one empty field
		// makes the result false; for example, amount "" gives isNull true and a return of false.
		boolean isNull = true;
		if (orderBean != null){
			isNull = TextUtils.isEmpty(orderBean.getOrderNo())
					|| TextUtils.isEmpty(orderBean.getAmount())
					|| TextUtils.isEmpty(orderBean.getMerNo())
					|| TextUtils.isEmpty(orderBean.getStoreNo())
					|| TextUtils.isEmpty(orderBean.getBoothNo())
					|| TextUtils.isEmpty(orderBean.getTranDate())
					|| TextUtils.isEmpty(orderBean.getTerm())
					|| TextUtils.isEmpty(orderBean.getMerchantRate())
					|| TextUtils.isEmpty(orderBean.getProdId())
					|| TextUtils.isEmpty(orderBean.getOrderNo());
		}
		return !isNull;
	}
	/**
	 * 跳转到‘快捷支付’
	 * @param context
	 * @param userInfo
	 * @param callBack
	 */
	public void goToEvveNiaPay1(Context context, Map<String, String> userInfo, MyPackageCallBack callBack){
		AppConfig.myPackageCallBack = callBack;
		Gson gsonSerializer = new Gson();
		String str = gsonSerializer.toJson(userInfo);
		orderBean = gsonSerializer.fromJson(str, OrderBean.class);//转换成bean对象
		String xToken = userInfo.get("tokenId");
		String phone = userInfo.get("phone");
		// Here only the order fields are checked before the password login.
		if(!checkOderInfo(orderBean)){
			Map<String,String> map = new HashMap<String, String>();
			map.put(KEY_ERR_CODE, ERR_CODE_INCOMPLETE_ORDER_INFORMATION);
			map.put(KEY_ERR_MESSAGE, "订单数据不完整");
			callBack.callBack(map);
			return;
		}
		String password =  userInfo.get("password");
		doLogin(context,password, phone, JUMP_FLAG_PAY,1);
	}

	/**
	 * 注销传入的回调
	 */
	public void unRegisterMyPackageCallBack(){
		// Once cleared, doCallback drops every later result silently.
		AppConfig.myPackageCallBack = null;
	}

	/**
	 *xToken 登录
	 * @param context  上下文环境变量
	 * @param xToken   外部登录唯一标识，用于自动登录
	 * @param mobile   手机号码
	 * @param jumpFlag 登录成功跳转页面标识
	 */
	private void doLogin(final Context context, String mobile, final String xToken, final String jumpFlag) {
		// Token-login body: phone as UserId, the token as XToken, plus the same common values that
		// init sets globally.
		Map<String, String> map = new HashMap<>();
		map.put("UserId", mobile);
		map.put("BankId", "99999");
		map.put("_local", "zh_CN");
		map.put("ChannelId", "Android");
		map.put("XToken", xToken);
		// The dialog is shown before posting and hidden first thing in both callbacks.
		showDialog(context);
		HttpRequestManager.getInstance(context).post("TokenLogin.do", "", map, new HttpRequestManager.RequestCallback2() {
			@Override
			public void onSuccess(Object o) {
				hideDialog();
				JSONObject jsonObject = JSONUtil.getJSONObject(o.toString());
				// checkResponse already reports failures through the callback, so only success is
				// handled here. The raw response goes to AppConfig.userInfo and is parsed again
				// into UserBean.
				if (checkResponse(jsonObject)) {
					AppConfig.isLogin = true;
					AppConfig.userInfo = JSONUtil.getJSONObject(o.toString());
					UserBean userBean = new Gson().fromJson(o.toString(), UserBean.class);
					// The token is stored on the bean because checkUserState and doRegister read
					// it back from there.
					userBean.setxToken(xToken);
					UserManager.getInstance().setUserBean(userBean);//登录成功缓存登录之后返回的数据
					checkUserState(context, jumpFlag);//检查用户认证状态
				}
			}
			@Override
			public void onError(Object o) {
				hideDialog();
				Map<String, String> map = new HashMap<>();
				map.put(KEY_ERR_CODE, ERR_CODE_DEFAULT);
				map.put(KEY_ERR_MESSAGE, "系统错误");
				doCallback(map);
			}
		});
	}



	/**
	 * Password login against login_CC.do. On success it caches the same global state as token
	 * login, but sets no token on the bean.
	 */
	private void doLogin(final Context context, final String password,final String mobile, final String jumpFlag,int index) {
		Map<String, String> map = new HashMap<>();
		map.put("BankId", "99999");
		map.put("_local", "zh_CN");
		map.put("ChannelId", "Android");
		map.put("LoginType", "D");
		map.put("UserId", mobile);
		map.put("Password", password);
		map.put("_vTokenName", "");
		map.put("InfoFlag", "sdfsdfsdfsdfsd");
		showDialog(context);

		HttpRequestManager.getInstance(context).post("login_CC.do", "", map, new HttpRequestManager.RequestCallback2() {
			@Override
			public void onSuccess(Object o) {
				hideDialog();
				LogUtil.i("TAG", "onSuccess:" + o.toString());
				JSONObject jsonObject = JSONUtil.getJSONObject(o.toString());
				if (checkResponse(jsonObject)) {
					AppConfig.isLogin = true;
					AppConfig.userInfo = JSONUtil.getJSONObject(o.toString());
					UserBean userBean = new Gson().fromJson(o.toString(), UserBean.class);
					UserManager.getInstance().setUserBean(userBean);//登录成功缓存登录之后返回的数据
					checkUserState(context, jumpFlag);//检查用户认证状态
				}
			}
			@Override
			public void onError(Object o) {
				hideDialog();
				Map<String, String> map = new HashMap<>();
				map.put(KEY_ERR_CODE, ERR_CODE_DEFAULT);
				map.put(KEY_ERR_MESSAGE, "login field");
				doCallback(map);
			}
		});
	}

	/**
	 * 检查用户开通及认证状态并跳转
	 * @param context
	 * @param jumpFlag
	 */
	private void checkUserState(Context context, String jumpFlag){
		// Checks run in a fixed order. If openFinance is "false", the agreement screen opens with
		// type, phone and token extras whatever the flag is. Otherwise isMix decides: "Y" routes
		// by jump flag, and any other value asks the user to confirm registration. A flag matching
		// none of the three constants does nothing.
		if ("false".equals(UserManager.getInstance().getUserBean().getOpenFinance())){
			Intent intent = new Intent(context, OpenJuRanInStallmentPaymentAgreementActivity.class);
			intent.putExtra("type", jumpFlag);
			intent.putExtra("phone", UserManager.getInstance().getUserBean().getUserId());
			intent.putExtra("xToken", UserManager.getInstance().getUserBean().getxToken());
			context.startActivity(intent);
			return;
		}
		if ("Y".equals(UserManager.getInstance().getUserBean().getIsMix())) {
			// Pay needs both real-name auth and a bound card. If either is missing, 666666 is
			// reported without querying the quota.
			if (JUMP_FLAG_PAY.equals(jumpFlag)) {
				//校验绑卡,实名属性是否完成
				if (UserManager.getInstance().isNameAuth() && UserManager.getInstance().isBindCard()) {
					// Uses the orderBean field stored by the pay entry method, not a parameter of
					// this call.
					doUsableQuotaStateQry(context, orderBean);
					return;
				}
				Map<String, String> map = new ArrayMap<>();
				map.put(KEY_ERR_CODE, ERR_CODE_AVAILABLE_LIMIT);
				map.put(KEY_ERR_MESSAGE, ERR_MESSAGE_AVAILABLE_LIMIT);
				doCallback(map);
				return;
			}
			if (JUMP_FLAG_PACKAGE.equals(jumpFlag)) {
				// Without real-name auth the user goes to RealNameAuthActivity, which receives the
				// flag as "type".
				if (UserManager.getInstance().isNameAuth()) {
					Intent intent = new Intent(context, MyPackageActivity.class);
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context, RealNameAuthActivity.class);
					intent.putExtra("type", jumpFlag);
					context.startActivity(intent);
				}
				return;
			}
			if (JUMP_FLAG_LOAN.equals(jumpFlag)) {
				if (UserManager.getInstance().isNameAuth()) {
					// The loan state is fetched before choosing a screen.
					getLoanState(context);
				} else {
					context.startActivity(new Intent(context, OpenJuRanInStallmentPaymentFirstActivity.class));
				}
				return;
			}
		} else {
			// Confirming registers and re-runs this check. Cancelling clears the cached user, and
			// no callback is made.
			AlertUtil.showAlert(context, "您的示例平台登录密码和示例金服登录密码将统一修改为示例平台登录密码，请确认", "确定", "取消", new AlertUtil.AlertCallback() {
				@Override
				public void onConfirm() {
					doRegister(context, jumpFlag);
				}

				@Override
				public void onCancel() {
					UserManager.getInstance().clear();
				}
			});
		}

	}
	/**
	 * 注册用户，成功后重新检查用户状态
	 * @param context
	 * @param jumpFlag
	 */
	private void doRegister(final Context context, final String jumpFlag){
		// The register body comes entirely from the cached UserBean: phone, EzUid and token.
		ArrayMap<String,String> map = new ArrayMap<>();
		map.put("PhoneNo",UserManager.getInstance().getUserBean().getUserId());
		map.put("UId",UserManager.getInstance().getUserBean().getEzUid());
		map.put("XToken",UserManager.getInstance().getUserBean().getxToken());
		HttpRequestManager.getInstance(context).post("UserRegist.do","",map,new HttpRequestManager.RequestCallback2() {
			@Override
			public void onSuccess(Object object) {
				// On success isMix is set to "Y" locally, so the repeated checkUserState takes the
				// routing branch instead of showing the alert again.
				if (checkResponse(object)){
					UserManager.getInstance().getUserBean().setIsMix("Y");
					checkUserState(context, jumpFlag);//检查用户认证状态
				}
			}

			@Override
			public void onError(Object object) {
				ArrayMap<String,String> map = new ArrayMap<>();
				map.put(KEY_ERR_CODE, ERR_CODE_DEFAULT);
				map.put(KEY_ERR_MESSAGE, ERR_MESSAGE_DEFAULT);
				doCallback(map);
			}
		});
	}

	/**
	 * 获取贷款状态
	 * @param context
	 */
	private void getLoanState(final Context context){
		// The query is posted with an empty body.
		showDialog(context);
		ArrayMap<String,String> map = new ArrayMap<>();
		HttpRequestManager.getInstance(context).post("UserLoanInfoQry.do","",map,new HttpRequestManager.RequestCallback2() {
			@Override
			public void onSuccess(Object object) {
				hideDialog();
				if (checkResponse(object)){
					UserLoanInfoBean userLoanInfoBean = new Gson().fromJson(object.toString(),UserLoanInfoBean.class);
					// A null parse result is reported as the default error instead of being
					// routed.
					if (userLoanInfoBean == null){
						ArrayMap<String,String> map = new ArrayMap<>();
						map.put(KEY_ERR_CODE, ERR_CODE_DEFAULT);
						map.put(KEY_ERR_MESSAGE, ERR_MESSAGE_DEFAULT);
						doCallback(map);
					}else {
						choiceWhich(context,userLoanInfoBean);
					}
				}
			}

			@Override
			public void onError(Object object) {
				hideDialog();
				ArrayMap<String,String> map = new ArrayMap<>();
				map.put(KEY_ERR_CODE, ERR_CODE_DEFAULT);
				map.put(KEY_ERR_MESSAGE, ERR_MESSAGE_DEFAULT);
				doCallback(map);
			}
		});
	}

	/**
	 * 根据贷款状态跳转
	 * @param context
	 * @param userLoanInfoBean
	 */
	private void choiceWhich(Context context, UserLoanInfoBean userLoanInfoBean){
		// Routing requires both name auth and a bound card; otherwise the second opening screen is
		// shown. A non-empty validLimit goes straight to MyPackageActivity. Example: both flags
		// true, validLimit empty, status "SQZT_SPZ" and applyNo "A1" opens route "consume_upload"
		// with {"applyNo":"A1"}.
		String ocurType= userLoanInfoBean.getOccurType();
		String status = userLoanInfoBean.getStatus();
		String validLimit = userLoanInfoBean.getValidLimit();
		String applyNo = userLoanInfoBean.getApplyNo();
		String isConsume = userLoanInfoBean.getIsConsume();
		String maxBusiAmt = userLoanInfoBean.getMaxBusiAmt();
		if (UserManager.getInstance().isNameAuth() && UserManager.getInstance().isBindCard()){
			if (!TextUtils.isEmpty(validLimit)){
				Intent intent = new Intent(context, MyPackageActivity.class);
				context.startActivity(intent);
			}else {
				// This occurType and status pair is tested before the general status branch, so it
				// takes precedence over the "SQZT_TG" case below.
				if ("FSLX_06".equals(ocurType) && "SQZT_TG".equals(status)){
					Intent intent = new Intent(context, QuickLoanLimitActivity.class);
					intent.putExtra("busiAmt", maxBusiAmt);
					context.startActivity(intent);
				} else  if (!TextUtils.isEmpty(status) && (!"SQZT_NULL".equals(status)) && (!"SQZT_YGD".equals(status))){
					if ("SQZT_SPZ".equals(status) || "SQZT_TH".equals(status)){
						if (!TextUtils.isEmpty(applyNo)){
							JSONObject json = new JSONObject();
							JSONUtil.setString(json,"applyNo",applyNo);
							ProgressRouter.openRouteWithProgress(context,"consume_upload",json.toString());
						}else {
							ArrayMap<String,String> map = new ArrayMap<>();
							map.put(KEY_ERR_CODE, ERR_CODE_DEFAULT);
							map.put(KEY_ERR_MESSAGE, "applyNo编号为空");
							doCallback(map);
						}
						return;
					}

					if ("SQZT_TG".equals(status) || "YSJHZT_00".equals(status)){
						ProgressRouter.openRouteWithProgress(context, "consume_active", null);
						return;
					}
					// If isConsume is not "Y", control falls through to MyPackageActivity.
					if ("SQZT_JH".equals(status) || "YSJHZT_01".equals(status)){
						if ("Y".equals(isConsume)){
							ProgressRouter.openRouteWithProgress(context, "consume_repay", null);
							return;
						}
					}
					Intent intent = new Intent(context, MyPackageActivity.class);
					context.startActivity(intent);
				} else {
					if (TextUtils.isEmpty(userLoanInfoBean.getValidLimit())){
						context.startActivity(new Intent(context, OpenJuRanInStallmentPaymentFirstActivity.class));
					}else {
						Intent intent = new Intent(context, MyPackageActivity.class);
						context.startActivity(intent);
					}

				}
			}
		}else {
			// Missing name auth or a bound card leads here.
			context.startActivity(new Intent(context, OpenJuRanInStallmentPaymentSecondActivity.class));
		}
	}

	/**
	 * 查询可用额度状态，有额度时进入订单支付
	 * @param context
	 * @param orderBean
	 */
	private void doUsableQuotaStateQry(final Context context, final OrderBean orderBean){
		// Fixed request values; Status "Y" in the reply means a limit is available.
		ArrayMap<String,String> map = new ArrayMap<>();
		map.put("PWDType","P");
		map.put("prodId","3000");
		showDialog(context);
		HttpRequestManager.getInstance(context).post("usableQuotaStateQry.do","",map,new HttpRequestManager.RequestCallback2() {
			@Override
			public void onSuccess(Object object) {
				hideDialog();
				if (checkResponse(object)){
					JSONObject json = JSONUtil.getJSONObject(object.toString());
					String status = JSONUtil.getString(json,"Status");
					if ("Y".equals(status)){
						Intent intent = new Intent(context, OrderPaymentActivity.class);
						// The order travels as the "order" extra, which requires OrderBean to be
						// Serializable or Parcelable.
						intent.putExtra("order",orderBean);
						context.startActivity(intent);
					}else {
						ArrayMap<String,String> errbMap = new ArrayMap<>();
						errbMap.put(KEY_ERR_CODE, ERR_CODE_AVAILABLE_LIMIT);
						errbMap.put(KEY_ERR_MESSAGE, ERR_MESSAGE_AVAILABLE_LIMIT);
						doCallback(errbMap);
					}
				}
			}

			@Override
			public void onError(Object object) {
				hideDialog();
				ArrayMap<String,String> errbMap = new ArrayMap<>();
				errbMap.put(KEY_ERR_CODE, ERR_CODE_DEFAULT);
				errbMap.put(KEY_ERR_MESSAGE, "系统错误");
				doCallback(errbMap);
			}
		});
	}

	/**
	 * 校验响应结果，失败时回调错误信息
	 * @param o
	 * @return
	 */
	public boolean checkResponse(Object o) {
		// Returns true only when "_RejCode" equals 000000. A null response only logs and returns
		// false, with no callback. 888888 clears login state through timeoutClean. Any other code
		// sends 000001 if "_RejCode2" is 000001, otherwise 999999. Because callers act only on
		// true, each failure is reported once, here.
		boolean flag = false;
		if (o == null) {
			LogUtil.d("", "response == null");
		} else {
			JSONObject json = JSONUtil.getJSONObject(o.toString());
			if(ERR_CODE_SUCCESS.equals(JSONUtil.getString(json,"_RejCode"))) {
				flag = true;
			}else if (ERR_CODE_TIME_OUT.equals(JSONUtil.getString(json,"_RejCode"))){
				timeoutClean(json);
			}else if (!ERR_CODE_SUCCESS.equals(JSONUtil.getString(json,"_RejCode"))){
				Map<String,String> map = new ArrayMap<>();
				if (ERR_CODE_X_TOKEN_UNUSABLE.equals(JSONUtil.getString(json,"_RejCode2"))){//xToken 验证失败或者登录已失效
					map.put(KEY_ERR_CODE,ERR_CODE_X_TOKEN_UNUSABLE);
					map.put(KEY_ERR_MESSAGE,"tokenId失效");
				}else {
					map.put(KEY_ERR_CODE,ERR_CODE_DEFAULT);
					map.put(KEY_ERR_MESSAGE,"系统错误");
				}
				doCallback(map);
			}
		}
		return flag;
	}

	/**
	 * 连接超时时清除登录状态并回调
	 * @param jsonBody
	 */
	private void timeoutClean(JSONObject jsonBody) {
		// Resets both the AppConfig and UserManager login state before telling the host.
		AppConfig.isLogin = false;
		AppConfig.userInfo = new JSONObject();
		UserManager.getInstance().clear();
		UserManager.getInstance().setLogin(false);
		Map<String, String> map = new HashMap<>();
		map.put(KEY_ERR_CODE, ERR_CODE_TIME_OUT);
		map.put(KEY_ERR_MESSAGE, ERR_MESSAGE_TIME_OUT);
		doCallback(map);
	}

	/**
	 * 检查实名认证状态，未认证时跳转开通页
	 * @param context
	 * @return
	 */
	private boolean checkRealNameState(Context context) {
		// Opens the second opening screen as a side effect whenever it returns false.
		boolean flag = false;
		if (UserManager.getInstance().isNameAuth()) {
			flag = true;
		} else {
			//未认证
			context.startActivity(new Intent(context, OpenJuRanInStallmentPaymentSecondActivity.class));
		}
		return flag;
	}

	/**
	 * 检查实名及绑卡状态，未完成时跳转开通页
	 * @param context
	 * @return
	 */
	private boolean checkBindCardState(Context context) {
		boolean flag = false;
		// If real-name auth fails, that check has already opened the screen, so the card check is
		// skipped and only one activity starts.
		if (checkRealNameState(context)) {
			if (UserManager.getInstance().isBindCard()) {
				flag = true;
			} else {
				context.startActivity(new Intent(context, OpenJuRanInStallmentPaymentSecondActivity.class));
			}
		}
		return flag;
	}

	/**
	 * A single dialog shared by all requests.
	 */
	private Dialog dialog;
	private void showDialog(Context context) {
		// Reuses an open dialog, so overlapping requests do not stack dialogs.
		if (dialog == null) {
			dialog = createDialog(context);
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	private void hideDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Set to null even when it was not showing, so the next showDialog builds a new dialog on
		// the context it is given.
		dialog = null;
	}

	private Dialog createDialog(Context context) {
		// 60_000L ms is a 60-second timeout.
		return LoadingDialog2.create(context, 60_000L, new LoadingDialog2.OnTimeOutListener() {
			@Override
			public void onTimeOut(Dialog dialog) {

			}
		});
	}
	/**
	 * Without a registered callback, results are dropped.
	 */
	private void doCallback(Map<String, String> map) {
		if (AppConfig.myPackageCallBack != null) {
			AppConfig.myPackageCallBack.callBack(map);
		}
	}

	/**
	 * Every map this class sends carries both KEY_ERR_CODE and KEY_ERR_MESSAGE.
	 */
	public interface MyPackageCallBack {
		void callBack(Map<String, String> map);
	}

}
