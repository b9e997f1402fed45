package com.evrinex.talvario.consumer.common.decorationlibrarys.entity;

import java.io.Serializable;

/**
 * Answer of a like or unlike: the source and its like count afterwards.
 */
public class LikesResponse implements Serializable {
    private String sourceId;
    private int count;

    public String getSourceId() {
        return sourceId;
    }

    public int getCount() {
        return count;
    }
}
