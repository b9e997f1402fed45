/*
 * Serializable coupon group for a product: a name plus its list of string entries.
 */
package com.evrinex.talvario.consumer.material.productlist.entity;

import java.io.Serializable;
import java.util.List;

public class ProductCouponEntity implements Serializable {

    private static final long serialVersionUID = 3935287532022775155L;

    public String name;
    public List<String> list;

}
