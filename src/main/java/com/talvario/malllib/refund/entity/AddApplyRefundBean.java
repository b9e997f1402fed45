package com.talvario.malllib.refund.entity;

/**
 * The body of a refund request (POST returngoods/supportChooseQuantity): one entry per returned
 * order item with its quantity.
 */
public class AddApplyRefundBean {

    public static class ItemListBean {
        private String orderItemId;
        private int orderItemQuantity;

        public void setOrderItemIdX(String orderItemId) {
            this.orderItemId = orderItemId;
        }

        public void setOrderItemQuantity(int orderItemQuantity) {
            this.orderItemQuantity = orderItemQuantity;
        }
    }
}
