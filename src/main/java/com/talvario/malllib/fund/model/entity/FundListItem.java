/*
 * Holds one fund log record as a serializable bean, produced by the models when they parse the
 * list reply into FundListEntity and passed on to the list adapters. Every field is a String, so
 * amounts, times and type codes arrive unparsed and any arithmetic, comparison or date formatting
 * has to convert them first. The class has no logic beyond its getters and setters.
 */
package com.talvario.malllib.fund.model.entity;

import java.io.Serializable;

public class FundListItem implements Serializable{

    /**
     * A fixed version id keeps previously serialized records readable after unrelated edits;
     * changing it makes those records fail to deserialize.
     */
    private static final long serialVersionUID = 7202816137606351956L;

    /**
     * All fields are plain Strings and none is checked, so a value absent from the reply stays
     * null.
     */
    private String id;
    private String memberId;
    private String logType;
    private String accountType;
    private String orderId;
    private String payAmount;
    private String beforeAmount;
    private String opAmount;
    private String afterAmount;
    private String payTime;
    private String createdTime;
    private String activityId;
    private String subLogType;
    private String logInfo;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public String getLogType() {
        return logType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setBeforeAmount(String beforeAmount) {
        this.beforeAmount = beforeAmount;
    }

    public String getBeforeAmount() {
        return beforeAmount;
    }

    public void setOpAmount(String opAmount) {
        this.opAmount = opAmount;
    }

    public String getOpAmount() {
        return opAmount;
    }

    public void setAfterAmount(String afterAmount) {
        this.afterAmount = afterAmount;
    }

    public String getAfterAmount() {
        return afterAmount;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getSubLogType() {
        return subLogType;
    }

    public void setSubLogType(String subLogType) {
        this.subLogType = subLogType;
    }

    public String getLogInfo() {
        return logInfo;
    }

    public void setLogInfo(String logInfo) {
        this.logInfo = logInfo;
    }
}
