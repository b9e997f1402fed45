/*
 * Describes one variant of a Product, held in its childSKUs and customChildSKUs lists. It has its
 * own names, images, prices, model files, brand and the attribute values that define it. Fields
 * are public and filled by JSON parsing, so their names must match the response keys. isLocked and
 * locked are separate fields, and so are isCustomizable and customizable. Under default field
 * naming each pair reads two different JSON keys, so one field can be true while its twin is
 * false.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.entity;

import java.io.Serializable;
import java.util.List;

public class ChildSKU implements Serializable {

    /**
     * 对应sku_catalog_entry_id/classification_catalog_entry_id/style_catalog_entry_id
     */
    public String catalogEntryTypeCode;
    /**
     * 产品名称
     */
    public String name;
    public String partNumber;
    /**
     * 产品短描述
     */
    public String shortDescription;
    /**
     * 产品长描述
     */
    public String longDescription;
    /**
     * 产品缩略图
     */
    public String thumbnail;
    /**
     * 产品大图
     */
    public String fullImage;
    /**
     * 产品品牌
     */
    public String manufacturer;
    /**
     * sku的唯一标识
     */
    public String uniqueId;
    /**
     * 产品属性描述
     */

    public List<AttributeSelectedValue> descriptionAttributes;
    /**
     * 产品可选型号/颜色/大小
     */

    public List<AttributeSelectedValue> definingAttributes;
    /**
     * 产品价格信息
     */

    public List<Price> prices;
    /**
     * 模型文件信息
     */

    public Model model;
    /**
     * 产品视图信息
     */

    public List<Image> images;
    /**
     * 是否定制
     */
    public boolean isCustomizable;
    /**
     * 品牌信息
     */

    public Brand brandResponseBean;
    /**
     * 产品归属地
     */

    public String ownerId;
    /**
     * 归属地锁价
     */
    public boolean isLocked;
    /**
     * 代理商的ID
     */
    public String dealerId;
    /**
     * 供货地区
     */
    public String region;
    // 是否上架
    public boolean onShelf;
    /**
     * 父sku id
     */
    public String parentCatentryId;
    /**
     * Filled only from a "locked" key, and nothing here keeps it in step with isLocked.
     */
    public boolean locked;

    public boolean customizable;

    /**
     * Stays false when the response omits it.
     */
    public boolean isAvailable;


    @Override
    public String toString() {
        // Prints every field, nesting the toString of attributes, prices, images and brand. Model
        // defines no toString, so the model prints in the default class@hash form.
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

    private static final long serialVersionUID = -4580329383298782811L;

}
