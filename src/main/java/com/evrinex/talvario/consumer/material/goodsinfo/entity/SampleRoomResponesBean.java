/*
 * Serializable model of one sample room that Gson fills from a JSON response. @SerializedName maps
 * snake_case keys such as designer_icon or pv_num onto the camelCase fields. The room's images,
 * spaces, linked products, case styles and brand are held as nested beans or lists of beans.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * SampleRoomResponesBean entity
 */

public class SampleRoomResponesBean implements Serializable {

    public String  id;

    /**
     * 设计师头像
     */
    @SerializedName("designer_icon")
    public String designerIcon;
    @SerializedName("designer_name")
    public String designerName;

    /**
     * 编号
     */
    @SerializedName("designerId")
    public String designerId;

    @SerializedName("asset_id")
    public String assetId;
    /**
     * Declared int, so a missing asset_version key leaves it at 0.
     */
    @SerializedName("asset_version")
    public int assetVersion;

    @SerializedName("pv_num")
    public String pvNum;

    /**
     * 房型名称
     */
    public String name;

    /**
     * 数据创建时间
     */
    public String  date;

    /**
     * 描述信息
     */
    public String describe;

    /**
     * 空间结构
     */
    public String spatialStructure;

    /**
     * 样本属性
     */
    public int type;

    public int sequence;

    /**
     * 样本图片信息
     */
    public SampleiImgResponseBean sampleiImgResponseBean;

    /**
     *样本空间信息
     */
    public List<SampleSpaceResponseBean> sampleSpaceResponseBeans;

    /**
     * 关联商品
     */
    public List<Product> productResponseBeanList;

    public List<CaseStyleBean> caseStyle;

    public Brand brandResponseBean;


}
