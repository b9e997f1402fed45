package com.talvario.malllib.decoration.recommendlist.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One product recommendation list of the designer, as /recommends lists it: its id, name, time of
 * the last change, number of products and the first products (their pictures are the covers).
 */
public class RecommendListEntity implements Serializable {

    private String baseId;
    private String name;
    private String lastUpdateTime;
    private int itemCount;
    private List<ProductListEntity> productList;

    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public List<ProductListEntity> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListEntity> productList) {
        this.productList = productList;
    }
}
