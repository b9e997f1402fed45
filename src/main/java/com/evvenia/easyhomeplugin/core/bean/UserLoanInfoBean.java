/*
 * Carries one loan-facility response: a result code, amounts, status flags, an application serial
 * number and a validity window. Each of the 15 fields is a nullable String with a plain getter and
 * setter. Amounts such as ablAmt and payAmount are not parsed here, so callers must convert them
 * and handle null or non-numeric text. Parcelling works as in UserBean: writeToParcel and the
 * Parcel constructor move the fields in one shared order, and CREATOR gives the framework that
 * constructor.
 */
package com.evvenia.easyhomeplugin.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserLoanInfoBean implements Parcelable {
    /**
     * Result code kept as text; nothing in this class reads or interprets it.
     */
    private String _RejCode;
    private String maxBusiAmt;//最大最新可用授信额度
    private String isOpen;//是否开通借款
    private String ablAmt;//可用金额
    private String limitAmt;//借款额度
    private String status;//状态
    private String resetAmtStatus;//重置额度判定状态
    private String resetAmt;//固定借款额度
    private String isConsume;//是否有待消费
    private String payAmount;//待还金额
    private String applyNo;//申请流水号
    /**
     * validLimit, beginDate, endDate and occurType have no documented format. Dates are plain
     * strings, so comparing or ordering them is left to callers.
     */
    private String validLimit;
    private String beginDate;
    private String endDate;
    private String occurType;

    public String get_RejCode() {
        return _RejCode;
    }

    public void set_RejCode(String _RejCode) {
        this._RejCode = _RejCode;
    }

    public String getMaxBusiAmt() {
        return maxBusiAmt;
    }

    public void setMaxBusiAmt(String maxBusiAmt) {
        this.maxBusiAmt = maxBusiAmt;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getAblAmt() {
        return ablAmt;
    }

    public void setAblAmt(String ablAmt) {
        this.ablAmt = ablAmt;
    }

    public String getLimitAmt() {
        return limitAmt;
    }

    public void setLimitAmt(String limitAmt) {
        this.limitAmt = limitAmt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getResetAmtStatus() {
        return resetAmtStatus;
    }

    public void setResetAmtStatus(String resetAmtStatus) {
        this.resetAmtStatus = resetAmtStatus;
    }

    public String getResetAmt() {
        return resetAmt;
    }

    public void setResetAmt(String resetAmt) {
        this.resetAmt = resetAmt;
    }

    public String getIsConsume() {
        return isConsume;
    }

    public void setIsConsume(String isConsume) {
        this.isConsume = isConsume;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getApplyNo() {
        return applyNo;
    }

    public void setApplyNo(String applyNo) {
        this.applyNo = applyNo;
    }

    public String getValidLimit() {
        return validLimit;
    }

    public void setValidLimit(String validLimit) {
        this.validLimit = validLimit;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getOccurType() {
        return occurType;
    }

    public void setOccurType(String occurType) {
        this.occurType = occurType;
    }

    /**
     * Returns 0 since only strings go into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is the only link between writes and reads. For example, swapping the ablAmt and
     * limitAmt writes without swapping the matching reads would silently exchange the two amounts
     * after unparceling, since both are strings and no error is raised.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._RejCode);
        dest.writeString(this.maxBusiAmt);
        dest.writeString(this.isOpen);
        dest.writeString(this.ablAmt);
        dest.writeString(this.limitAmt);
        dest.writeString(this.status);
        dest.writeString(this.resetAmtStatus);
        dest.writeString(this.resetAmt);
        dest.writeString(this.isConsume);
        dest.writeString(this.payAmount);
        dest.writeString(this.applyNo);
        dest.writeString(this.validLimit);
        dest.writeString(this.beginDate);
        dest.writeString(this.endDate);
        dest.writeString(this.occurType);
    }

    /**
     * All fields stay null until set.
     */
    public UserLoanInfoBean() {
    }

    /**
     * Reads the 15 strings back in writeToParcel's order; a null written for any field returns as
     * null.
     */
    protected UserLoanInfoBean(Parcel in) {
        this._RejCode = in.readString();
        this.maxBusiAmt = in.readString();
        this.isOpen = in.readString();
        this.ablAmt = in.readString();
        this.limitAmt = in.readString();
        this.status = in.readString();
        this.resetAmtStatus = in.readString();
        this.resetAmt = in.readString();
        this.isConsume = in.readString();
        this.payAmount = in.readString();
        this.applyNo = in.readString();
        this.validLimit = in.readString();
        this.beginDate = in.readString();
        this.endDate = in.readString();
        this.occurType = in.readString();
    }

    /**
     * Found by name by the framework; newArray returns an array of null slots of the given size.
     */
    public static final Creator<UserLoanInfoBean> CREATOR = new Creator<UserLoanInfoBean>() {
        @Override
        public UserLoanInfoBean createFromParcel(Parcel source) {
            return new UserLoanInfoBean(source);
        }

        @Override
        public UserLoanInfoBean[] newArray(int size) {
            return new UserLoanInfoBean[size];
        }
    };
}
