/*
 * Serializable product that ProductListAdapter binds into a card. The discount, coupon and tags
 * lists may be null, and the adapter checks them before use.
 */
package com.talvario.malllib.productlist.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 产品实体类
 */

public class ProductEntity implements Serializable {
    private static final long serialVersionUID = 7882955760996082699L;

    public String catalogEntryTypeCode;
    public String catalogEntryId;
    public String name;
    public String thumbnail;
    public String fullImage;
    public double prices;
    public double priceOriginal;
    public List<String> discount;
    public List<ProductCouponEntity> coupon;
    public List<String> tags;
    public String actLogo;
}
