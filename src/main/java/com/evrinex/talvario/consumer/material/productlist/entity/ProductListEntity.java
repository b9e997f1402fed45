/*
 * Serializable page of products plus the record-set counters returned with it; the count and
 * complete values arrive as strings.
 */
package com.evrinex.talvario.consumer.material.productlist.entity;

import java.io.Serializable;
import java.util.List;

public class ProductListEntity implements Serializable {

    private static final long serialVersionUID = 6373573350332742233L;
    public int recordSetTotal;
    public int recordSetStartNumber;
    public int recordSetTotalMatches;
    public String recordSetCount;
    public String recordSetComplete;
    public List<ProductEntity> productList;
}
