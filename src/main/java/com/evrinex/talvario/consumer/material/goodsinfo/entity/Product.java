/*
 * Describes the product the detail screen shows. It is parsed as GoodsInfo.product and then
 * enriched by the repository, which copies merchantMobile, stores, sampleroom, flashSaleInfo,
 * coupons and discount from the wrapper. The repository also sets isPromotion from whether
 * flashSaleInfo is present. catalogEntryId is the key the repository's cache compares with the
 * requested SKU. No toString is declared, so the repository's debug log shows the product only in
 * the default class@hash form.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.entity;

import java.io.Serializable;
import java.util.List;

public class Product implements Serializable {


    private static final long serialVersionUID = 3851584537321348877L;

    /**
     * 对应catalog_entry_id/classification_id/style_id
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

    public List<ProductAttribute> availAttributes;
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


    public List<ChildSKU> childSKUs;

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

    public boolean hasSingleSKU;

    public String merchantMobile;
    /**
     * Gson keeps this initializer value when the key is absent, so the cache comparison receives a
     * non-null id unless the JSON sends an explicit null.
     */
    public String catalogEntryId = "";

    public List<ProductAttribute> customAvailAttributes;
    public List<ChildSKU> customChildSKUs;

    //门店
    public List<Store> stores;

    public List<SampleRoom> sampleroom;

    public boolean isAvailable;

    /**
     * Overwritten by the repository on every network load, so any value in the product JSON is
     * lost.
     */
    public boolean isPromotion = false;

    public FlashSaleInfo flashSaleInfo;

    public List<Price> priceOriginal;

    public List<Coupons> coupons;//优惠券

    public List<String> discount;//可享受服务

}
