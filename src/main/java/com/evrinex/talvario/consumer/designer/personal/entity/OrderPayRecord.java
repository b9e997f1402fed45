package com.evrinex.talvario.consumer.designer.personal.entity;

import java.io.Serializable;

/**
 * One payment of an order (gateway /pay/getOrderPayRecord/{orderId}): how it was paid, how much,
 * the payment's serial number and when.
 */
public class OrderPayRecord implements Serializable {

    private String payMethod;
    private String payAmount;
    private String orderSerialNumber;
    private String payTime;

    public String getPayMethod() {
        return payMethod;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getOrderSerialNumber() {
        return orderSerialNumber;
    }

    public String getPayTime() {
        return payTime;
    }
}
