/*
 * Holds one line item of a material order: its name, image, unit price, quantity, amounts, return
 * status code and the SKU name and value pairs that describe it.
 */
package com.evrinex.talvario.consumer.material.orderlist.entity;

import java.io.Serializable;
import java.util.List;

/**
 * This object maps the information of each material product item
 */


public class OrderItemEntity implements Serializable {
    private static final long serialVersionUID = 7072365495639509450L;

    public double itemAmount;

    public String itemImg;

    public String itemName;

    public double itemPrice;

    public int itemQuantity;

    public String orderItemId;

    public double payAmount;

    public int returnStatus;

    public List<SkuEntity> skuList;
}
