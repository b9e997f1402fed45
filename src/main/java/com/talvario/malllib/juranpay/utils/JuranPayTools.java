/*
 * Drives the payment plugin from the mall screens. UpdateStatusTextView styles a status TextView
 * from an expiry flag and a status name, and reports whether the account counts as active.
 * openJuranPay, openWallet and gotoPayJuran each open a plugin screen and switch on the code it
 * returns. Only JURAN_PAY_OK gets its own handling: an optional status refresh, no action, or the
 * pay-success page. Every other code shows errMsg in a toast.
 */
package com.talvario.malllib.juranpay.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.router.JumpFactory;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.evvenia.easyhomeplugin.base.EvveNiaMyPackage;
import com.talvario.malllib.R;
import com.talvario.malllib.juranpay.entity.JuranPayBusinessParam;
import com.talvario.malllib.juranpay.entity.JuranPayEntranceType;
import com.talvario.malllib.juranpay.entity.JuranPayLoadStatus;
import com.talvario.malllib.net.MallHttpManager;
import com.talvario.malllib.paysuccess.ui.PaySuccessActivity;

import java.util.Map;

/**
 * Static helpers around the EvveNiaMyPackage plugin. Each entry point first requires a bound
 * mobile number, then reads errCode and errMsg from the callback map.
 */
public class JuranPayTools {
    /**
     * Log tag; only openJuranPay logs with it.
     */
    private static final String TAG = "JuranPayTools";
    // 请求成功
    public static final String JURAN_PAY_OK = "000000";
    // 超时
    public static final String JURAN_PAY_XTOKEN_TIMEOUT = "000001";
    // 回调：付款处理中
    public static final String JURAN_PAY_PAYING = "000002";
    // 认真公开秘钥超时
    public static final String JURAN_PAY_SESSION_TIMEOUT = "888888";
    // 回调：付款取消
    public static final String JURAN_PAY_CANCEL = "333333";
    // 参数为空
    public static final String JURAN_PAY_PARAM_EMPTY = "444444";
    // 系统错误
    public static final String JURAN_PAY_SYSTEM_ERROR = "999999";
    // 订单错误
    public static final String JURAN_PAY_ORDER_ERROR = "555555";

    // 提额错误
    public static final String JURAN_PAY_LIMITACOUNT = "666666";

    /**
     * Callback map key for the order number; gotoPayJuran reads it from its callback.
     */
    public static final String JURAN_ORDERNO_KEY = "orderNo";

    /**
     * Each callback switches on the value under this key. The named codes above are listed as
     * cases, but all of them fall through to default and show the same toast, so a new code needs
     * no case of its own.
     */
    public static final String JURAN_ERRORCODE_KEY = "errCode";
    /**
     * The text under this key is what every non-success branch shows in the toast.
     */
    public static final String JURAN_ERRORMESSAGE_KEY = "errMsg";


    /**
     * Callback to the screen that opened openJuranPay. openJuranPay calls refreshUserStatus with
     * the message text of a successful refresh.
     */
    public interface JuranPayListener {
        void payResultStatus(String statusName,String orderNo);
        void refreshUserStatus(String userStatus);
   }

