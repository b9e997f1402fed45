/*
 * A plain serializable record for one fund log entry, used as the item type that the fund list
 * screens page through. Every field is a String, including the amounts and the times, so nothing
 * here parses, checks or formats values. Callers fill it only through its setters and read it
 * through its getters. No method reads or changes more than its own field.
 */
package com.evrinex.talvario.consumer.material.fund.model.entity;

import java.io.Serializable;

public class FundListItem implements Serializable {
    /**
     * Fixed version id for Java serialization; changing it makes instances serialized with the
     * current value fail to deserialize.
     */
    private static final long serialVersionUID = 7202816137606351956L;
    //id
    private String id;
    //会员id
    private String memberId;

    //log_type类型
    private String logType;

    //子log_type类型
    private String subLogType;

    //账户类型
    private String accountType;

    //日志信息
    private String logInfo;

    //订单ID
    private String orderId;

    //支付赠金金额
    private String payAmount;

    //原金额
    private String beforeAmount;

    //操作金额
    private String opAmount;

    //最终金额
    private String afterAmount;

    //预算付款时间
    private String payTime;

    //创建时间
    private String createdTime;

    //活动Id
    private String activityId;

    /**
     * Accessors store and return the value unchanged; null and empty strings are accepted as they
     * are.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberId() {
        return this.memberId;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public String getLogType() {
        return this.logType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAccountType() {
        return this.accountType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return this.orderId;
    }

    /**
     * The amount fields stay as raw strings, and nothing here ties before, operation and after
     * amounts to each other, so any arithmetic or consistency check falls to the caller.
     */
    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayAmount() {
        return this.payAmount;
    }

    public void setBeforeAmount(String beforeAmount) {
        this.beforeAmount = beforeAmount;
    }

    public String getBeforeAmount() {
        return this.beforeAmount;
    }

    public void setOpAmount(String opAmount) {
        this.opAmount = opAmount;
    }

    public String getOpAmount() {
        return this.opAmount;
    }

    public void setAfterAmount(String afterAmount) {
        this.afterAmount = afterAmount;
    }

    public String getAfterAmount() {
        return this.afterAmount;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPayTime() {
        return this.payTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getCreatedTime() {
        return this.createdTime;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityId() {
        return this.activityId;
    }

    /**
     * Sub log type and log info accessors behave the same as the rest and simply sit after the
     * others in the class.
     */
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
