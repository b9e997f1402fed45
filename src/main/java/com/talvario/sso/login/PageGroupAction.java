/*
 * Declares a second ARouter provider of page callbacks, reached through SsoRouter's
 * /homestyle/group_action route; its loginSuccess takes an Activity and a token id, not a phone.
 */
package com.talvario.sso.login;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Sso 模块对外的事件接口
 */
public interface PageGroupAction extends IProvider {

    void loginSuccess(Activity activity, String tokenId);

    void logout();

    void changePlatform(Activity activity);

    void changeRole(Activity activity);

    void toLogin(Activity activity);

    void toBind(Activity activity);

    void open(Activity activity);

    void startHome(Activity activity);

    void mergeAccount(Activity activity, String accessToken);

}
