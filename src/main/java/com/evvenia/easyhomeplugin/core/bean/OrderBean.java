/*
 * Bundles the sixteen string fields of an order, filled through setters and made Parcelable so it
 * can travel in an Android Parcel. writeToParcel and the Parcel constructor use one fixed field
 * order, from merchantRate to term. CREATOR connects the platform to that constructor. Rates,
 * amounts, charge and dates are all kept as unparsed text, so any calculation or formatting
 * happens in the caller.
 */
package com.evvenia.easyhomeplugin.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderBean implements Parcelable {

    /**
     * Every field may be null; nothing here checks that orderNo or amount is set before
     * parcelling.
     */
    private String merchantRate;
    private String memo;
    private String phone;
    private String storeNo;
    private String custRate;
    private String payTerm;
    private String charge;
    private String orderNo;
    private String amount;
    private String entrance;
    private String tokenId;
    private String merNo;
    private String tranDate;
    private String prodId;
    private String boothNo;
    private String term;

    public String getMerchantRate() {
        return merchantRate;
    }

    public void setMerchantRate(String merchantRate) {
        this.merchantRate = merchantRate;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public String getCustRate() {
        return custRate;
    }

    public void setCustRate(String custRate) {
        this.custRate = custRate;
    }

    public String getPayTerm() {
        return payTerm;
    }

    public void setPayTerm(String payTerm) {
        this.payTerm = payTerm;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getEntrance() {
        return entrance;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getMerNo() {
        return merNo;
    }

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }

    public String getTranDate() {
        return tranDate;
    }

    public void setTranDate(String tranDate) {
        this.tranDate = tranDate;
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getBoothNo() {
        return boothNo;
    }

    public void setBoothNo(String boothNo) {
        this.boothNo = boothNo;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    /**
     * Returns 0 since the bean holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the sixteen strings back to back. Because there are no field tags, a new field means
     * adding one write here and one read at the same index in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.merchantRate);
        dest.writeString(this.memo);
        dest.writeString(this.phone);
        dest.writeString(this.storeNo);
        dest.writeString(this.custRate);
        dest.writeString(this.payTerm);
        dest.writeString(this.charge);
        dest.writeString(this.orderNo);
        dest.writeString(this.amount);
        dest.writeString(this.entrance);
        dest.writeString(this.tokenId);
        dest.writeString(this.merNo);
        dest.writeString(this.tranDate);
        dest.writeString(this.prodId);
        dest.writeString(this.boothNo);
        dest.writeString(this.term);
    }

    /**
     * Starts an empty order whose fields are all null until setters run.
     */
    public OrderBean() {
    }

    /**
     * Reads in the same order as writeToParcel. For instance, if tokenId and merNo were swapped
     * only here, an order with tokenId T and merNo M would come back with tokenId M and merNo T,
     * with no error since both are strings.
     */
    protected OrderBean(Parcel in) {
        this.merchantRate = in.readString();
        this.memo = in.readString();
        this.phone = in.readString();
        this.storeNo = in.readString();
        this.custRate = in.readString();
        this.payTerm = in.readString();
        this.charge = in.readString();
        this.orderNo = in.readString();
        this.amount = in.readString();
        this.entrance = in.readString();
        this.tokenId = in.readString();
        this.merNo = in.readString();
        this.tranDate = in.readString();
        this.prodId = in.readString();
        this.boothNo = in.readString();
        this.term = in.readString();
    }

    /**
     * Public static field the platform finds by name to call the Parcel constructor; newArray
     * supplies typed arrays for parcelled OrderBean arrays.
     */
    public static final Parcelable.Creator<OrderBean> CREATOR = new Parcelable.Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel source) {
            return new OrderBean(source);
        }

        @Override
        public OrderBean[] newArray(int size) {
            return new OrderBean[size];
        }
    };
}
