/*
 * Describes a brand attached to products, SKUs and sample rooms: name, id, logo address,
 * description, region, owner, dealer and several string lists. Fields are public and set by JSON
 * parsing; nothing here validates them.
 */
package com.talvario.malllib.goodsinfo.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @使用场景 : 品牌实体类
 * @结果 :
 */
public class Brand implements Serializable {
    /**
     * 品牌名称
     */
    public String brandName;

    /**
     * 品牌编号
     */
    public String brandId;

    /**
     * 品牌logo<图片url>
     */
    public String logo;

    /**
     * 品牌简介
     */
    public String description;

    /**
     * 所属地区
     */
    public String region;

    /**
     * 品牌拥有方
     */
    public String brandOwner;

    /**
     * 品牌经销商
     */
    public String brandDealer;

    /**
     * 品牌关联品牌
     */
    public ArrayList<String> brandCorrelation;

    /**
     * Appears in toString between brandId and logo, away from the declaration order.
     */
    public String pinyin;

    /**
     * deliverTime, deposit and relatedCategory are plain string lists and stay null when the
     * response omits them.
     */
    public ArrayList<String> deliverTime;

    public ArrayList<String> deposit;

    public ArrayList<String> relatedCategory;

    @Override
    public String toString() {
        return "Brand{" +
                "brandName='" + brandName + '\'' +
                ", brandId='" + brandId + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", logo='" + logo + '\'' +
                ", description='" + description + '\'' +
                ", region='" + region + '\'' +
                ", brandOwner='" + brandOwner + '\'' +
                ", brandDealer='" + brandDealer + '\'' +
                ", deposit=" + deposit +
                ", deliverTime=" + deliverTime +
                ", relatedCategory=" + relatedCategory +
                ", brandCorrelation=" + brandCorrelation +
                '}';
    }
}
