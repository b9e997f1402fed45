/*
 * Implements the payment operation by only showing a centred toast with the given amount and
 * method.
 */
package com.evrinex.talvario.consumer.material.paymentorder.model;

import com.evrinex.talvario.consumer.utils.ToastUtil;

public class PaymentOrderModelImpl implements PaymentOrderModel {
    @Override
    public void toPay(String paymentamount, String payMethod) {
        ToastUtil.showCentertoast("支付 " + paymentamount + "方式" + payMethod);
    }
}
