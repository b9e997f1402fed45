package com.talvario.malllib.shopcar;

import java.util.List;

/**
 * Body of the cart-item update request: the cart lines to change, each with its sku and quantity.
 */
public class ShopCarNumber {

    private List<CartItemBeans> cartItemBeans;

    public void setCartItemBeans(List<CartItemBeans> cartItemBeans) {
        this.cartItemBeans = cartItemBeans;
    }

    public static class CartItemBeans {

        private String cartItemId;
        private String sku;
        private int itemQuantity;

        public void setCartItemId(String cartItemId) {
            this.cartItemId = cartItemId;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public void setItemQuantity(int itemQuantity) {
            this.itemQuantity = itemQuantity;
        }
    }
}
