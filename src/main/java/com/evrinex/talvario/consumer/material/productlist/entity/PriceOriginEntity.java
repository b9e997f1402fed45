/*
 * Serializable value holder for a price amount, together with its currency, region and usage
 * strings.
 */
package com.evrinex.talvario.consumer.material.productlist.entity;

import java.io.Serializable;

public class PriceOriginEntity implements Serializable {

    private static final long serialVersionUID = -7891850715694550566L;

    public String currency;
    public String region;
    public String usage;
    public double value;
}
