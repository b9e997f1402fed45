/*
 * Carries what is sent to place an order. Fields can only be written, and each sub-order entry
 * holds its id plus the dispatch time, invoice id, remark and store id chosen for it. Any field
 * never set stays null.
 */
package com.talvario.malllib.commitorder.entity;

import java.util.List;

/**
 * Body of the place-order request: the pending order, the delivery address and per sub-order the
 * choices made on the commit order screen.
 */
public class PlaceOrderBean {

    private String pendingOrderId;
    private String addressId;
    private List<PendingOrdersBean> pendingOrders;

    public void setPendingOrderId(String pendingOrderId) {
        this.pendingOrderId = pendingOrderId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to that list show
     * up here.
     */
    public void setPendingOrders(List<PendingOrdersBean> pendingOrders) {
        this.pendingOrders = pendingOrders;
    }

    public static class PendingOrdersBean {

        private String subOrderId;
        private String dispatchTime;
        private String invoiceId;
        private String remark;
        private String storeId;

        public void setSubOrderId(String subOrderId) {
            this.subOrderId = subOrderId;
        }

        public void setDispatchTime(String dispatchTime) {
            this.dispatchTime = dispatchTime;
        }

        public void setInvoiceId(String invoiceId) {
            this.invoiceId = invoiceId;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }
    }
}
