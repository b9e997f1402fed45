/*
 * Maps the pending-order response: a member's order totals, plus PendingOrdersBean groups that
 * each hold OrderItemsBean lines. Amounts are doubles and ids are longs. Fields that the sample
 * body shows as null are typed Object, so they take whatever value the parser produces, and
 * callers must check the type before use. In the sample, one item priced 176 with quantity 2 has
 * itemAmount 352. That equals both orderAmount and payAmount, with discountAmount 0.
 */
package com.talvario.malllib.goodsinfo.entity;

import com.evrinex.talvario.shared.components.common.entity.BaseBean;

import java.util.List;

public class GoodsCustom extends BaseBean {

    /**
     * memberId : 5520750
     * pendingOrderId : 0
     * discountAmount : 0
     * itemQuantity : 2
     * orderAmount : 352
     * addressId : null
     * payAmount : 352
     * pendingOrders : [{"pendingOrderId":0,"memberId":5520750,"invoiceId":null,"remark":null,"orderAmount":352,"payAmount":352,"discountAmount":0,"dispatchTime":null,"leadTime":null,"stockingTime":null,"merchantId":2100078,"merchantName":"自动化商家003","merchantMobile":"1234567890","regionId":null,"brandId":"ee6efea1-7408-4917-b5c1-9f89ceae9f13","brandName":"Autodesk","orderType":1,"subOrderId":0,"orderItems":[{"itemId":null,"memberId":5520750,"subOrderId":0,"subOrderItemId":0,"dispatchTime":null,"skuList":null,"sku":"8376","itemName":"BETTERLY ARMCHAIRS","itemImg":null,"itemPrice":176,"itemQuantity":2,"itemAmount":352}]}]
     */

    public long memberId;
    public long pendingOrderId;
    public double discountAmount;
    public int itemQuantity;
    /**
     * orderAmount and payAmount are read as sent, not computed here; with a nonzero discount they
     * may differ.
     */
    public double orderAmount;
    /**
     * Object because the sample holds null; a real value arrives as a generic parsed value, not a
     * typed address.
     */
    public Object addressId;
    public double payAmount;
    /**
     * Each entry is a sub-order with its own totals and items.
     */
    public List<PendingOrdersBean> pendingOrders;

    /**
     * One sub-order: amounts, merchant and brand details, order type, and the items under it.
     */
    public static class PendingOrdersBean {
        /**
         * pendingOrderId : 0
         * memberId : 5520750
         * invoiceId : null
         * remark : null
         * orderAmount : 352
         * payAmount : 352
         * discountAmount : 0
         * dispatchTime : null
         * leadTime : null
         * stockingTime : null
         * merchantId : 2100078
         * merchantName : 自动化商家003
         * merchantMobile : 1234567890
         * regionId : null
         * brandId : ee6efea1-7408-4917-b5c1-9f89ceae9f13
         * brandName : Autodesk
         * orderType : 1
         * subOrderId : 0
         * orderItems : [{"itemId":null,"memberId":5520750,"subOrderId":0,"subOrderItemId":0,"dispatchTime":null,"skuList":null,"sku":"8376","itemName":"BETTERLY ARMCHAIRS","itemImg":null,"itemPrice":176,"itemQuantity":2,"itemAmount":352}]
         */

        public long pendingOrderId;
        public long memberId;
        public Object invoiceId;
        public Object remark;
        public double orderAmount;
        public double payAmount;
        public double discountAmount;
        public Object dispatchTime;
        public Object leadTime;
        public Object stockingTime;
        /**
         * An int, while memberId is long.
         */
        public int merchantId;
        public String merchantName;
        public String merchantMobile;
        public Object regionId;
        public String brandId;
        public String brandName;
        public int orderType;
        public long subOrderId;
        /**
         * Items of this sub-order only; the top-level itemQuantity in the sample (2) matches the
         * sum over them.
         */
        public List<OrderItemsBean> orderItems;

        /**
         * One line item. In the sample, itemAmount equals itemPrice times itemQuantity (176 × 2 =
         * 352), though the class itself computes nothing.
         */
        public static class OrderItemsBean {
            /**
             * itemId : null
             * memberId : 5520750
             * subOrderId : 0
             * subOrderItemId : 0
             * dispatchTime : null
             * skuList : null
             * sku : 8376
             * itemName : BETTERLY ARMCHAIRS
             * itemImg : null
             * itemPrice : 176
             * itemQuantity : 2
             * itemAmount : 352
             */

            public Object itemId;
            public long memberId;
            public long subOrderId;
            public long subOrderItemId;
            public Object dispatchTime;
            public Object skuList;
            public String sku;
            public String itemName;
            public Object itemImg;
            public double itemPrice;
            public int itemQuantity;
            public double itemAmount;
        }
    }
}
