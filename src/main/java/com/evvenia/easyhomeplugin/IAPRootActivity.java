/*
 * Provides a shared base for the plugin's screens: onCreate inflates a common root layout with a
 * title bar, appends the subclass layout, colours the status bar by API level, builds a loading
 * dialog and registers the screen with ActivityManager, then calls the subclass hooks for title
 * bar and widgets. Navigation helpers pair each start or finish with matching slide animations. An
 * IntentCallback handed to startActivityForResult is held and fired from onActivityResult.
 * checkResponse reads the "_RejCode" field of a JSON reply; on certain codes it clears the login
 * state, notifies AppConfig.myPackageCallBack and offers to close every registered activity.
 */
package com.evvenia.easyhomeplugin;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.melvitix.framework.callback.IntentCallback;
import com.melvitix.framework.dialog.LoadingDialog2;
import com.melvitix.framework.util.Logger;
import com.evvenia.easyhomeplugin.core.UserManager;
import com.evvenia.easyhomeplugin.utils.ActivityManager;
import com.evvenia.easyhomeplugin.utils.AlertUtil;
import com.evvenia.easyhomeplugin.utils.AppConfig;
import com.evvenia.easyhomeplugin.utils.HintDialogUtil;
import com.evvenia.easyhomeplugin.utils.JSONUtil;
import com.evvenia.easyhomeplugin.utils.LogUtil;
import com.evvenia.easyhomeplugin.utils.ScreenUtil;
import com.evvenia.easyhomeplugin.utils.ToastUtil;
import com.evvenia.easyhomeplugin.view.TitleBarView;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.statusbar.tint.StatusBarTintHelper;

import org.json.JSONObject;

public abstract class IAPRootActivity extends FragmentActivity{

	private static final String TAG = IAPRootActivity.class.getSimpleName();
	/**
	 * Request code used when a child is started with an IntentCallback.
	 */
	private static final int REQUESTCODE = 100;
	/**
	 * Result code sent by setActivityResultCallback; onActivityResult fires the callback for it
	 * whatever the request code was.
	 */
	private static final int RESULTCODE = 101;

	/**
	 * Only one callback is held, so a second startActivityForResult with a callback replaces the
	 * first before its result arrives.
	 */
	private IntentCallback CallBackIntent;
	protected Dialog dialog = null;
	/**
	 * True from the end of onCreate until after super.onDestroy; showMaskDialog and hideMaskDialog
	 * do nothing while it is false.
	 */
	private boolean isRunning = false;

	/**
	 * Loading dialog timeout in milliseconds, 60 000 by default; it is read only when onCreate
	 * builds the dialog, so setMaskShowTime must be called earlier to take effect.
	 */
	private long dialogTime = 60 * 1000;

	/** 标题栏 */
	private TitleBarView titleBarView;

	/* 子类继承此类后，实现此抽象方法，初始化子页面的资源文件，即R.layout资源 */
	protected abstract int initLayoutId();

	/* 子类继承此类后，实现此抽象方法，初始化子页面的布局控件 */
	protected abstract void initWidgetReference();

	/** 子类继承此类后，实现此抽象方法，初始化子页面的标题栏部分 */
	protected abstract void initTitleBarView();

	/** 关闭activity切换的动画 */
	protected abstract boolean closeActivityTransition();

