/*
 * Wraps one int code, set by the only constructor and changeable later through the setter.
 */
package com.evrinex.talvario.consumer.material.paymentorder.entity;

public class PayCode {
    private int payCode = 0;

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
