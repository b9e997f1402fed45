/*
 * Exposes the refund form's order through getters. Each item row adds two setter-backed fields in
 * which the form keeps its own choices, and items nest their SKU attributes as name and value
 * pairs.
 */
package com.talvario.malllib.refund.entity;

import java.util.List;

/**
 * An order as GET orders/return/{orderId} answers it for the refund form: the order's state, the
 * buyer's and the shop's contact, and its items with what of each was already returned.
 */
public class ApplyRefundBean {
    private int orderStatus;
    private int orderType;
    private String name;
    private String mobile;
    private String merchantMobile;
    /**
     * Returned as held, so it is null when the answer carries no list.
     */
    private List<ItemListBean> itemList;

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMerchantMobile() {
        return merchantMobile;
    }

    public List<ItemListBean> getItemList() {
        return itemList;
    }

    public static class ItemListBean {
        private String orderItemId;
        private int itemType;
        private String itemImg;
        private String itemName;
        /**
         * Prices are doubles, so sums of them can carry binary rounding; for example, 0.1 + 0.2
         * gives 0.30000000000000004.
         */
        private double itemPrice;
        private int itemQuantity;
        /**
         * Kept apart from itemQuantity. Nothing here subtracts one from the other, so the count
         * still open is left to the caller.
         */
        private int returnedQuantity;
        private double payAmount;
        private int returnGoodsStatus;
        private List<SkuListBean> skuList;
        /** Quantity chosen on the form; not part of the answer. */
        private int tempItemQuantity;
        /** Whether the row is ticked on the form; not part of the answer. */
        private boolean select;

        public String getOrderItemId() {
            return orderItemId;
        }

        public int getItemType() {
            return itemType;
        }

        public String getItemImg() {
            return itemImg;
        }

        public String getItemName() {
            return itemName;
        }

        public double getItemPrice() {
            return itemPrice;
        }

        public int getItemQuantity() {
            return itemQuantity;
        }

        public int getReturnedQuantity() {
            return returnedQuantity;
        }

        public double getPayAmount() {
            return payAmount;
        }

        public int getReturnGoodsStatus() {
            return returnGoodsStatus;
        }

        public List<SkuListBean> getSkuList() {
            return skuList;
        }

        /**
         * Starts at 0 on every row until the form sets it.
         */
        public int getTempItemQuantity() {
            return tempItemQuantity;
        }

        public void setTempItemQuantity(int tempItemQuantity) {
            this.tempItemQuantity = tempItemQuantity;
        }

        /**
         * False until the form ticks the row, so a fresh answer has no row selected.
         */
        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * One attribute of the item's SKU, as a name and its value; it is read-only here.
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
