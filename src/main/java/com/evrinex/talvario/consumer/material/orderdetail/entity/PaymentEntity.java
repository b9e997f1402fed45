/*
 * Serializable record of one payment on an order: time, bank name and number, serial and terminal
 * numbers, method, amount paid and cash returned.
 */
package com.evrinex.talvario.consumer.material.orderdetail.entity;

import java.io.Serializable;

public class PaymentEntity implements Serializable {
    private static final long serialVersionUID = -2826796617552288815L;

    public String payTime;
    public String bankName;
    public String bankNo;
    public String orderSerialNumber;
    public String terminalNo;
    public String payMethod;
    public double payAmount;
    public double returnCash;

}
