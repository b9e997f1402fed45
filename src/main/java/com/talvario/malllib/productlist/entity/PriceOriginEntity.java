/*
 * Serializable original price: a numeric value with region, usage and currency strings.
 */
package com.talvario.malllib.productlist.entity;

import java.io.Serializable;

/**
 * 产品原价实体类
 */

public class PriceOriginEntity implements Serializable {
    private static final long serialVersionUID = -7891850715694550566L;

    public double value;
    public String region;
    public String usage;
    public String currency;

}
