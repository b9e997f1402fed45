/*
 * One line of an order, parsed into OrderDetailEntity's orderItemList, with price, quantity, paid
 * and unpaid split, return status and its SKU entries.
 */
package com.talvario.malllib.orderdetail.entity;

import com.talvario.malllib.orderlist.entity.SkuEntity;

import java.io.Serializable;
import java.util.List;

public class OrderDetailItemEntity implements  Serializable{

    private static final long serialVersionUID = 6413808332854599628L;

    public String orderItemId;
    public int itemType; // 订单项类型：1-商品
    public String itemId;
    public String itemName;
    public String itemImg;
    public double itemPrice;
    public int returnStatus;// 退货状态：100=未申请 ，101=申请中，102=已退货
    public int itemQuantity; // 购买项数量
    public double payAmount; // 支付金额
    public double paidAmount; // 已付款金额
    public double unPaidAmount;//未付款金额
    public double itemAmount; //项金额

    /**
     * SKU entries reuse the order-list SkuEntity type.
     */
    public List<SkuEntity> skuList;
}
