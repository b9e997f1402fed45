package com.evrinex.talvario.shared.components.router;

/**
 * 组件间跳转路由
 */
public class JumpConstant {

    //跳转到登录界面
    public static final String JUMP_TO_LOGIN = "/shared/jump_login";
}
