/*
 * Implements MaterialHomeModel by showing a centered toast in each method; toPay echoes the amount
 * and the pay type, and neither method makes a payment or a request.
 */
package com.evrinex.talvario.consumer.material.materialhome.model;

import com.evrinex.talvario.consumer.utils.ToastUtil;

public class MaterialHomeModelImpl implements MaterialHomeModel {
    @Override
    public void toPay(String paymentamount, String payType) {
        ToastUtil.showCentertoast("支付 " + paymentamount + "方式" + payType);
    }

    @Override
    public void getMaterialHomeData() {
        ToastUtil.showCentertoast("获取数据");
    }
}
