package com.evrinex.talvario.consumer.router.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrinex.talvario.consumer.ConsumerHomeActivity;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.talvario.sso.login.ActivityJumper;
import com.talvario.sso.login.PageGroupAction;
import com.talvario.sso.login.SsoRouter;
import com.talvario.sso.session.ActivityStack;
import com.talvario.sso.views.LoadingDialog2;

/**
 * The host's side of sign-in for merged accounts ("/homestyle/group_action"): this app is the
 * merged platform (ConsumerApplication saves hasMerged), so a merged login ends here the way an
 * unmerged one ends in FormValidatePresenter, and the platform calls go to the consumer screens.
 */
@Route(path = "/homestyle/group_action")
public class HomestyleGroupActionImpl implements PageGroupAction {

    @Override
    public void loginSuccess(Activity activity, String tokenId) {
        mergeAccount(activity, tokenId);
    }

    @Override
    public void logout() {
        SPUtils.writeBoolean("islogin", false);
    }

    @Override
    public void changePlatform(Activity activity) {
        SsoRouter.getInstance().getTalvarioGroupAction().changePlatform(activity);
    }

    @Override
    public void changeRole(Activity activity) {
        SsoRouter.getInstance().getTalvarioGroupAction().changeRole(activity);
    }

    @Override
    public void toLogin(Activity activity) {
        ActivityJumper.startHome(activity);
    }

    @Override
    public void toBind(Activity activity) {
        ActivityJumper.startBindingPhone(activity);
    }

    /**
     * The platform's own entry is the consumer home.
     */
    @Override
    public void open(Activity activity) {
        startHome(activity);
    }

    @Override
    public void startHome(Activity activity) {
        activity.startActivity(new Intent(activity, ConsumerHomeActivity.class));
        ActivityStack.getInstance().finishAll();
    }

    /**
     * The member is already handed to the host (loginSuccess); the merged login is marked, the
     * home is asked to reload the member's profile on its next resume, and the sign-in screens close.
     */
    @Override
    public void mergeAccount(Activity activity, String accessToken) {
        LoadingDialog2.getInstance().dismiss();
        SPUtils.writeBoolean("islogin", true);
        SPUtils.writeBoolean("needRefreshUserData", true);
        ActivityStack.getInstance().finishAll();
    }

    @Override
    public void init(Context context) {
    }
}
