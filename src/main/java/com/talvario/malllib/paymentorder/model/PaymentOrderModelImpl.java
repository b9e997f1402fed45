/*
 * toPay only shows a centred toast of the amount and method joined with nothing between them; for
 * example 100 and ali gives 100ali.
 */
package com.talvario.malllib.paymentorder.model;

import com.evrinex.talvario.shared.components.common.utility.ToastUtil;

public class PaymentOrderModelImpl implements PaymentOrderModel {
    @Override
    public void toPay(String paymentamount, String pay_method) {
        String text = "" +  paymentamount + "" + pay_method;
        ToastUtil.showCentertoast(text);
    }
}
