/*
 * Carries one loan application record as twenty-one strings, filled through setters or rebuilt
 * from an Android Parcel. writeToParcel and the Parcel constructor walk the fields in the same
 * fixed order. CREATOR is the hook the platform calls to run that constructor when a parcel is
 * unpacked. No field is parsed or validated, so amounts, dates and status values stay exactly as
 * the caller supplied them, null included.
 */
package com.evvenia.easyhomeplugin.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ConsumerLoanBean implements Parcelable {

    /**
     * Every field is a String, including the amounts and dates, so callers must do any numeric or
     * date conversion themselves; null is a legal value for each.
     */
    private String _RejCode;
    private String applyNo;
    private String custId;
    private String status;
    private String status1;
    private String prodId;
    private String busiAmt;
    private String term;
    private String payMethod;
    private String vouchType;
    private String purpose;
    private String orgId;
    private String applyDate;
    private String valdqt;
    private String vchqut;
    private String acblnc;
    private String avablc;
    private String beginDate;
    private String endDate;
    private String onlineSign;
    private String occurType;


    public String get_RejCode() {
        return _RejCode;
    }

    public void set_RejCode(String _RejCode) {
        this._RejCode = _RejCode;
    }

    public String getApplyNo() {
        return applyNo;
    }

    public void setApplyNo(String applyNo) {
        this.applyNo = applyNo;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus1() {
        return status1;
    }

    public void setStatus1(String status1) {
        this.status1 = status1;
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getBusiAmt() {
        return busiAmt;
    }

    public void setBusiAmt(String busiAmt) {
        this.busiAmt = busiAmt;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getVouchType() {
        return vouchType;
    }

    public void setVouchType(String vouchType) {
        this.vouchType = vouchType;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getValdqt() {
        return valdqt;
    }

    public void setValdqt(String valdqt) {
        this.valdqt = valdqt;
    }

    public String getVchqut() {
        return vchqut;
    }

    public void setVchqut(String vchqut) {
        this.vchqut = vchqut;
    }

    public String getAcblnc() {
        return acblnc;
    }

    public void setAcblnc(String acblnc) {
        this.acblnc = acblnc;
    }

    public String getAvablc() {
        return avablc;
    }

    public void setAvablc(String avablc) {
        this.avablc = avablc;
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

    public String getOnlineSign() {
        return onlineSign;
    }

    public void setOnlineSign(String onlineSign) {
        this.onlineSign = onlineSign;
    }

    public String getOccurType() {
        return occurType;
    }

    public void setOccurType(String occurType) {
        this.occurType = occurType;
    }

    /**
     * Returns 0 because no field is a file descriptor, the only special content this bitmask
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields one after another with no tags, so position alone identifies each value,
     * and this order must match the Parcel constructor exactly. A null field is written as a null
     * marker and comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._RejCode);
        dest.writeString(this.applyNo);
        dest.writeString(this.custId);
        dest.writeString(this.status);
        dest.writeString(this.status1);
        dest.writeString(this.prodId);
        dest.writeString(this.busiAmt);
        dest.writeString(this.term);
        dest.writeString(this.payMethod);
        dest.writeString(this.vouchType);
        dest.writeString(this.purpose);
        dest.writeString(this.orgId);
        dest.writeString(this.applyDate);
        dest.writeString(this.valdqt);
        dest.writeString(this.vchqut);
        dest.writeString(this.acblnc);
        dest.writeString(this.avablc);
        dest.writeString(this.beginDate);
        dest.writeString(this.endDate);
        dest.writeString(this.onlineSign);
        dest.writeString(this.occurType);
    }

    /**
     * Empty constructor for building a bean field by field through the setters; every field starts
     * as null.
     */
    public ConsumerLoanBean() {
    }

    /**
     * Reads the values back in the exact order writeToParcel wrote them. Suppose custId and status
     * were swapped on one side only: custId would receive the status value and the reverse, with
     * no error raised. Any new field must therefore be added at the same position in both methods.
     */
    protected ConsumerLoanBean(Parcel in) {
        this._RejCode = in.readString();
        this.applyNo = in.readString();
        this.custId = in.readString();
        this.status = in.readString();
        this.status1 = in.readString();
        this.prodId = in.readString();
        this.busiAmt = in.readString();
        this.term = in.readString();
        this.payMethod = in.readString();
        this.vouchType = in.readString();
        this.purpose = in.readString();
        this.orgId = in.readString();
        this.applyDate = in.readString();
        this.valdqt = in.readString();
        this.vchqut = in.readString();
        this.acblnc = in.readString();
        this.avablc = in.readString();
        this.beginDate = in.readString();
        this.endDate = in.readString();
        this.onlineSign = in.readString();
        this.occurType = in.readString();
    }

    /**
     * Required public static hook: the platform looks up this field by name to rebuild a bean, and
     * newArray gives it a correctly typed array for parcelled arrays of beans.
     */
    public static final Creator<ConsumerLoanBean> CREATOR = new Creator<ConsumerLoanBean>() {
        @Override
        public ConsumerLoanBean createFromParcel(Parcel source) {
            return new ConsumerLoanBean(source);
        }

        @Override
        public ConsumerLoanBean[] newArray(int size) {
            return new ConsumerLoanBean[size];
        }
    };
}