	/** 根视图 */
	protected ViewGroup rootView;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!closeActivityTransition()) {
			overridePendingTransition(R.anim.activity_animation_in_from_right, R.anim.activity_animation_out_to_left);
		}
		// Every subclass gets the same frame, so titleBarView and rootView exist before any hook
		// runs.
		setContentView(R.layout.iap_root);
		rootView = (LinearLayout) findViewById(R.id.view_root);
		titleBarView = (TitleBarView) findViewById(R.id.title_bar);
		int layoutId = initLayoutId();
		// A layout id of 0 or less skips inflation and leaves only the title bar in the root.
		if (layoutId > 0) {
			getLayoutInflater().inflate(layoutId, rootView);
		}

		// Runs after inflation because the pre-Marshmallow branch picks its style by comparing the
		// layout id with the login layout.
		setStatusBar(layoutId);

		dialog = LoadingDialog2.create(this, dialogTime, new LoadingDialog2.OnTimeOutListener() {
			@Override
			public void onTimeOut(Dialog dialog) {
			}
		});
		// Set before the subclass hooks so they can already show the mask dialog.
		isRunning = true;
		initTitleBarView();
		initWidgetReference();
		// Registration lets finishAllActivity, called from the alerts in checkResponse, close this
		// screen too; onDestroy removes it again.
		ActivityManager.getAppManager().addActivity(this);
	}

	/**
	 * 设置状态栏颜色
	 * @param layoutId	布局ID
	 */
	protected void setStatusBar(int layoutId) {
		//6.0及以上系统，状态栏文字颜色设置为深色
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// From Marshmallow on only dark status bar icons and drawing under the bar are
			// requested; no bar colour is set on this path.
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		} else {
			if (layoutId == R.layout.activity_login) {
				//M之前设置登录页的状态栏
				//登录页的状态栏需要被包裹区域填充，所以设置为false
				ViewCompat.setFitsSystemWindows(titleBarView, false);

				//将状态栏设置为透明色，视觉效果透明
				setSystemStatusBar(Color.TRANSPARENT);
			} else {
				//M之前设置其他页的状态栏
				if (ScreenUtil.StatusBarLightMode(this) == 0) {
					setSystemStatusBar(getResources().getColor(R.color.gray));
				} else {
					setSystemStatusBar(getResources().getColor(R.color.system_bar_status_color));
				}

			}
		}
	}

	/**
	 * Each call resets the configuration to defaults before returning, so for example the font
	 * scale goes back to 1.0 whatever the system setting is; the colour lookups in setStatusBar go
	 * through this too.
	 */
	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration config= new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config,res.getDisplayMetrics() );
		return res;
	}

	/**
	 * API 19 and 20 draw the colour through a tint view over a translucent bar; API 21 and later
	 * set it on the window; below 19 nothing is changed.
	 */
	private final void setSystemStatusBar(int color) {
		//4.4至5.0之间使用着色工具设置状态栏颜色
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			setTranslucentStatus(true);
			StatusBarTintHelper tintManager = new StatusBarTintHelper(this);
			tintManager.setTintEnabled(true);
			tintManager.setTintColor(color);
		}

		// Window.setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set
		// and the translucent flag cleared, hence the clear and add around it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			//去掉Android4.4及以下的透明度样式
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			//添加Flag把状态栏设为可绘制模式
			//5.0以上不需要使用上面的设置方法
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			//设置状态栏颜色
			window.setStatusBarColor(color);
		}
	}

	/**
	 * 使状态栏透明
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {

		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		// The bit is ORed in to turn it on and masked out with its complement to turn it off,
		// leaving the other window flags as they are.
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);

	}

	protected TitleBarView getTitleBarView(){
		return titleBarView;
	}

	protected ViewGroup getRootView(){
		return rootView;
	}

	protected void showTitleBarView(){
		titleBarView.setVisibility(View.VISIBLE);
	}

	protected void hideTitleBarView(){
		titleBarView.setVisibility(View.GONE);
	}

	public void startActivityWithAnim(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.activity_animation_in_from_right, R.anim.activity_animation_out_to_left);
	}

	public void startActivityWithNOAnim(Intent intent) {
		startActivity(intent);
		overridePendingTransition(0, 0);
	}

	public void startActivityForResultWithAnim(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.activity_animation_in_from_right, R.anim.activity_animation_out_to_left);
	}

	/**
	 * Starts the child with request code 100 and keeps the callback for onActivityResult.
	 */
	public void startActivityForResult(Intent intent, IntentCallback callBackIntent) {
		this.CallBackIntent = callBackIntent;
		startActivityForResult(intent, REQUESTCODE);
		overridePendingTransition(R.anim.activity_animation_in_from_right, R.anim.activity_animation_out_to_left);
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps a dialog that is still showing from being reported as a leaked
		// window once the activity is gone.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		ActivityManager.getAppManager().removeActivity(this);
		super.onDestroy();
		isRunning = false;
	}

	/**
	 * A null result is replaced by an empty Intent, so the caller's callback always receives a
	 * non-null Intent.
	 */
	public void setActivityResultCallback(Intent data) {
		if (data == null) {
			setResult(RESULTCODE, new Intent());
		} else {
			setResult(RESULTCODE, data);
		}
		finishWithAnim();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.logDebug(TAG, "onActivityResult---requestCode:" + requestCode + "---resultCode:" + resultCode);
		// Example: a child finishing through setActivityResultCallback returns 101 and fires the
		// callback; with request code 100, any result other than 0 (RESULT_CANCELED), such as -1,
		// fires it as well.
		if (RESULTCODE == resultCode) {
			if (CallBackIntent != null) {
				CallBackIntent.onResult(data);
			}
		} else if (REQUESTCODE == requestCode) {
			if (resultCode != 0) {
				if (CallBackIntent != null) {
					CallBackIntent.onResult(data);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void showMaskDialog() {
		Logger.logForContext(this, "showMaskDialog");
		// Showing only when not already shown keeps repeated calls from stacking show requests.
		if (isRunning && dialog != null && !dialog.isShowing()) {
			dialog.show();
			// Reports the show to the GrowingIO VdsAgent when it recognises the call site.
			if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
				VdsAgent.showDialog((Dialog) dialog);
			}
		}
	}

	public void hideMaskDialog() {
		Logger.logForContext(this, "hideMaskDialog");
		if (isRunning && dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Replaces the loading dialog; the mask methods and onDestroy then act on the new one.
	 */
	public void setMaskDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	public boolean isRunning() {
		return isRunning;
	}

	public void setMaskShowTime(long time) {
		this.dialogTime = time;
	}

	public void finishWithAnim() {
		finish();
		overridePendingTransition(R.anim.activity_animation_in_from_left, R.anim.activity_animation_out_to_right);
	}

	/**
	 * Returns true only when "_RejCode" is "000000"; a null response just logs and returns false,
	 * and every other code shows an alert.
	 */
	public boolean checkResponse(Object response) {
		boolean result = false;
		if (response == null) {
			LogUtil.d("", "response == null");
		} else {
			JSONObject responseObj = JSONUtil.getJSONObject(response.toString());
			String errorCode = JSONUtil.getString(responseObj,
					"_RejCode");
			if ("000000".equals(errorCode)) {
				result = true;
			} else if ("888888".equals(errorCode)) {
				// Code "888888" clears the login state through timeoutClean instead of the generic
				// alert path.
				timeoutClean(responseObj);//连接超时
			} else if (!"000000".equals(errorCode)) {
				// When "_RejCode2" is "000001" the host callback gets that error code, and
				// confirming the alert closes every registered activity.
				if("000001".equals(JSONUtil.getString(responseObj,"_RejCode2"))){
					if (AppConfig.myPackageCallBack != null) {
						ArrayMap<String, String> abnormalListener = new ArrayMap<>();
						abnormalListener.put("errorCode", "000001");
						abnormalListener.put("errorMessage","XToken失效");
						AppConfig.myPackageCallBack.callBack(abnormalListener);
					}
					AlertUtil.showAlert(this, JSONUtil.getString(responseObj, "jsonError"), "确定", new AlertUtil.AlertCallback() {
						@Override
						public void onConfirm() {
							ActivityManager.getAppManager().finishAllActivity();
						}

						@Override
						public void onCancel() {

						}
					});
				}else{
					AlertUtil.showAlert(this,JSONUtil.getString(responseObj, "jsonError"));
				}
			}
		}
		return result;
	}

	/**
	* 连接超时清楚痕迹
	* @param responseObj  response 的 json属性
	*/
	private void timeoutClean(JSONObject responseObj) {
		// Login flags, cached user info and UserManager are all reset before the host is told and
		// the alert appears, so any screen still open sees a logged-out state.
		AppConfig.isLogin = false;
		AppConfig.userInfo = new JSONObject();
		UserManager.getInstance().clear();
		UserManager.getInstance().setLogin(false);
		if (AppConfig.myPackageCallBack != null) {
			ArrayMap<String, String> abnormalListener = new ArrayMap<String, String>();
			abnormalListener.put("errCode", "888888");
			abnormalListener.put("errMsg", "连接超时,请重新进入");
			AppConfig.myPackageCallBack.callBack(abnormalListener);
		}
		AlertUtil.showAlert(this, JSONUtil.getString(responseObj, "jsonError"), "确定", new AlertUtil.AlertCallback() {
			@Override
			public void onConfirm() {
				ActivityManager.getAppManager().finishAllActivity();
			}

			@Override
			public void onCancel() {

			}
		});
	}

	public void showAlertDialog(String message) {
		final MaterialDialog dialog = HintDialogUtil.createDialog(this,message);
		((MaterialDialog) dialog.btnNum(1)).btnText(new String[]{"确定"});
		dialog.setOnBtnClickL(new OnBtnClickL[]{new OnBtnClickL() {
			@Override
			public void onBtnClick() {
				dialog.cancel();
			}
		}});
		dialog.show();
		// The tracked flag stops after the first VdsAgent match, so the dialog is reported at most
		// once.
		boolean tracked = false;
		if (VdsAgent.isRightClass("com/flyco/dialog/widget/MaterialDialog", "show", "()V", "android/app/Dialog")) {
			VdsAgent.showDialog((Dialog) dialog);
			tracked = true;
		}
		if (!tracked && VdsAgent.isRightClass("com/flyco/dialog/widget/MaterialDialog", "show", "()V",
				"android/widget/Toast")) {
			VdsAgent.showToast((Toast) (Object) dialog);
			tracked = true;
		}
		if (!tracked && VdsAgent.isRightClass("com/flyco/dialog/widget/MaterialDialog", "show", "()V",
				"android/app/TimePickerDialog")) {
			VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
			tracked = true;
		}
		if (!tracked && VdsAgent.isRightClass("com/flyco/dialog/widget/MaterialDialog", "show", "()V",
				"android/widget/PopupMenu")) {
			VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
		}
	}

	public void showToast(String message) {
		ToastUtil.showToast(this, message);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes with the reverse slide animation and is consumed, so the default
		// back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finishWithAnim();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public Dialog getPublicDialog() {
		return dialog;
	}


}
