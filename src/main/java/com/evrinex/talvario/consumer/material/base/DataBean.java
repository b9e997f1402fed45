/*
 * Response bean that adds data, orderAmount and orderId to the base error fields.
 */
package com.evrinex.talvario.consumer.material.base;

/**
 * 请求DataBean 数据
 */

public class DataBean extends BaseBean {
    public String data;
    public double orderAmount;
    public String orderId;
}
