/*
 * One price entry of a product. value is a string, so any arithmetic needs parsing first. Product
 * holds lists of these in both prices and priceOriginal.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.entity;

import java.io.Serializable;

public class Price implements Serializable {


    /**
     * 价格类型
     */
    public String currency;
    /**
     * 价格用途
     */
    public String usage;
    /**
     * 价格值
     */
    public String value;
    /**
     * 地区
     */
    public String region;

    @Override
    public String toString() {
        // Prints all four fields, quoted.
        return "Price{" +
                "currency='" + currency + '\'' +
                ", usage='" + usage + '\'' +
                ", value='" + value + '\'' +
                ", region='" + region + '\'' +
                '}';
    }

    private static final long serialVersionUID = -5802030787099639605L;

}
