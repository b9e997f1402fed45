/*
 * Flash-sale data that arrives with GoodsInfo, and its presence is what marks a Product as a
 * promotion. The two prices default to empty strings rather than null, and quantity defaults to 0.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.entity;

import com.evrinex.talvario.consumer.material.orderlist.entity.SkuEntity;

import java.io.Serializable;
import java.util.List;

public class FlashSaleInfo implements Serializable {

    public String itemImg;
    public String itemName;
    public String sku;
    public String itemPrice = "";
    public String salePrice = "";
    public long limitQuantity;
    public long quantity = 0;
    public long dexTime;
    public long stockQuantity;
    public boolean isStart;
    public List<SkuEntity> skuValues;



}
