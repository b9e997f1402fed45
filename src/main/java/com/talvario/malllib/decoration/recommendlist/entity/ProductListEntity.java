/*
 * Holds one product of a recommendation list as plain string fields with getters and setters; the
 * price is text as received and is never parsed here. It is Serializable, so it can travel in an
 * Intent or Bundle, for example inside a RecommendListEntity's product list.
 */
package com.talvario.malllib.decoration.recommendlist.entity;

import java.io.Serializable;

/**
 * One product in a recommendation list: picture, brand, price, the designer's reason, and the
 * spu / sku that open its goods page.
 */
public class ProductListEntity implements Serializable {

    private String image;
    private String brandName;
    /**
     * Kept as a String, so any formatting of the price is up to the view that shows it.
     */
    private String price;
    private String description;
    private String spu;
    private String sku;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSpu() {
        return spu;
    }

    public void setSpu(String spu) {
        this.spu = spu;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}
