/*
 * Declares the payment screen presenter: fetching a message, starting a payment, and attaching or
 * detaching the view that shows the message.
 */
package com.evrinex.talvario.consumer.material.paymentorder.presenter;

import android.app.Activity;

public interface PaymentOrderPresenter {

    void showMsg();

    void toPay(Activity activity, String order_id, String paymentamount,
               String paymethod, boolean isCheckToPay, boolean fromConstruction);

    void bindView(PaymentOrderView view);

    void unbindView();

    interface PaymentOrderView {
        void showBackMsg(String msg);
    }
}
