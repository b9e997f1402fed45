/*
 * ARouter jump service that opens SSO screens from code that holds only the context ARouter gave
 * it at init.
 */
package com.talvario.sso.route.impl;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.evrinex.talvario.shared.components.router.JumpConstant;
import com.evrinex.talvario.shared.components.router.JumpService;
import com.talvario.sso.login.ActivityJumper;
import com.talvario.sso.setting.ui.activity.BindingPhoneActivity;

/**
 * 页面跳转服务
 */
@Route(path = JumpConstant.JUMP_TO_LOGIN)
public class JumpServiceImpl implements JumpService {
    private Context context;

    @Override
    public void toLogin() {
        // context is the Application's (ARouter's init), so the screen needs a task of its own.
        context.startActivity(ActivityJumper.getHomeIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void toBind() {
        // Needs the new-task flag for the same reason as toLogin.
        context.startActivity(new Intent(context, BindingPhoneActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void init(Context context) {
        // ARouter calls this when it creates the provider; toLogin and toBind rely on it having
        // run first.
        this.context = context;
    }
}
