package com.evrinex.talvario.consumer.designer.personal.entity;

import java.io.Serializable;

/**
 * The construction package answer of the back end: the requirement id and the chat thread of it.
 */
public class BeiShuMealEntity implements Serializable {
    private long needs_id;
    private String beishu_thread_id;

    public long getNeeds_id() {
        return needs_id;
    }

    public String getBeishu_thread_id() {
        return beishu_thread_id;
    }
}
