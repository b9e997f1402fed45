/*
 * Integer codes for order status, order type and an invoice source, held as plain constants with
 * no behaviour.
 */
package com.talvario.malllib.utils;

/**
 * Completed and cancelled each have two codes, 40 and 41 and 50 and 51, so a check against one
 * code matches only half of that state. Type codes 0, 1, 2 and 5 and part payment 15 equal the
 * numbers in Constants.OrderType and Constants.OrderStatus.
 */
public class OrderConstants {
    /**
     *订单状态-待支付
     */
    public static final int ORDER_STATUS_NOT_PAY=10;
    /**
     *订单状态-已支付
     */
    public static final int ORDER_STATUS_PAID=20;
    /**
     *订单状态-部分支付
     */
    public static final int ORDER_STATUS_PART_PAID=15;
    /**
     *订单状态-已完成
     */
    public static final int ORDER_STATUS_COMPLETED_40=40;
    /**
     *订单状态-已完成
     */
    public static final int ORDER_STATUS_COMPLETED_41=41;
    /**
     *订单状态-已取消
     */
    public static final int ORDER_STATUS_CANCEL_50=50;
    /**
     *订单状态-已取消
     */
    public static final int ORDER_STATUS_CANCEL_51=51;
    /**
     *订单类型-限时抢购
     */
    public static final int ORDER_TYPE_SECKILL=2;
    /**
     *订单类型-普通订单
     */
    public static final int ORDER_TYPE_COMMON=1;
    /**
     *订单类型-特殊订单
     */
    public static final int ORDER_TYPE_SPECIAL=0;
    /**
     *订单类型-定金订单
     */
    public static final int  ORDER_TYPE_EARNEST=5;
    /**
     *订单状态-尾款支付中
     */
    public static final int ORDER_EARNEST_PAYMENT=16;


    /**
     * 发票来源标示
     */
    public static final int INVOICE_CATEGORY_PAGE=0;

}
