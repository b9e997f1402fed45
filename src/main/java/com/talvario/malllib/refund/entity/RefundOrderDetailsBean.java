/*
 * Holds one refund order read from a response: the refund's header fields, a list of returned
 * items, and each item's SKU name-value pairs. The outer class holds a detailList of
 * DetailListBean, and each of those holds a skuList of SkuListBean. No level has setters or
 * constructors, so the private fields can only be filled by a deserializer that writes them by
 * name. Because of that, a field renamed here stops receiving its response key.
 */
package com.talvario.malllib.refund.entity;

import java.util.List;

/**
 * A refund order as GET returngoods/{id} answers it: the refund's state and amounts, the shop's
 * contact, and the returned items with their SKU attributes.
 */
public class RefundOrderDetailsBean {
    private String orderId;
    private String brandName;
    private String contactMobile;
    private String createTime;
    private String returnReason;
    private String refuseReason;
    /**
     * refundType and processStatus are kept as the raw integer codes of the response; nothing in
     * this class maps them to meanings.
     */
    private int refundType;
    private int processStatus;
    /**
     * returnAmount and realityReturnAmount are stored side by side with no relation enforced
     * between them.
     */
    private double returnAmount;
    private double realityReturnAmount;
    /**
     * Stays null when the response has no detailList key, so callers that iterate it must check
     * for null first.
     */
    private List<DetailListBean> detailList;

    public String getOrderId() {
        return orderId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReturnReason() {
        return returnReason;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public int getRefundType() {
        return refundType;
    }

    public int getProcessStatus() {
        return processStatus;
    }

    public double getReturnAmount() {
        return returnAmount;
    }

    public double getRealityReturnAmount() {
        return realityReturnAmount;
    }

    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    /**
     * One returned item; itemPrice is kept as the text the response sends, while returnAmount is a
     * number.
     */
    public static class DetailListBean {
        private int itemType;
        private String itemImg;
        private String itemName;
        private String itemPrice;
        private int itemQuantity;
        private double returnAmount;
        private List<SkuListBean> skuList;

        public int getItemType() {
            return itemType;
        }

        public String getItemImg() {
            return itemImg;
        }

        public String getItemName() {
            return itemName;
        }

        public String getItemPrice() {
            return itemPrice;
        }

        public int getItemQuantity() {
            return itemQuantity;
        }

        public double getReturnAmount() {
            return returnAmount;
        }

        public List<SkuListBean> getSkuList() {
            return skuList;
        }

        /**
         * One attribute of the item's SKU, as a display name and its value.
         */
        public static class SkuListBean {
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
