/*
 * Mutable wrapper around one int code, given by the constructor and changed through the setter.
 */
package com.talvario.malllib.paymentorder.entity;

public class PayCode {
    private int payCode=0;

    public PayCode(int payCode) {
        this.payCode = payCode;
    }

    public int getPayCode() {
        return payCode;
    }

    public void setPayCode(int payCode) {
        this.payCode = payCode;
    }
}
