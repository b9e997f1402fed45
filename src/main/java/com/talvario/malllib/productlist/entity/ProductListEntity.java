/*
 * Serializable page of product results: productList plus record-set counters. recordSetComplete
 * and recordSetCount are held as strings, while the start number and totals are ints.
 */
package com.talvario.malllib.productlist.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 获取产品列表实体
 */

public class ProductListEntity implements Serializable{

    private static final long serialVersionUID = 6373573350332742233L;

    public String recordSetComplete;

    public String recordSetCount;

    public int recordSetStartNumber;

    public int recordSetTotal;

    public int recordSetTotalMatches;

    public List<ProductEntity> productList;
}
