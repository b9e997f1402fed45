/*
 * Carries the full detail of one refund as a serializable bean of ten fields, each with a setter
 * and getter and no logic. Amounts and times are Strings left exactly as set, while the two
 * statuses are ints.
 */
package com.evrinex.talvario.consumer.common.construction.entity;

import java.io.Serializable;

public class RefundDetail implements Serializable  {

    private String refundId;
    private String createTime;
    /**
     * refundStatus and processStatus are primitive ints, so they read 0 until set rather than
     * null. What each number means is not defined in this class.
     */
    private int refundStatus;
    private int processStatus;
    /**
     * The fail reason is free text and stays null unless a value was set.
     */
    private String failReason;
    /**
     * refundAmount and frozenPointAmount are Strings, so they must be parsed before any
     * arithmetic. A value that was never set reads as null, not zero.
     */
    private String refundAmount;
    private String frozenPointAmount;
    private String refundReason;
    private String projectName;
    /**
     * orderId and projectName tie the refund back to its order and project by plain value only,
     * with no object reference.
     */
    private String orderId;

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public String getRefundId() {
        return refundId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setProcessStatus(int processStatus) {
        this.processStatus = processStatus;
    }

    public int getProcessStatus() {
        return processStatus;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setFrozenPointAmount(String frozenPointAmount) {
        this.frozenPointAmount = frozenPointAmount;
    }

    public String getFrozenPointAmount() {
        return frozenPointAmount;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
