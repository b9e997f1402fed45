/*
 * Holds one construction project's detail record as a serializable bean of fourteen String fields,
 * each with a plain getter and setter. Nothing here validates, parses or formats the values, so
 * amounts, area, phone number and time go in and come out as the exact text that was set.
 */
package com.evrinex.talvario.consumer.common.construction.entity;

import java.io.Serializable;

/**
 * Serializable works here because every field is a String, so the whole object can go through Java
 * serialization without custom handling.
 */
public class ConstructionProjectDetails implements Serializable {

    /**
     * The creation time is kept as text in whatever format the source supplied, so any sorting or
     * date arithmetic needs the caller to parse it first.
     */
    private String createTime;
    private String projectType;
    /**
     * refundAmount, unAmount, projectAmount and amounted are all Strings, so a caller must parse
     * them before comparing or summing them. Each stays null until its setter runs.
     */
    private String refundAmount;
    private String ownerNum;
    /**
     * The room area is text too, and no unit or number format is applied here.
     */
    private String roomArea;
    private String unAmount;
    private String projectNum;
    private String ownerName;
    private String phoneNum;
    private String address;
    private String housingEstate;
    /**
     * The id of the order this project came from is stored as given, with no check that it is
     * present or unique.
     */
    private String sourceOrderId;
    private String projectAmount;
    private String amounted;


    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getOwnerNum() {
        return ownerNum;
    }

    public void setOwnerNum(String ownerNum) {
        this.ownerNum = ownerNum;
    }

    public String getRoomArea() {
        return roomArea;
    }

    public void setRoomArea(String roomArea) {
        this.roomArea = roomArea;
    }

    public String getUnAmount() {
        return unAmount;
    }

    public void setUnAmount(String unAmount) {
        this.unAmount = unAmount;
    }

    public String getProjectNum() {
        return projectNum;
    }

    public void setProjectNum(String projectNum) {
        this.projectNum = projectNum;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHousingEstate() {
        return housingEstate;
    }

    public void setHousingEstate(String housingEstate) {
        this.housingEstate = housingEstate;
    }

    public String getSourceOrderId() {
        return sourceOrderId;
    }

    public void setSourceOrderId(String sourceOrderId) {
        this.sourceOrderId = sourceOrderId;
    }

    public String getProjectAmount() {
        return projectAmount;
    }

    public void setProjectAmount(String projectAmount) {
        this.projectAmount = projectAmount;
    }

    public String getAmounted() {
        return amounted;
    }

    public void setAmounted(String amounted) {
        this.amounted = amounted;
    }

}
