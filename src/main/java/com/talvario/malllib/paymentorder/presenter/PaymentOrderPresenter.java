/*
 * Contract for the payment screen: a view is bound and unbound, showMsg fetches a text for
 * PaymentOrderView.showBackMsg, and toPay starts paying an order with a chosen method.
 */
package com.talvario.malllib.paymentorder.presenter;

import android.app.Activity;

public interface PaymentOrderPresenter {
    interface PaymentOrderView {
        void showBackMsg(String msg);
    }
    void showMsg();

    void bindView(PaymentOrderView paymentOrderView);

    void unbindView();

    void toPay(Activity context, String order_id, String paymentamount, String pay_method, boolean paymentplug, int from, String rateId);
}
