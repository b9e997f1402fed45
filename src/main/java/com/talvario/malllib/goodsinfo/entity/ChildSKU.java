/*
 * Holds one child SKU of a product: names, descriptions, images, attribute lists, prices, model
 * and texture URLs, brand, ownership, and shelf and stock flags. Instances arrive inside
 * Product.childSKUs and customChildSKUs after the product response is parsed. The pairs
 * isLocked/locked and isCustomizable/customizable are separate fields, so setting one never
 * updates the other. Readers must pick the one the response fills.
 */
package com.talvario.malllib.goodsinfo.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @使用场景 : 商品（SKU）
 * @结果 :
 */

public class ChildSKU implements Serializable {
    /**
     * Pins the serialization version id so stored or passed SKUs keep one fixed version.
     */
    private static final long serialVersionUID = -4580329383298782811L;

    /**
     * 目录类型:PRODUCT
     */
    public String catalogEntryTypeCode;

    /**
     * 名称;
     */
    public String name;

    /**
     * 编号
     */
    public String partNumber;

    /**
     * 简短描述
     */
    public String shortDescription;

    /**
     * 详细描述
     */
    public String longDescription;

    /**
     * 缩略图
     */
    public String thumbnail;

    /**
     * 大图
     */
    public String fullImage;

    /**
     * 制造商
     */
    public String manufacturer;

    /**
     * 唯一id，皮肤id
     */
    public String uniqueId;

    /**
     * 属性列表
     */
    public List<AttributeSelectedValue> descriptionAttributes;

    /**
     * Same element type as descriptionAttributes, kept as its own list so defining and descriptive
     * attributes are not mixed.
     */
    public List<AttributeSelectedValue> definingAttributes;

    /**
     * 价格列表
     */
    public List<Price> prices;

    /**
     * 模型url地址
     */
    public Model model;

    /**
     * 图片列表
     */
    public List<Image> images;

    /**
     * 可定制
     */
    public boolean isCustomizable;

    /**
     * 品牌信息
     */
    public Brand brandResponseBean;

    /**
     * 拥有者id
     */
    public String ownerId;

    /**
     * 是否被锁定
     */
    public boolean isLocked;

    /**
     * 经销商id
     */
    public String dealerId;

    /**
     * 商品所属地区
     */
    public String region;

    /**
     * 上下架
     */
    public boolean onShelf;

    /**
     * 父节点id
     */
    public String parentCatentryId;

    /**
     * 是否被锁定
     */
    public boolean locked;


    /**
     * 是否可定制
     */
    public boolean customizable;

    /**
     * 是否有货
     */
    public boolean isAvailable;

    @Override
    public String toString() {
        return "ChildSKU{" +
                "catalogEntryTypeCode='" + catalogEntryTypeCode + '\'' +
                ", name='" + name + '\'' +
                ", partNumber='" + partNumber + '\'' +
                ", shortDescription='" + shortDescription + '\'' +
                ", longDescription='" + longDescription + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", fullImage='" + fullImage + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", uniqueId='" + uniqueId + '\'' +
                ", descriptionAttributes=" + descriptionAttributes +
                ", definingAttributes=" + definingAttributes +
                ", prices=" + prices +
                ", model=" + model +
                ", images=" + images +
                ", isCustomizable=" + isCustomizable +
                ", brandResponseBean=" + brandResponseBean +
                ", ownerId='" + ownerId + '\'' +
                ", isLocked=" + isLocked +
                ", dealerId='" + dealerId + '\'' +
                ", region='" + region + '\'' +
                ", onShelf=" + onShelf +
                ", parentCatentryId='" + parentCatentryId + '\'' +
                ", locked=" + locked +
                ", customizable=" + customizable +
                ", isAvailable=" + isAvailable +
                '}';
    }
}
