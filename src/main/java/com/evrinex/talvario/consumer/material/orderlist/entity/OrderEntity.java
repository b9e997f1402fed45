/*
 * Holds one material order as public fields: its identifiers, region, brand, creation time, status
 * and type codes, paid, payable and unpaid amounts, refund flag and line items, in a Serializable
 * form.
 */
package com.evrinex.talvario.consumer.material.orderlist.entity;

import java.io.Serializable;
import java.util.List;

/**
 * This object maps the information of each material order
 */

public class OrderEntity implements Serializable {
    private static final long serialVersionUID = 6639303326650357443L;
    public String brandName;

    public boolean canRefund;

    public String createTime;

    public List<OrderItemEntity> itemList;

    public int orderStatus;

    public int orderType;

    public String ordersId;

    public String ordersNo;

    public double paidAmount;

    public double payAmount;

    public String regionId;

    public double unPaidAmount;
}
