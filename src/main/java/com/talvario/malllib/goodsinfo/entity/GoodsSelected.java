/*
 * Carries one chosen sku and quantity into the presenter's addCustom, buyNow and addShopCard.
 */
package com.talvario.malllib.goodsinfo.entity;

import java.io.Serializable;

/**
 * @使用场景 : 商品选择
 * @结果 :
 */

public class GoodsSelected implements Serializable {
    private static final long serialVersionUID = -7280681540717883051L;
    /**
     * sku值
     */
    public String sku;

    /**
     * 数量
     */
    public int itemQuantity;


}
