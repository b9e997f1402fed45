/*
 * Declares one payment operation that takes an amount and a method as strings.
 */
package com.evrinex.talvario.consumer.material.paymentorder.model;

public interface PaymentOrderModel {
    void toPay(String paymentamount, String payMethod);
}
