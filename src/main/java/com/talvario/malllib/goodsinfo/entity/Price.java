/*
 * One price entry. value is a String, so callers must parse it before doing arithmetic. usage
 * tells apart entries such as OFFER and LIST in the same list.
 */
package com.talvario.malllib.goodsinfo.entity;

import java.io.Serializable;

/**
 * @使用场景 : 价格信息
 * @结果 :
 */

public class Price implements Serializable {
    private static final long serialVersionUID = -5802030787099639605L;

    /**
     * 币种
     */
    public String currency;

    /**
     * 价格描述类型（OFFER/LIST）
     */
    public String usage;

    /**
     * "值"
     */
    public String value;

    /**
     * 地区
     */
    public String region;

    @Override
    public String toString() {
        return "Price{" +
                "currency='" + currency + '\'' +
                ", usage='" + usage + '\'' +
                ", value='" + value + '\'' +
                ", region='" + region + '\'' +
                '}';
    }
}
