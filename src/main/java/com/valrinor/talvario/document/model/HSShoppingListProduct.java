package com.valrinor.talvario.document.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One product of a design's shopping list, kept with its Item (ShoppingListLoader fills it from
 * the design's rich answer).
 */
public class HSShoppingListProduct implements Serializable {

    public String id;
    public String productId;
    public String category;
    public String name;
    public String madeBy;
    public String siteUrl;
    public String price;
    public String vendor;
    public String vendorUrl;
    public String brandImageUrl;
    public ArrayList<String> images = new ArrayList<String>();

    /** The first picture of the product; null when it has none. */
    public String getImageUrl() {
        return images.isEmpty() ? null : images.get(0);
    }

    /** The product's page. */
    public String getUrl() {
        return siteUrl;
    }
}
