/*
 * Holds a pending order in nested objects: the order has totals, points and its sub-orders, each
 * sub-order has its amounts, the choices made for it and its item lines, and each item line has
 * its SKU values. Fields with only a getter keep what they were filled with. Fields with a setter
 * (addressId, payAmount, usedPointAmount and the per-sub-order choices) can be changed later.
 * Nothing here computes or checks a value.
 */
package com.talvario.malllib.commitorder.entity;

import com.talvario.malllib.invoice.InvoiceBean;

import java.util.List;

/**
 * A pending order as the pending-order request answers it (the same shape GoodsCustom samples):
 * totals, the user's points, and one PendingOrdersBean per sub-order. addressId and the
 * invoice / coupon / store / protocol / remark fields of a sub-order are filled in on the commit
 * order screen before it is placed.
 */
public class CommitOrderBean {

    /**
     * Same name as PlaceOrderBean's pendingOrderId.
     */
    private String pendingOrderId;
    /**
     * Null until set, since nothing else in this class fills it.
     */
    private String addressId;
    /**
     * Like every int and double field here, this is 0 when never filled, because primitives can't
     * be null.
     */
    private int itemQuantity;
    /**
     * Unlike userPointAmount it has a setter, so after it is overwritten it no longer matches the
     * received value.
     */
    private double payAmount;
    private double userPointAmount;
    private double usedPointAmount;
    /**
     * Null when never filled. getPendingOrders hands out this same list, so a caller's changes to
     * it change this bean.
     */
    private List<PendingOrdersBean> pendingOrders;

    public String getPendingOrderId() {
        return pendingOrderId;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public int getItemQuantity() {
        return itemQuantity;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public double getUserPointAmount() {
        return userPointAmount;
    }

    public double getUsedPointAmount() {
        return usedPointAmount;
    }

    public void setUsedPointAmount(double usedPointAmount) {
        this.usedPointAmount = usedPointAmount;
    }

    public List<PendingOrdersBean> getPendingOrders() {
        return pendingOrders;
    }

    /**
     * One sub-order (one brand). orderType 0 is a service order, 5 a deposit order.
     */
    public static class PendingOrdersBean {

        /**
         * Same name as the subOrderId of PlaceOrderBean.PendingOrdersBean.
         */
        private String subOrderId;
        private String brandName;
        private String merchantMobile;
        private int orderType;
        private int itemQuantity;
        private double payAmount;
        private double promotionAmount;
        private double vendorAmount;
        /**
         * The earnest and final-payment amounts are read-only here, and the class never relates
         * them to payAmount.
         */
        private double earnestAmount;
        private double earnestDiscountAmount;
        private double finalPayment;
        private String leadTime;
        private String dispatchTime;
        /**
         * Of the fields with setters, only dispatchTime, remark, invoiceId and storeId also exist
         * in PlaceOrderBean.PendingOrdersBean. invoiceString, invoiceBean, couponID, couponString,
         * storeName and selectProtocol have no field there.
         */
        private String remark;
        /**
         * invoiceId, invoiceString and invoiceBean are independent fields, so setting one leaves
         * the others unchanged and the caller must keep them in step.
         */
        private String invoiceId;
        private String invoiceString;
        private InvoiceBean invoiceBean;
        /**
         * The coupon id and its text are likewise set separately.
         */
        private String couponID;
        private String couponString;
        /**
         * Uses the same names as StoreBean's fields, and like the pairs above the id and name are
         * set one by one.
         */
        private String storeId;
        private String storeName;
        /**
         * false until set, including when the value never arrives.
         */
        private boolean selectProtocol;
        /**
         * Null when never filled.
         */
        private List<OrderItemsBean> orderItems;

        public String getSubOrderId() {
            return subOrderId;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getMerchantMobile() {
            return merchantMobile;
        }

        public int getOrderType() {
            return orderType;
        }

        public int getItemQuantity() {
            return itemQuantity;
        }

        public double getPayAmount() {
            return payAmount;
        }

        public double getPromotionAmount() {
            return promotionAmount;
        }

        public double getVendorAmount() {
            return vendorAmount;
        }

        public double getEarnestAmount() {
            return earnestAmount;
        }

        public double getEarnestDiscountAmount() {
            return earnestDiscountAmount;
        }

        public double getFinalPayment() {
            return finalPayment;
        }

        public String getLeadTime() {
            return leadTime;
        }

        public String getDispatchTime() {
            return dispatchTime;
        }

        public void setDispatchTime(String dispatchTime) {
            this.dispatchTime = dispatchTime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getInvoiceId() {
            return invoiceId;
        }

        public void setInvoiceId(String invoiceId) {
            this.invoiceId = invoiceId;
        }

        public String getInvoiceString() {
            return invoiceString;
        }

        public void setInvoiceString(String invoiceString) {
            this.invoiceString = invoiceString;
        }

        public InvoiceBean getInvoiceBean() {
            return invoiceBean;
        }

        public void setInvoiceBean(InvoiceBean invoiceBean) {
            this.invoiceBean = invoiceBean;
        }

        public String getCouponID() {
            return couponID;
        }

        public void setCouponID(String couponID) {
            this.couponID = couponID;
        }

        public String getCouponString() {
            return couponString;
        }

        public void setCouponString(String couponString) {
            this.couponString = couponString;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public boolean isSelectProtocol() {
            return selectProtocol;
        }

        public void setSelectProtocol(boolean selectProtocol) {
            this.selectProtocol = selectProtocol;
        }

        public List<OrderItemsBean> getOrderItems() {
            return orderItems;
        }

        /**
         * One item line. itemType 1 is a gift.
         */
        public static class OrderItemsBean {

            private String itemName;
            private String itemImg;
            private double itemPrice;
            private int itemQuantity;
            /**
             * 0 when never filled, which is not the gift value 1.
             */
            private int itemType;
            /**
             * Each entry carries only a string value; the list is null when never filled.
             */
            private List<SkuListBean> skuList;

            public String getItemName() {
                return itemName;
            }

            public String getItemImg() {
                return itemImg;
            }

            public double getItemPrice() {
                return itemPrice;
            }

            public int getItemQuantity() {
                return itemQuantity;
            }

            public int getItemType() {
                return itemType;
            }

            public List<SkuListBean> getSkuList() {
                return skuList;
            }

            public static class SkuListBean {

                private String value;

                public String getValue() {
                    return value;
                }
            }
        }
    }
}
