/*
 * Mutable BaseBean with four double amounts behind plain getters and setters that neither validate
 * nor round; CommitOrderPresenter hands it unchanged to the view after a coupon is bound or
 * unbound.
 */
package com.talvario.malllib.commitorder.entity;

import com.evrinex.talvario.shared.components.common.entity.BaseBean;

public class UseCouponBean extends BaseBean {

    /**
     * Doubles cannot hold most decimal fractions exactly, so 0.1 + 0.2 gives 0.30000000000000004;
     * round before displaying or comparing these amounts.
     */
    private double discountAmount;
    private double usedPointAmount;
    private double pendingSubAmount;
    private double pendingAmount;

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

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
