/*
 * Serializable row of the construction-project page, made of five string fields with plain getters
 * and setters and no checks or defaults.
 */
package com.evrinex.talvario.consumer.common.construction.entity;

import java.io.Serializable;

/**
 * One row of the construction-project page (construct/designer/page): the fields
 * ConstructionAdapter shows; projectNum opens the detail.
 */
public class Data implements Serializable {

    /**
     * Project number; it is the key used to open the project's detail, so it should be set on
     * every row.
     */
    private String projectNum;
    private String ownerName;
    /**
     * Phone number kept as a string, so it keeps the exact text it was given.
     */
    private String phoneNum;
    private String address;
    /**
     * Housing estate name, kept apart from the street address.
     */
    private String housingEstate;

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
}
