package com.evrinex.talvario.consumer.material.orderlist.entity;

import java.util.List;

/**
 * This object maps the information of a material refund order
 */

public class RefundOrderEntity {
    /**
     * Unlike OrderEntity, neither this class nor its detail items implement Serializable.
     */
    public String brandName;

    public String createTime;

    public List<RefundOrderItemEntity> detailList;

    public int orderType;

    public double payAmount;

    public int processStatus;

    public String regionId;

    public String returnGoodsId;

    public String returnGoodsOrderNo;
}
