/*
 * Collects a refund request through setters only. The top level holds the order item, the reason
 * and the contact; the list holds the quantity of each returned item.
 */
package com.talvario.malllib.refund.entity;

import java.util.List;

/**
 * The body of a refund request (POST returngoods/supportChooseQuantity): one entry per returned
 * order item with its quantity.
 */
public class AddApplyRefundBean {
    private String orderItemId;
    private String returnGoodsReason;
    private String userName;
    private String userMobile;
    private List<ItemListBean> itemList;

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public void setReturnGoodsReason(String returnGoodsReason) {
        this.returnGoodsReason = returnGoodsReason;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setItemList(List<ItemListBean> itemList) {
        this.itemList = itemList;
    }

    /**
     * One returned item and how many of it are returned.
     */
    public static class ItemListBean {
        private String orderItemId;
        private int orderItemQuantity;

        /**
         * Sets this entry's own orderItemId, not the outer bean's field of the same name.
         */
        public void setOrderItemIdX(String orderItemId) {
            this.orderItemId = orderItemId;
        }

        public void setOrderItemQuantity(int orderItemQuantity) {
            // Stored as given; nothing here checks it against the quantity bought.
            this.orderItemQuantity = orderItemQuantity;
        }
    }
}
