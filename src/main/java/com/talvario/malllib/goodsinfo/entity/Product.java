/*
 * Aggregate shown by View.updateGoodsInfoView. It holds catalog data, attributes, prices, images,
 * brand and child SKUs from the product JSON. GoodsInfoRepository copies in fields from the
 * response wrapper (merchantMobile, stores, sampleroom, activityInfo, coupons, discount) and sets
 * flashSaleInfo from the first tag of the first activity. Unsent fields keep Java defaults, except
 * catalogEntryId, which starts as an empty string.
 */
package com.talvario.malllib.goodsinfo.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Product implements Serializable {
    /**
     * Pins the serialization version id.
     */
    private static final long serialVersionUID = 3851584537321348877L;

    /**
     * 收藏商品id
     */
    public String catalogEntryId = "";

    /**
     * 商品是否有货
     */
    public boolean isAvailable;

    /**
     * 是否可定制
     */
    public boolean isCustomizable;

    /**
     * 是否被锁定 ,true/false
     */
    public boolean isLocked;

    /**
     * 目录类型:BUNDLE/PRODUCT
     */
    public String catalogEntryTypeCode;

    /**
     * 名称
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
     * 唯一id,皮肤id
     */
    public String uniqueId;

    /**
     * 属性列表
     */
    public List<AttributeSelectedValue> descriptionAttributes;

    /**商品是否单一sku*/
    public boolean hasSingleSKU;

    /**
     * 可用属性列表
     */
    public List<ProductAttribute> availAttributes;

    /**
     * 可定制的可用属性列表
     */
    public List<ProductAttribute> customAvailAttributes;

    /**
     * 价格列表priceOriginal
     */
    public List<Price> priceOriginal;

    /**
     * 价格列表prices
     */
    public List<Price> prices;

    /**
     * 商品优惠信息列表
     */
    public List<PromotionInfo> activityInfo;

    /**
     * 快抢表
     */
    public FlashSaleInfo flashSaleInfo;

    /**
     * 模型url
     */
    public Model model;

    /**
     * 图片列表
     */
    public List<Image> images;

    /**
     * 品牌信息
     */
    public Brand brandResponseBean;

    /**
     * 所属经销商
     */
    public String ownerId;

    /**
     * 经销商id
     */
    public String dealerId;

    /**
     * 商品所属地区
     */
    public String region;

    /**
     * 父节点id
     */
    public String parentCatentryId;

    /**
     * 经销商号码
     */
    public String merchantMobile;

    /**
     * 子商品，子商品没有父商品信息
     */
    public List<ChildSKU> childSKUs;

    /**
     * 定制子商品
     */
    public List<ChildSKU> customChildSKUs;

    /**
     * 是否上下架
     */
    public boolean onShelf;

    /**
     * 秀场列表
     */
    public List<SampleRoom> sampleroom;
    /**
     * 商铺列表
     */
    public ArrayList<Store> stores;
    /**
     * 优惠券列表
     */
    public List<Coupons> coupons;

    /**
     * Filled only from the product JSON itself; the repository does not touch it.
     */
    public List<ProductTagResponseBeans> productTagResponseBeans;

    /**
     * Copied from the wrapper's getDiscount() as a plain string list with no further parsing.
     */
    public List<String> discount;
}
