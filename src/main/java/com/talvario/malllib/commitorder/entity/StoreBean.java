package com.talvario.malllib.commitorder.entity;

/**
 * A service store offered for a sub-order by the service-store request.
 */
public class StoreBean {

    private String storeId;
    private String storeName;

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }
}
