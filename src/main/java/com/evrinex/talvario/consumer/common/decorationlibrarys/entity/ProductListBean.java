package com.evrinex.talvario.consumer.common.decorationlibrarys.entity;

import java.io.Serializable;

/**
 * A product used in a case: catalogue entry id (opens the goods page), SKU name and picture.
 */
public class ProductListBean implements Serializable {
    private String catentryId;
    private String skuName;
    private String imgUrl;

    public String getCatentryId() {
        return catentryId;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
