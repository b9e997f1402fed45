package com.evrinex.talvario.consumer.material.goodsinfo.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * SampleSpaceResponseBean entity
 */
public class SampleSpaceResponseBean implements Serializable {
    /**
     * 样板间id
     */
    @SerializedName("sample_id")
    public String sampleId;
    /**
     * 类型
     */
    public int type;
    /**
     * 空间昵称
     */
    public String name;
    /**
     * 描述信息
     */
    public String describe;


    //关联的图片
    public List<SampleiImgResponseBean> sampleiImgResponseBeans;

}
