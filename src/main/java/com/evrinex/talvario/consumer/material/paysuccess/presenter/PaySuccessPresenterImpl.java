/*
 * Implements both actions by only calling ToastUtil.showCentertoast with a fixed Chinese text;
 * neither starts another screen.
 */
package com.evrinex.talvario.consumer.material.paysuccess.presenter;

import com.evrinex.talvario.consumer.utils.ToastUtil;

public class PaySuccessPresenterImpl implements PaySuccessPresenter {
    @Override
    public void viewOrder() {
        ToastUtil.showCentertoast("查看订单");
    }

    @Override
    public void backHome() {
        ToastUtil.showCentertoast("返回首页");
    }
}