    /**
     * 判断设计师是否激活
     *
     * @return boolean
     */
    public static boolean UpdateStatusTextView(Context context, TextView juranpayStatus,
                                            String vd_SQZT, String sqztName, String isExpired) {

        // Starts true and is cleared only for an expired account or for status SQZT_JH; every
        // other path returns true.
        Boolean isActive=true;
        // 如果是逾期，颜色变为红色
        if (!StringUtils.isEmpty(isExpired)) {
            juranpayStatus.setTextColor(ContextCompat.getColor(context, R.color.c_d03835));
            juranpayStatus.setBackground(null);
            isActive=false;
        } else {
            // 申请中，被关闭，还款中的颜色
            if (!StringUtils.isEmpty(vd_SQZT)) {
                // vd_SQZT should be the exact name of a JuranPayLoadStatus constant. getStatus
                // turns any other value into SQZT_NULL, which gets the default style.
                JuranPayLoadStatus juranPayLoadStatus = JuranPayLoadStatus.getStatus(vd_SQZT);
                switch (juranPayLoadStatus) {
                    // Under-review style: orange text with the background removed; the account
                    // stays active.
                    case SQZT_SPZ:
                    case SQZT_TH:
                        juranpayStatus.setTextColor(ContextCompat.getColor(context, R.color.c_ff9a02));
                        juranpayStatus.setBackground(null);
                        break;
                    // The same red as the expired case, and also inactive.
                    case SQZT_JH:
                        juranpayStatus.setTextColor(ContextCompat.getColor(context, R.color.c_d03835));
                        juranpayStatus.setBackground(null);
                        isActive=false;
                        break;
                    // Orange text on the activation background; the account stays active.
                    case SQZT_TG:
                    case YSJHZT_00:
                        juranpayStatus.setTextColor(ContextCompat.getColor(context, R.color.c_ff9a02));
                        juranpayStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_juran_pay_activate));
                        break;
                    // Covers SQZT_NULL, SQZT_XTJJ, SQZT_SQ, SQZT_JJ, YSJHZT_01 and YSJHZT_02, plus
                    // any unknown text: green text on the open background.
                    default:
                        juranpayStatus.setTextColor(ContextCompat.getColor(context, R.color.c_459700));
                        juranpayStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_juran_pay_open));
                }
            } else {
                // An empty status gets the same green style as the default case.
                juranpayStatus.setTextColor(ContextCompat.getColor(context, R.color.c_459700));
                juranpayStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_juran_pay_open));
            }
        }
        // The label always shows sqztName, while vd_SQZT only picks the style. The
        // setBackground(null) calls above clear any drawable set earlier, so a reused view does
        // not keep an old background.
        juranpayStatus.setText(sqztName);
        return isActive;
    }


    /***
     * 打开我的分期界面
     * @param mcontext
     */
    public static void openJuranPay(final Context mcontext, String status, String sqno,
                                    String occurType, String isConsume, Boolean isFresh, JuranPayListener listener){

        // 0.判断用户是否已绑定手机
        String loginsession = AccountManager.getUserInfo().getMobile();
        // Without a mobile number the plugin is never opened, and neither the callback nor the
        // listener runs.
        if (StringUtils.isEmpty(loginsession)) {
            JumpFactory.Instance().getJumpService().toBind();
            return;
        } else {
            // The same parameter set as openWallet, except that it uses the Amount entrance.
            JuranPayBusinessParam param = new JuranPayBusinessParam();
            param.setEntrance(JuranPayEntranceType.Amount);
            param.setApplyNo(sqno);
            param.setStatus(status);

            EvveNiaMyPackage.getInstance().
                    goToMyPackage(mcontext, param.toMap(), new EvveNiaMyPackage.MyPackageCallBack() {
                        @Override
                        public void callBack(Map<String, String> map) {
                            // Logs every key and value the plugin returns, before any branching.
                            for (String key : map.keySet()) {
                                Log.d(TAG,"打开居然分期，发生回调，参数："+key+" 值："+map.get(key));
                            }
                            String errorCode = map.get(JuranPayTools.JURAN_ERRORCODE_KEY);
                            switch (errorCode){
                                case JuranPayTools.JURAN_PAY_OK:
                                    // The refresh runs only on success and only when isFresh is
                                    // true. The plugin outcome itself is not passed to the
                                    // listener.
                                    if (isFresh){
                                        Log.d(TAG,"打开居然分期，发生回调，需要刷新UI页面");
                                        // Reads the mobile again from AccountManager, so the
                                        // request uses whatever account is current when the
                                        // callback fires.
                                        MallHttpManager.getInstance().getJuranPayInfo(
                                                AccountManager.getUserInfo().getMobile(),
                                                new IRequestCallback() {
                                                    @Override
                                                    public void onSuccessful(NetworkOKResult result) {
                                                        // The listener gets the message only when the
                                                        // listener, the result and the message are all
                                                        // present; otherwise the success passes silently.
                                                        if (listener !=null && (result != null) && !StringUtils.isEmpty(result.getMessage())) {
                                                            Log.d(TAG,"打开居然分期，发生回调，值："+result.getMessage());
                                                            listener.refreshUserStatus(result.getMessage());
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(String errMessage, int statusCode) {
                                                        // Failure and network error both toast the error
                                                        // text; the listener is not called.
                                                        ToastUtil.showBottomtoast(errMessage);
                                                    }

                                                    @Override
                                                    public void onNetworkError(String errMessage, int statusCode) {
                                                        ToastUtil.showBottomtoast(errMessage);
                                                    }
                                                });
                                    }
                                    break;

                                case JuranPayTools.JURAN_PAY_XTOKEN_TIMEOUT:
                                case JuranPayTools.JURAN_PAY_SESSION_TIMEOUT:
                                case JuranPayTools.JURAN_PAY_CANCEL:
                                case JuranPayTools.JURAN_PAY_ORDER_ERROR:
                                case JuranPayTools.JURAN_PAY_PARAM_EMPTY:
                                case JuranPayTools.JURAN_PAY_LIMITACOUNT:
                                case JuranPayTools.JURAN_PAY_PAYING:
                                case JuranPayTools.JURAN_PAY_SYSTEM_ERROR:
                                // Every code other than JURAN_PAY_OK, named or not, lands here and
                                // toasts errMsg.
                                default:
                                    String errMsg = map.get(JuranPayTools.JURAN_ERRORMESSAGE_KEY);
                                    ToastUtil.showBottomtoast(errMsg);
                                    break;
                            }
                        }
                    });
        }

    }

    /***
     * 进入我的钱包界面
     */
    public static void openWallet(final Context context,final String sqzt,final String sqno,final String occurType,
                                  final String isConsume){
        // 0.判断用户是否已绑定手机
        String loginsession = AccountManager.getUserInfo().getMobile();
        if (StringUtils.isEmpty(loginsession)) {
            JumpFactory.Instance().getJumpService().toBind();
            return;
        } else {


            // Wallet entrance; applyNo and status come from sqno and sqzt.
            JuranPayBusinessParam param = new JuranPayBusinessParam();
            param.setEntrance(JuranPayEntranceType.Wallet);
            param.setApplyNo(sqno);
            param.setStatus(sqzt);

            EvveNiaMyPackage.getInstance().
                    goToMyPackage(context, param.toMap(), new EvveNiaMyPackage.MyPackageCallBack() {
                        @Override
                        public void callBack(Map<String, String> map) {
                            String errorCode = map.get(JuranPayTools.JURAN_ERRORCODE_KEY);

                            switch (errorCode){
                                // Success needs no follow-up here, and nothing is refreshed.
                                case JuranPayTools.JURAN_PAY_OK:
                                    break;
                                case JuranPayTools.JURAN_PAY_XTOKEN_TIMEOUT:
                                case JuranPayTools.JURAN_PAY_SESSION_TIMEOUT:
                                case JuranPayTools.JURAN_PAY_CANCEL:
                                case JuranPayTools.JURAN_PAY_ORDER_ERROR:
                                case JuranPayTools.JURAN_PAY_PARAM_EMPTY:
                                case JuranPayTools.JURAN_PAY_PAYING:
                                case JuranPayTools.JURAN_PAY_LIMITACOUNT:
                                case JuranPayTools.JURAN_PAY_SYSTEM_ERROR:
                                // As in openJuranPay, every other code toasts errMsg.
                                default:
                                    String errMsg = map.get(JuranPayTools.JURAN_ERRORMESSAGE_KEY);
                                    ToastUtil.showBottomtoast(errMsg);
                                    break;
                            }
                        }
                    });

        }
    }

    /***
     * 进入居然分期支付，成功后跳转支付成功页
     */
    public static void gotoPayJuran(final Activity context, Map<String, String> mrequest,
                                    final String paymentamount,
                                    final int from ) {


        // The same bound-mobile check as in the other entry points.
        String loginsession = AccountManager.getUserInfo().getMobile();
        if (StringUtils.isEmpty(loginsession)) {
            JumpFactory.Instance().getJumpService().toBind();
            return;
        } else {
            // mrequest is passed to goToEvveNiaPay as given. No JuranPayBusinessParam is built on
            // this path.
            EvveNiaMyPackage.getInstance().
                    goToEvveNiaPay(context, mrequest, new EvveNiaMyPackage.MyPackageCallBack() {
                        @Override
                        public void callBack(Map<String, String> map) {
                            String errorCode = map.get(JuranPayTools.JURAN_ERRORCODE_KEY);
                            String message=map.get(JuranPayTools.JURAN_ERRORMESSAGE_KEY);
                            final String orderNo = map.get(JuranPayTools.JURAN_ORDERNO_KEY);
                            switch (errorCode){
                                // Opens the success page with paymentamount and a flag that is
                                // true only when from equals 1 (from 2 gives false). It then
                                // finishes this activity, so back navigation does not return to
                                // the payment screen.
                                case JuranPayTools.JURAN_PAY_OK:
                                    PaySuccessActivity.start(context, paymentamount, from == 1);
                                    context.finish();
                                    break;

                                case JuranPayTools.JURAN_PAY_XTOKEN_TIMEOUT:
                                case JuranPayTools.JURAN_PAY_SESSION_TIMEOUT:

                                case JuranPayTools.JURAN_PAY_CANCEL:

                                case JuranPayTools.JURAN_PAY_PARAM_EMPTY:

                                case JuranPayTools.JURAN_PAY_ORDER_ERROR:

                                case JuranPayTools.JURAN_PAY_LIMITACOUNT:

                                case JuranPayTools.JURAN_PAY_PAYING:

                                case JuranPayTools.JURAN_PAY_SYSTEM_ERROR:
                                // Every other result, including cancel and still-paying, toasts
                                // the plugin's message and leaves the current screen open.
                                default:
                                    ToastUtil.showBottomtoast(message);
                                    break;
                            }
                        }
                    });
        }
    }
}
