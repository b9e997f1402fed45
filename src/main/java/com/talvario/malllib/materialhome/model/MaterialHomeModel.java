/*
 * Contract for paying an amount by a pay type and for fetching the page data.
 */
package com.talvario.malllib.materialhome.model;

/*
 * MaterialHomeModel
 * 1、负责获取匠材首页数据
 * 2、负责匠材首页的支付
 */
public interface MaterialHomeModel {

    void toPay(String amount, String payType);

    void getMaterialHomeData();
}
