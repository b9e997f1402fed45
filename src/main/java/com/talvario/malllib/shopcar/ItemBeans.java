/*
 * Plain holder for a cart summary and its item list. ShopCarModel.upDateItemSpec parses a success
 * body into this class and checks only that the result is non-null before it reports success.
 */
package com.talvario.malllib.shopcar;

import java.util.List;

public class ItemBeans {

    private CartInfoBean cartInfo;
    /**
     * Reuses the cart's item type, so each entry parses with the same fields as the ShopCarBean
     * items.
     */
    private List<ShopCarBean.CartItemsBean.ItemsBean> cartItem;

    public CartInfoBean getCartInfo() {
        return cartInfo;
    }

    public void setCartInfo(CartInfoBean cartInfo) {
        this.cartInfo = cartInfo;
    }

    public List<ShopCarBean.CartItemsBean.ItemsBean> getCartItem() {
        return cartItem;
    }

    public void setCartItem(List<ShopCarBean.CartItemsBean.ItemsBean> cartItem) {
        this.cartItem = cartItem;
    }

    /**
     * Totals block nested under cartInfo; the setters only store values and do no checks.
     */
    public static class CartInfoBean {

        private double discountAmount; //折扣
        private double orderAmount;//原价
        private int itemQuantity;//商品数量
        private String memberId;
        /**
         * Count of selected items, kept apart from itemQuantity, which is the full count.
         */
        private int itemSelectedQuantity;

        public double getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(double discountAmount) {
            this.discountAmount = discountAmount;
        }

        public double getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(double orderAmount) {
            this.orderAmount = orderAmount;
        }

        public int getItemQuantity() {
            return itemQuantity;
        }

        public void setItemQuantity(int itemQuantity) {
            this.itemQuantity = itemQuantity;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public int getItemSelectedQuantity() {
            return itemSelectedQuantity;
        }

        public void setItemSelectedQuantity(int itemSelectedQuantity) {
            this.itemSelectedQuantity = itemSelectedQuantity;
        }
    }



}
