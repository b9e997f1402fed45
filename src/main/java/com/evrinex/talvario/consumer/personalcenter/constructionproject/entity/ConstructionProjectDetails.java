/*
 * Holds the data for one construction project's details: owner, contact, location, area and
 * several contract amounts. Every field is a String with a plain getter and setter, and the class
 * implements Serializable so an instance can be written out as a whole.
 */
package com.evrinex.talvario.consumer.personalcenter.constructionproject.entity;

import java.io.Serializable;

/**
 * 施工项目详情数据的实体类.
 */
public class ConstructionProjectDetails implements Serializable{
    private String projectNum; //项目编号
    private String ownerNum; //业主编号
    private String ownerName; //业主姓名
    private String phoneNum; //联系电话
    private String address; //通信地址
    private String housingEstate; //所在小区
    /**
     * Area and amount values are stored as text, so callers must parse them before comparing or
     * adding them.
     */
    private String roomArea; //建筑面积
    private String unAmount; //结算合同额
    private String amounted; //已收金额
    private String sourceOrderId; //对应的订单Id
    /**
     * Kept separate from unAmount, so the latest contract amount and the settlement amount can
     * hold different values.
     */
    private String projectAmount; //最新合同金额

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
