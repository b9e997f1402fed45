package com.talvario.malllib.goodsinfo.entity;

import java.io.Serializable;

/**
 * @使用场景 : 促销参数
 * @结果 :
 */

public class PromotionGoodsSelected implements Serializable {
    /**
     * sku值
     */
    public String sku;

    /**
     * 数量
     */
    public int itemQuantity;

    /**
     * 活动Id
     */
    public String activityId;

    /**
     * 类型
     */
    public int activityType;

    /**
     * 快抢表
     */
    public FlashSaleInfo flashSaleInfo;
}
