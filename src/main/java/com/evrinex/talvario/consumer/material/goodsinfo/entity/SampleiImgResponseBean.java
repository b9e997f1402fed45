package com.evrinex.talvario.consumer.material.goodsinfo.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * SampleiImgResponseBean entity
 */
public class SampleiImgResponseBean implements Serializable {
    /**
     * 样板间图片属性
     */
    public int type;

    /**
     * 图片url
     */
    public String url;
    /**
     * 图片名
     */
    public String img;

    /**
     * 空间id
     */
    @SerializedName("sample_space_id")
    public String sampleSpaceId;
    /**
     * 样板间id
     */
    @SerializedName("sample_id")
    public String sampleId;

    //关联商品
    public List<Product> productResponseBeanLists;


}
