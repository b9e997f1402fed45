/*
 * Holds the three amounts returned after a coupon is bound or unbound. It has only plain getters
 * and setters, and CommitOrderPresenter passes it to the view unchanged.
 */
package com.evrinex.talvario.consumer.material.commitorder.entity;

import com.evrinex.talvario.consumer.material.base.BaseBean;

/**
 * 使用优惠券信息
 */

public class UseCouponBean extends BaseBean {

    /**
     * Amounts are doubles, so sums built from them can carry rounding error.
     */
    private double usedPointAmount;
    private double pendingSubAmount;
    private double pendingAmount;

    public double getUsedPointAmount() {
        return usedPointAmount;
    }

    public void setUsedPointAmount(double usedPointAmount) {
        this.usedPointAmount = usedPointAmount;
    }

    public double getPendingSubAmount() {
        return pendingSubAmount;
    }

    public void setPendingSubAmount(double pendingSubAmount) {
        this.pendingSubAmount = pendingSubAmount;
    }

    public double getPendingAmount() {
        return pendingAmount;
    }

    public void setPendingAmount(double pendingAmount) {
        this.pendingAmount = pendingAmount;
    }
}
