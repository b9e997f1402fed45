/*
 * Pairs an int count with a boolean is_member_like flag; they default to 0 and false until their
 * setters run.
 */
package com.evrinex.talvario.consumer.common.decorationlibrarys.entity;

public class LikeBean {
    private int count;
    private boolean is_member_like;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isIs_member_like() {
        return is_member_like;
    }

    public void setIs_member_like(boolean is_member_like) {
        this.is_member_like = is_member_like;
    }
}
