/*
 * Serializable line item of an order detail: name, image, quantity, unit price, line total, amount
 * paid, and the SKU entries chosen for it.
 */
package com.evrinex.talvario.consumer.material.orderdetail.entity;

import com.evrinex.talvario.consumer.material.orderlist.entity.SkuEntity;

import java.io.Serializable;
import java.util.List;

public class OrderDetailItemEntity implements Serializable {
    private static final long serialVersionUID = 6413808332854599628L;

    public String itemId;
    public String itemName;
    public String itemImg;
    public int itemQuantity;
    public double payAmount;  // 支付的金额
    public double itemAmount;  // item 的总价格
    public double itemPrice; //单品的价格
    public List<SkuEntity> skuList;

}
