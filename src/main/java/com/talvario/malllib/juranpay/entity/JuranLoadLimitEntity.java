/*
 * Serializable holder for a credit-limit record: a status code with its name and text, the
 * application number, limit and amount figures, validity dates and several flags, all kept as
 * strings. There is only the implicit no-argument constructor, so every field is null until its
 * setter runs. No getter parses, formats or checks a value.
 */
package com.talvario.malllib.juranpay.entity;

import java.io.Serializable;

public class JuranLoadLimitEntity implements Serializable {
    /**
     * With a fixed serialVersionUID, adding or removing fields keeps older serialized forms
     * readable. Any field that is absent from the stream comes back null.
     */
    private static final long serialVersionUID = 3874418275712265752L;
    private String statusInfo;
    private String statusName;
    /**
     * Raw status text. JuranPayLoadStatus.getStatus can turn such text into a constant; it matches
     * the exact constant name and falls back to SQZT_NULL for anything else.
     */
    private String status;
    private String applyNo;
    private String resetAmt;
    private String resetAmtStatus;
    /**
     * Dates are kept as unparsed text, so comparing them needs conversion by the caller. String
     * order matches date order only for fixed-width formats such as yyyyMMdd.
     */
    private String beginDate;
    private String endDate;
    private String limitAmt;
    private String validLimit;
    private String ablAmt;
    private String occurType;
    private String code;
    /**
     * Flag fields such as isOpen and isConsume are strings, not booleans. Their getters are
     * getIsOpen and getIsConsume, and callers compare the text themselves.
     */
    private String isOpen;
    private String maxBusiAmt;
    private String payAmount;
    private String isConsume;
    private String limitAmountInfo;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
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

    public String getApplyNo() {
        return applyNo;
    }

    public void setApplyNo(String applyNo) {
        this.applyNo = applyNo;
    }

    public String getLimitAmountInfo() {
        return limitAmountInfo;
    }

    public void setLimitAmountInfo(String limitAmountInfo) {
        this.limitAmountInfo = limitAmountInfo;
    }

    public String getOccurType() {
        return occurType;
    }

    public void setOccurType(String occurType) {
        this.occurType = occurType;
    }

    public String getStatusInfo() {
        return statusInfo;
    }

    public void setStatusInfo(String statusInfo) {
        this.statusInfo = statusInfo;
    }
}
