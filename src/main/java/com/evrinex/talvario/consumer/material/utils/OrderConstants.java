/*
 * Integer codes for order states and order types, plus the page index used when uploading order
 * vouchers; state codes rise from not paid through part paid and paid to two completed and two
 * cancelled values.
 */
package com.evrinex.talvario.consumer.material.utils;

/**
 * 功能描述：订单相关常量
 */
public class OrderConstants {
    //上传订单凭证的页码
    public static final int INVOICE_CATEGORY_PAGE = 0;
    //所有的订单状态
    public static final int ORDER_STATUS_NOT_PAY = 10;
    public static final int ORDER_STATUS_PART_PAID = 15;
    public static final int ORDER_STATUS_PAID = 20;
    public static final int ORDER_STATUS_COMPLETED_40 = 40;
    public static final int ORDER_STATUS_COMPLETED_41 = 41;
    public static final int ORDER_STATUS_CANCEL_50 = 50;
    public static final int ORDER_STATUS_CANCEL_51 = 51;
    /**
     * 当前订单类型
     */
    public static final int ORDER_TYPE_COMMON = 1;
    /**
     * Type codes do not follow declaration order: SPECIAL is 0, COMMON is 1 and SECKILL is 2.
     */
    public static final int ORDER_TYPE_SPECIAL = 0;
    public static final int ORDER_TYPE_SECKILL = 2;

}
