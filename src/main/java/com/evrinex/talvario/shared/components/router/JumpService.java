package com.evrinex.talvario.shared.components.router;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 对外提供的跳转接口
 */

public interface JumpService extends IProvider {

    //登录跳转
    void toLogin();

    //要求绑定手机
    void toBind();

}
