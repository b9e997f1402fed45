/*
 * Serializable coupon: a name plus text entries, of which ProductListAdapter shows only the first.
 */
package com.talvario.malllib.productlist.entity;

import java.io.Serializable;
import java.util.List;

public class ProductCouponEntity implements Serializable{

    private static final long serialVersionUID = 3935287532022775155L;

    public List<String> list;
    public String name;
}
