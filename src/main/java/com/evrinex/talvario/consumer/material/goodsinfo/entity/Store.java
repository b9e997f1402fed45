/*
 * Serializable holder for a single store address; the fixed serialVersionUID keeps stored
 * instances readable, and toString prints the address.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.entity;

import java.io.Serializable;

public class Store implements Serializable {
    private static final long serialVersionUID = 8972239406152876341L;

    public String storeAddress;

    @Override
    public String toString() {
        return "Store{" +
                "storeAddress='" + storeAddress + '\'' +
                '}';
    }
}
