package com.talvario.malllib.coupons.entity;

import java.util.List;

/**
 * One page of the coupon list request: the coupons of the page and how many there are in all.
 * type is the coupon type the page was asked for, set by the model after parsing.
 */
public class CouponsBean {

    private String type;
    private int totalCount;
    private List<CouponBean> list;

    public void setType(String type) {
        this.type = type;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<CouponBean> getList() {
        return list;
    }
}
