/*
 * Implements the shared login group's callbacks and is registered with ARouter under
 * /talvario/group_action. loginSuccess parses the user JSON and saves it as the current account.
 * It then posts a RegSuccess event unless the login-from flag is set, and changePlatform sets that
 * flag before it reopens the splash screen. logout clears the stored account and the islogin
 * preference, changeRole rebroadcasts the saved user as JSON, and startEZHOME picks the first
 * screen from a first-run preference.
 */
package com.evrinex.talvario.consumer.router.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.evrinex.talvario.consumer.ConsumerHomeActivity;
import com.evrinex.talvario.consumer.MPSplashActivity;
import com.evrinex.talvario.consumer.RoleSelectionActivity;
import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.entity.RegSuccess;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.talvario.sso.login.TalvarioGroupAction;
import com.talvario.sso.session.LoginPrefs;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/talvario/group_action")
public class EvveNiaImpl implements TalvarioGroupAction {
    private Context mContext;
    @Override
    public void loginSuccess(String userModel) {
        MemberEntity memberEntity = GsonUtil.jsonToBean(userModel, MemberEntity.class);
        Log.e("login json", "login success");
        // The account is saved before the event is posted, so subscribers that read AccountManager
        // see the new user.
        AccountManager.saveUserInfo(memberEntity);
        // The flag set by changePlatform suppresses the event, so subscribers get code 3 only for
        // other logins.
        if (!LoginPrefs.getInstance().isLoginFrom()) {
            EventBus.getDefault().post(new RegSuccess(3, userModel));//登录成功
        }
    }

    @Override
    public void changePlatform(Activity activity) {
        // Only a user who is already logged in gets the data notice flag.
        if (AccountManager.isLogin()){
            LoginPrefs.getInstance().setHasDataNotice(true);
        }
        LoginPrefs.getInstance().setLoginFrom(true);
        MPSplashActivity.start(activity);
    }

    @Override
    public void logout() {
        AccountManager.clearLoginUserInfo();
        // Stored separately from the account data, so logout resets both.
        SPUtils.writeBoolean("islogin",false);
    }

    public void startEZHOME(Activity activity){
        // The ISFIRST preference defaults to true, so the splash screen opens until something
        // clears it, and after that the app goes straight to the consumer home.
        Class<? extends Activity> nextActivity=SPUtils.readBoolean(RoleSelectionActivity.ISFIRST,true) ?
                MPSplashActivity.class : ConsumerHomeActivity.class;
        Intent intent=new Intent(activity,nextActivity);
        activity.startActivity(intent);
    }

    @Override
    public void changeRole(Activity activity) {
        String updateUserInfoJson=GsonUtil.beanToString(AccountManager.getUserInfo());
        // Code 4 carries the saved user, serialized back to JSON.
        EventBus.getDefault().post(new RegSuccess(4,updateUserInfoJson));
    }

    @Override
    public void init(Context context) {
        mContext=context;
    }
}
