/*
 * Adds a data string, an order id and an order amount to BaseBean's error fields.
 */
package com.evrinex.talvario.shared.components.common.entity;

public class DataBean extends BaseBean {
    public String data;
    public String orderId;
    public double orderAmount;
}
