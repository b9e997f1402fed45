/*
 * A sample-room entry from the goods response. The default_img and case_information JSON keys map
 * to camel-case fields through @SerializedName.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SampleRoom implements Serializable {

    public int type;
    public String url;

    @Deprecated
    public List<CaseStyleBean> caseList;
    @SerializedName("default_img")
    public String defaultImg;
    @SerializedName("case_information")
    public String caseInformation;
}
