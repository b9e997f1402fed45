/*
 * Serializable holder for a designer's profile summary: avatar, nickname, price figures,
 * experience, follower count, follow state, real-name flag, style names and measurement price. It
 * carries values only through plain getters and setters, with no parsing, defaults or validation,
 * so every field is null, zero or false until something sets it.
 */
package com.evrinex.talvario.consumer.common.decorationdesigners.entity;

import java.io.Serializable;

/**
 * 设计师简介
 */

public class DesignerDetailHomeBean implements Serializable {

    private String avatar;
    /**
     * The design price and its min and max bounds are kept as Strings, exactly as supplied;
     * nothing here converts or compares them numerically.
     */
    private String designPrice;

    private String designPriceMin;

    private String designPriceMax;
    private String experience;
    private String jmemberId;

    private String nickName;

    /**
     * Follower count as a plain int, separate from whether the current viewer follows, which is
     * isFollowing.
     */
    private int follows;
    /**
     * Real-name status is an int code rather than a boolean; this class gives no meaning to its
     * values.
     */
    private int isRealName;
    /**
     * Its getter is named isIsFollowing and its setter setIsFollowing, matching the field name
     * with an extra prefix.
     */
    private boolean isFollowing;

    private String styleNames;

    /**
     * Unlike the design prices this is a double, so an unset value reads as 0.0 rather than null.
     */
    private double measurementPrice;

    public String getStyleNames() {
        return styleNames;
    }

    public void setStyleNames(String styleNames) {
        this.styleNames = styleNames;
    }

    public double getMeasurementPrice() {
        return measurementPrice;
    }

    public void setMeasurementPrice(double measurementPrice) {
        this.measurementPrice = measurementPrice;
    }

    public String getDesignPriceMin() {
        return designPriceMin;
    }

    public void setDesignPriceMin(String designPriceMin) {
        this.designPriceMin = designPriceMin;
    }

    public String getDesignPriceMax() {
        return designPriceMax;
    }

    public void setDesignPriceMax(String designPriceMax) {
        this.designPriceMax = designPriceMax;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIsRealName() {
        return isRealName;
    }

    public void setIsRealName(int isRealName) {
        this.isRealName = isRealName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public boolean isIsFollowing() {
        return isFollowing;
    }

    public void setIsFollowing(boolean isFollowing) {
        this.isFollowing = isFollowing;
    }

    public int getFollows() {
        return follows;
    }

    public void setFollows(int follows) {
        this.follows = follows;
    }

    public String getDesignPrice() {
        return designPrice;
    }

    public void setDesignPrice(String designPrice) {
        this.designPrice = designPrice;
    }

    public String getJmemberId() {
        return jmemberId;
    }

    public void setJmemberId(String jmemberId) {
        this.jmemberId = jmemberId;
    }

}
