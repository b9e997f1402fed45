/*
 * Cart summary parsed by getCartInfo. Counts are ints and amounts are Strings;
 * itemSelectedQuantity has the same int type that View.showCardInfo takes.
 */
package com.talvario.malllib.goodsinfo.entity;

import com.evrinex.talvario.shared.components.common.entity.BaseBean;

import java.util.List;

public class CardInfo extends BaseBean {

    /**
     * discountAmount : 0
     * itemQuantity : 16
     * itemSelectedQuantity : 0
     * orderAmount : 0
     * cartItems : []
     */

    public String discountAmount;
    public int itemQuantity;
    public int itemSelectedQuantity;
    public String orderAmount;
    /**
     * Element type is left open, so items can only be read as Object.
     */
    public List<?> cartItems;
}
