/*
 * Both actions only show a centered toast with a fixed text; neither one navigates anywhere.
 */
package com.talvario.malllib.paysuccess.presenter;

import com.evrinex.talvario.shared.components.common.utility.ToastUtil;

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
