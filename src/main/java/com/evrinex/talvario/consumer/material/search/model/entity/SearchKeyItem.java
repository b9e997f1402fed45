/*
 * Serializable record of one saved search keyword and its timespan, which
 * SearchKeywordHelper.getKeys fills from the datetime column in milliseconds since the epoch, as
 * written by saveKey.
 */
package com.evrinex.talvario.consumer.material.search.model.entity;

import java.io.Serializable;

public class SearchKeyItem implements Serializable {
    private static final long serialVersionUID = -4546648890803246544L;
    private String mKey;
    private long mTimespan;

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        this.mKey = key;
    }

    public long getTimespan() {
        return mTimespan;
    }

    public void setTimespan(long timespan) {
        this.mTimespan = timespan;
    }
}
