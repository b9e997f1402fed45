/*
 * Describes one row of a project's refund list: six fields with setters and getters and no logic.
 * RefundListContract.RefundListView receives lists of these for display.
 */
package com.evrinex.talvario.consumer.common.construction.entity;

import java.io.Serializable;

public class RefundList implements Serializable  {

    private String refundId;
    private String createTime;
    /**
     * refundStatus is a primitive int, so a row built without it reads 0. Every other field reads
     * null until set.
     */
    private int refundStatus;
    private String projectNo;
    private String projectName;
    /**
     * The field is named ordersId, plural, while RefundDetail uses orderId, so code that maps
     * between the two must use each name as it stands.
     */
    private String ordersId;

    public void setRefundId(String refundId){
        this.refundId = refundId;
    }
    public String getRefundId(){
        return this.refundId;
    }
    public void setCreateTime(String createTime){
        this.createTime = createTime;
    }
    public String getCreateTime(){
        return this.createTime;
    }
    public void setRefundStatus(int refundStatus){
        this.refundStatus = refundStatus;
    }
    public int getRefundStatus(){
        return this.refundStatus;
    }
    public void setProjectNo(String projectNo){
        this.projectNo = projectNo;
    }
    public String getProjectNo(){
        return this.projectNo;
    }
    public void setProjectName(String projectName){
        this.projectName = projectName;
    }
    public String getProjectName(){
        return this.projectName;
    }
    public void setOrdersId(String ordersId){
        this.ordersId = ordersId;
    }
    public String getOrdersId(){
        return this.ordersId;
    }

}
