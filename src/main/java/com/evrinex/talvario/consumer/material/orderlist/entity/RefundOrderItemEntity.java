package com.evrinex.talvario.consumer.material.orderlist.entity;

import java.util.List;

/**
 * This object maps the information of each material refund order item
 */

public class RefundOrderItemEntity {
    public double itemAmount;

    public String itemId;

    public String itemImg;

    public String itemName;

    public double itemPrice;

    public int itemQuantity;

    public double payAmount;

    public double returnAmount;

    /**
     * Held as a long here, while RefundOrderEntity carries returnGoodsId as a String.
     */
    public long returnGoodsId;

    public List<SkuEntity> skuList;
}
