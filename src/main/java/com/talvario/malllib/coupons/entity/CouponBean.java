/*
 * Carries one coupon's data as plain fields: its id, rule detail, start and end dates, discount
 * info and amount, type description and name, a code, a display text and a checked flag. Every
 * value except the flag is a string, so dates and amounts are kept as given. The accessors do no
 * parsing or checks and accept null.
 */
package com.talvario.malllib.coupons.entity;

public class CouponBean {
    private String couponId;
    private String detail;
    private String startDate;
    private String endDate;
    private String discountInfo;
    private String typeDesc;
    /**
     * False until setChecked is called, since a boolean field starts as false.
     */
    private boolean isChecked;
    private String showContent;
    private String discountAmount;
    /**
     * code and typeName have getters but no setters here, so this class gives no way to change
     * them once the object exists.
     */
    private String code;
    private String typeName;

    public String getCode() {
        return code;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getShowContent() {
        return showContent;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public String getDiscountInfo() {
        return discountInfo;
    }

    public void setDiscountInfo(String discountInfo) {
        this.discountInfo = discountInfo;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
