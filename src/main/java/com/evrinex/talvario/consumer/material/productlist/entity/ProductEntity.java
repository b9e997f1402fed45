/*
 * Serializable product row for the product list: catalog id, image URLs, name, discount labels,
 * coupon groups, and the current and original prices as doubles.
 */
package com.evrinex.talvario.consumer.material.productlist.entity;

import java.io.Serializable;
import java.util.List;

public class ProductEntity implements Serializable {

    private static final long serialVersionUID = 7882955760996082699L;

    public String catalogEntryId;

    public String thumbnail;

    public String fullImage;

    public String catalogEntryTypeCode;

    public String name;

    public List<String> discount;

    public List<ProductCouponEntity> coupon;

    public double prices;

    public double priceOriginal;
}
