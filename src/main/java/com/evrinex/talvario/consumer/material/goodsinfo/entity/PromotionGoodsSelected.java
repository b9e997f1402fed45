/*
 * A flash-sale choice of SKU, quantity and the sale data, taken by the presenter's addPromotion.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.entity;

import java.io.Serializable;

public class PromotionGoodsSelected implements Serializable {

    public String sku;

    public int itemQuantity;

    public FlashSaleInfo flashSaleInfo;
}
