/*
 * The SKU and quantity taken by the presenter's addCustom and addShopCard.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.entity;

import java.io.Serializable;

public class GoodsSelected implements Serializable {
    public String sku;
    public int itemQuantity;

    private static final long serialVersionUID = -7280681540717883051L;
}
