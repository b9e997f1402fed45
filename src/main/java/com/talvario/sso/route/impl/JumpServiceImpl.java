package com.talvario.sso.route.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.evrinex.talvario.shared.components.router.JumpConstant;
import com.evrinex.talvario.shared.components.router.JumpService;
import com.talvario.sso.login.ActivityJumper;

/**
 * 页面跳转服务
 */
@Route(path = JumpConstant.JUMP_TO_LOGIN)
public class JumpServiceImpl implements JumpService {
    private Context context;

    @Override
    public void toLogin() {
        ActivityJumper.startHome(context);
    }

    @Override
    public void toBind() {
        ActivityJumper.startBindingPhone(context);
    }

    /**
     * init must run before toLogin or toBind, since both start activities from the stored context.
     */
    @Override
    public void init(Context context) {
        this.context = context;
    }
}
