/*
 * Serializable store record: name, address, mobile number and latitude and longitude strings that
 * StoreListMapAdapter puts into the map URI; toString prints only the address.
 */
package com.talvario.malllib.goodsinfo.entity;

import java.io.Serializable;

public class Store implements Serializable {
    private static final long serialVersionUID = 8972239406152876341L;
    public String storeAddress;     // 商家地址
    public String storeName;        // 商家名称
    public String mobile;
    public String latitude;
    public String longitude;
    public int position;

    @Override
    public String toString() {
        return "Store{" +
                "storeAddress='" + storeAddress + '\'' +
                '}';
    }
}
