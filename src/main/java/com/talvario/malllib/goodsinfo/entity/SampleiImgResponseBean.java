/*
 * Serializable sample image record read by Gson: image and link strings, a type, the space and
 * sample ids read from snake_case keys, and its products.
 */
package com.talvario.malllib.goodsinfo.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 样板间
*/

public class SampleiImgResponseBean implements Serializable {


    public String img;
    public String url;
    public int type;
    @SerializedName("sample_space_id")
    public String sampleSpaceId;
    @SerializedName("sample_id")
    public String sampleId;

    public List<Product> productResponseBeanLists;
}
