/*
 * Declares the account callbacks the host provides as an ARouter provider, which SsoRouter looks
 * up by route path.
 */
package com.talvario.sso.login;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Sso 模块对外的事件接口
 */
public interface AccountGroupAction extends IProvider {

    void loginSuccess(String phone);

    void logout();

    void changePlatform(Activity activity);

    /**
     * 更换身份信息
     */
    void changeRole(Activity activity);
}
