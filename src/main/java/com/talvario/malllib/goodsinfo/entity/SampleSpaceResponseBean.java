/*
 * Serializable sample-space record read by Gson, holding name and description text, an id read
 * from the sample_id key, a type and its image list.
 */
package com.talvario.malllib.goodsinfo.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 样板间
*/

public class SampleSpaceResponseBean implements Serializable {

    public String name;
    public String describe;
    @SerializedName("sample_id")
    public String sampleId;
    public int type;

    public List<SampleiImgResponseBean> sampleiImgResponseBeans;
}
