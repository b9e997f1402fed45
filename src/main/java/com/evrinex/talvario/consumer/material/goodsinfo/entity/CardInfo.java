/*
 * Holds the cart summary parsed from the cart-info response. The counts default to 0 when absent,
 * and the amounts are kept as strings.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.entity;

import com.evrinex.talvario.consumer.material.base.BaseBean;

import java.util.List;

public class CardInfo extends BaseBean {

    public String orderAmount;
    public String discountAmount;
    public int itemQuantity;   //购物车商品数量 : 0,
    public int itemSelectedQuantity;     //« 选中购物车商品数量 : 0,
    public List<?> cartItems;
}
