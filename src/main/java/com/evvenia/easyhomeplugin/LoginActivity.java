/*
 * Shows the plug-in's sign-in form, with a title bar whose back button closes it. When the widgets
 * are set up it asks the server for a timestamp. That answer arrives on its own and is stored in
 * timestamp. A login that runs before it arrives, or after that request fails, sends an empty
 * Timestamp. Only a response with the success reject code changes the global sign-in state in
 * AppConfig and UserManager and closes the screen. Every other outcome leaves the user on this
 * page with a toast.
 */
package com.evvenia.easyhomeplugin;

import android.view.View;
import android.widget.EditText;

import com.evvenia.easyhomeplugin.base.EvveNiaMyPackage;
import com.evvenia.easyhomeplugin.core.UserManager;
import com.evvenia.easyhomeplugin.core.bean.UserBean;
import com.evvenia.easyhomeplugin.utils.AppConfig;
import com.evvenia.easyhomeplugin.utils.JSONUtil;
import com.evvenia.easyhomeplugin.utils.ToastUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvitix.framework.route.ProgressRouter;
import com.melvitix.framework.util.HttpRequestManager;
import com.melvitix.network.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录: the plug-in's own sign-in page (layout activity_login). On opening it asks the plug-in
 * server for its timestamp (Timestamp.do, kept by TimestampCallback); the login button
 * (LoginClickListener) signs in with login_CC.do, the staff-loan link (StaffLoanClickListener) opens the
 * "StaffLoan" route.
 */
public class LoginActivity extends IAPRootActivity {

    /** The plug-in server's time, as Timestamp.do answered it; sent along with the login. */
    String timestamp;

    /**
     * Bound in initWidgetReference; doLogin reads both, so it relies on that setup having run.
     */
    private EditText mMobileView;
    private EditText mPasswordView;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initTitleBarView() {
        getTitleBarView().setCenterTitleText("登录");
        getTitleBarView().setLeftDrawableOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnim();
            }
        });
    }

    @Override
    protected void initWidgetReference() {
        mMobileView = (EditText) findViewById(R.id.et_login_mobile);
        mPasswordView = (EditText) findViewById(R.id.et_login_password);
        // The listeners are static nested classes that hold the activity and call back into it.
        findViewById(R.id.btn_plugin_login).setOnClickListener(new LoginClickListener(this));
        findViewById(R.id.tv_staff_loan).setOnClickListener(new StaffLoanClickListener(this));
        // The empty error handler leaves timestamp null when this request fails.
        HttpRequestManager.getInstance(this).post(AppConfig.TR_TIMESTAMP, "", new HashMap<String, String>(), new TimestampCallback(this));
    }

    @Override
    protected boolean closeActivityTransition() {
        return false;
    }

    /** Signs in with the mobile and password entered; a signed-in member is kept by UserManager. */
    void doLogin() {
        // Only the mobile is trimmed. A mobile of just spaces becomes empty and stops here, but
        // spaces in a password are sent as typed.
        String mobile = mMobileView.getText().toString().trim();
        String password = mPasswordView.getText().toString();
        if (mobile.isEmpty() || password.isEmpty()) {
            ToastUtil.showToast(this, "请输入手机号和密码");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // These four values are fixed for every login; only UserId, Password and Timestamp come
        // from the user or the server.
        map.put("BankId", "99999");
        map.put("_local", "zh_CN");
        map.put("ChannelId", "Android");
        map.put("LoginType", "D");
        map.put("UserId", mobile);
        map.put("Password", password);
        // Null means Timestamp.do has not answered yet or failed, so an empty string is sent
        // instead.
        map.put("Timestamp", timestamp == null ? "" : timestamp);
        // Both callbacks hide the mask, so it is cleared whether the request succeeds or fails.
        showMaskDialog();
        HttpRequestManager.getInstance(this).post(AppConfig.TR_LOGIN, "", map, new HttpRequestManager.RequestCallback2() {
            @Override
            public void onSuccess(Object o) {
                hideMaskDialog();
                JSONObject json = JSONUtil.getJSONObject(o.toString());
                // A missing or different _RejCode, including a reply that JSONUtil cannot parse,
                // takes the else branch and shows the reply's jsonError text.
                if (EvveNiaMyPackage.ERR_CODE_SUCCESS.equals(JSONUtil.getString(json, "_RejCode"))) {
                    // The same response text fills two stores: the raw JSON in AppConfig and a
                    // UserBean parsed again with Gson for UserManager.
                    AppConfig.isLogin = true;
                    AppConfig.userInfo = json;
                    UserManager.getInstance().setUserBean(new Gson().fromJson(o.toString(), UserBean.class));
                    finishWithAnim();
                } else {
                    ToastUtil.showToast(LoginActivity.this, JSONUtil.getString(json, "jsonError"));
                }
            }

            @Override
            public void onError(Object o) {
                hideMaskDialog();
                ToastUtil.showToast(LoginActivity.this, "登录失败");
            }
        });
    }

    private static class TimestampCallback implements HttpRequestManager.RequestCallback2 {
        final LoginActivity loginActivity;

        TimestampCallback(LoginActivity activity) {
            this.loginActivity = activity;
        }

        @Override
        public void onSuccess(Object date) {
            // Keeps the reply's text as it is; a later reply overwrites an earlier one.
            this.loginActivity.timestamp = date.toString();
        }

        @Override
        public void onError(Object error) {
        }
    }

    @NBSInstrumented
    private static class LoginClickListener implements View.OnClickListener {
        final LoginActivity loginActivity;

        LoginClickListener(LoginActivity activity) {
            this.loginActivity = activity;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            // The two tracing calls bracket the click, so doLogin runs inside the traced span.
            NBSEventTraceEngine.onClickEventEnter(view, this);
            VdsAgent.onClick(this, view);
            this.loginActivity.doLogin();
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @NBSInstrumented
    private static class StaffLoanClickListener implements View.OnClickListener {
        final LoginActivity loginActivity;

        StaffLoanClickListener(LoginActivity activity) {
            this.loginActivity = activity;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            VdsAgent.onClick(this, view);

            // Opens the route with no extras; this screen stays open beneath it.
            ProgressRouter.openRouteWithProgress(this.loginActivity, "StaffLoan", null);
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
