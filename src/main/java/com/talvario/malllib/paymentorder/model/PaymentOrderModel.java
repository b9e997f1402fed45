/*
 * Contract for starting a payment from an amount string and a method string.
 */
package com.talvario.malllib.paymentorder.model;

public interface PaymentOrderModel {
    void  toPay(String paymentamount, String pay_method);
}
