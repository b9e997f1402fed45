/*
 * Holds brand details reached from Product and ChildSKU through brandResponseBean and filled by
 * JSON parsing. The scalar fields are strings, and the four list fields hold string entries. No
 * field has a default, so any key missing from the response stays null. No serialVersionUID is
 * declared, so Java derives one from the class shape, and adding or changing a field alters it.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * sku's brand information
 */
public class Brand implements Serializable {
    /**
     * 产品名称
     */
    public String brandName;
    /**
     * 品牌Id
     */
    public String brandId;
    /**
     * 品牌的拼音
     */
    public String pinyin;
    /**
     * 品牌logo
     */
    public String logo;
    /**
     * 产品描述
     */
    public String description;
    /**
     * 地区
     */
    public String region;
    /**
     * 品牌母公司的ID
     */
    public String brandOwner;
    /**
     * 代理商的ID
     */
    public String brandDealer;
    /**
     * 代理商所存入的保证金的范围
     */
    public ArrayList<String> deposit;
    /**
     * 代理商的交付时间
     */
    public ArrayList<String> deliverTime;
    /**
     * 关联的分类信息
     */
    public ArrayList<String> relatedCategory;
    /**
     * 关联代理商
     */
    public ArrayList<String> brandCorrelation;

    @Override
    public String toString() {
        // Lists every field, and the lists print through ArrayList.toString, for example
        // deposit=[a, b] or deposit=null.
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
