/*
 * One line of an order, held in OrderEntity.itemList: product name, image, price, quantity,
 * subtotal, paid amount, refund status, type and its SkuEntity attributes in skuList.
 */
package com.talvario.malllib.orderlist.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 订单条目
 */
public class OrderItemEntity implements Serializable {

    /**
     * Fixed so serialized items stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 7072365495639509450L;
    /**
     * 条目id
     */
    public String orderItemId;

    /**
     * 商品名称
     */
    public String itemName;

    /**
     * 商品图片链接
     */
    public String itemImg;

    /**
     * 商品价格
     */
    public double itemPrice;

    /**
     * 商品数量
     */
    public int itemQuantity;

    /**
     * 商品小计
     */
    public double itemAmount;

    /**
     * 商品实付金额
     */
    public double payAmount;

    /**
     * 条目列表
     */
    public List<SkuEntity> skuList;
    /**
     * 退款状态
     */
    public int returnStatus;
    //商品类型
    public int itemType;
}
