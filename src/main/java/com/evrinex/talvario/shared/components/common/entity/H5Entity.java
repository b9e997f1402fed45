/*
 * Plain Gson target for an H5 link's query parameters. Each field is a String named exactly as its
 * parameter key, and only getters are given, so values come only from deserialization. Fields
 * absent from the link stay null. Serializable, so an instance can travel in an Intent extra or
 * Bundle.
 */
package com.evrinex.talvario.shared.components.common.entity;

import java.io.Serializable;

/**
 * The query parameters of an H5 page's app link (operationType and what that operation needs),
 * read with Gson from the link's parameter map.
 */
public class H5Entity implements Serializable {

    /**
     * Gson matches keys case-sensitively, so "operationType" and "operationtype" fill separate
     * fields; a link may use either, and readers check the one they expect.
     */
    private String operationType;
    /**
     * Filled only from the all-lowercase "operationtype" key.
     */
    private String operationtype;
    private String operationContent;
    private String categoryid;
    private String catalogid;
    private String title;
    private String goodid;
    private String flashid;
    private String activityid;
    private String sku;
    private String designerid;
    private String memberid;
    private String caseid;
    /**
     * Kept as the raw parameter text; no parsing to a boolean happens here.
     */
    private String isnew;
    private String type;
    private String content;
    private String image;
    private String url;
    private String name;
    private String mobile;
    private String uid;

    /**
     * Returns only the camelCase key's value; see getOperationtype for the lowercase one.
     */
    public String getOperationType() {
        return operationType;
    }

    public String getOperationtype() {
        return operationtype;
    }

    public String getOperationContent() {
        return operationContent;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public String getCatalogid() {
        return catalogid;
    }

    public String getTitle() {
        return title;
    }

    public String getGoodid() {
        return goodid;
    }

    public String getFlashid() {
        return flashid;
    }

    public String getActivityid() {
        return activityid;
    }

    public String getSku() {
        return sku;
    }

    public String getDesignerid() {
        return designerid;
    }

    public String getMemberid() {
        return memberid;
    }

    public String getCaseid() {
        return caseid;
    }

    public String getIsnew() {
        return isnew;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUid() {
        return uid;
    }
}
