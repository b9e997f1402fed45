package com.evrinex.talvario.consumer.material.materialhome.model;

/**
 * Both calls return void, so no result comes back to the caller.
 */
public interface MaterialHomeModel {

    /**
     * 获取首页数据
     */
    void getMaterialHomeData();

    /**
     * 支付
     *
     * @param paymentamount 支付金额
     * @param payType       支付方式
     */
    void toPay(String paymentamount, String payType);
}
