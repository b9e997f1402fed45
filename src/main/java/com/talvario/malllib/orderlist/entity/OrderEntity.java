/*
 * Holds one order as a serializable data object with public fields and no behaviour: ids and names
 * of the designer, brand, store, region, member and source, plus status, order type, amounts,
 * consumer details and times kept as strings. Its items sit in itemList as OrderItemEntity
 * objects, which carry SkuEntity lists, so Java serialization of an order reaches its items and
 * their SKUs, which are Serializable as well. orderType starts at -1, while every other numeric
 * field starts at 0.
 */
package com.talvario.malllib.orderlist.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 订单数据
 */
public class OrderEntity implements Serializable {
    /**
     * Fixed so that an order serialized before a compatible field change can still be read back;
     * changing it makes such data fail to deserialize.
     */
    private static final long serialVersionUID = 6639303326650357443L;

    /**
     * 订单id
     */
    public String ordersId;

    /**
     * 订单号
     */
    public String ordersNo;

    /**
     * 设计师id
     */
    public String designerId;

    /**
     * 设计师名称
     */
    public String designerName;

    /**
     * 商家id
     */
    public String brandId;

    /**
     * 商家名
     */
    public String brandName;

    /**
     * 门店id
     */
    public String storeId;

    /**
     * 门店名称
     */
    public String storeName;

    /**
     * 地区id
     */
    public String regionId;

    /**
     * 业主id
     */
    public String memberId;

    /**
     * 业务方id
     */
    public String sourceId;

    /**
     * 业务方来源
     */
    public String sourceName;

    /**
     * 来源类型
     */
    public String sourceType;

    /**
     * Kept apart from the numeric orderStatus below; nothing here keeps the two in step.
     */
    public String orderStatusName;

    /**
     * 订单状态
     */
    public int orderStatus;

    /**
     * 下单时间
     */
    public String createTime;

    /**
     * 实付金额
     */
    public double payAmount;

    /**
     * 下单人电话
     */
    public String mobile;

    /**
     * 下单人名称
     */
    public String name;

    /**
     * 订单类型
     */
    public int orderType = -1;

    /**
     * header头像
     */
    public String avatar;

    /**
     * 消费者名称
     */
    public String consumerName;

    public String consumerMobile;

    /**
     * 消费者头像
     */
    public String consumerAvatar;

    /**
     * 条目List
     */
    public List<OrderItemEntity> itemList;

    public String sourceTypeName;//  来源类型名称

    /**
     * 订单可退款金额
     */
    public double unPaidAmount;

    /**
     * 订单支付金额
     */
    public double paidAmount;

    /**
     * 是否可以退款
     */
    public boolean canRefund;
}
