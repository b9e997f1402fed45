/*
 * Maps one main project entry from JSON through Gson: @SerializedName links snake_case keys to
 * camelCase fields, and unannotated fields such as city, phase or area use their own names as
 * keys.
 */
package com.evrinex.talvario.consumer.consumer.project.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MainProject implements Serializable {

    /**
     * The key string must match the JSON key letter for letter; with any other spelling Gson
     * leaves mainProjrctId at 0.
     */
    @SerializedName("main_projrct_id")
    public int mainProjrctId;
    @SerializedName("construction_id")
    public int constructionId;
    @SerializedName("design_id")
    public String designId;
    @SerializedName("consumer_name")
    public String consumerName;
    @SerializedName("consumer_mobile")
    public String consumerMobile;
    public String province;
    @SerializedName("province_name")
    public String provinceName;
    public String city;
    @SerializedName("city_name")
    public String cityName;
    public String district;
    @SerializedName("district_name")
    public String districtName;
    @SerializedName("community_name")
    public String communityName;
    @SerializedName("is_new")
    public String isNew;
    public String type;
    public String phase;
    public String channel;
    public String contest;
    public String store;
    public String area;
    public String halls;
    public String bathrooms;
    @SerializedName("material_id")
    public int materialId;
    /**
     * Stays -1 when booking_status is absent from the JSON, because Gson builds the object through
     * the no-argument constructor, where this initializer runs.
     */
    @SerializedName("booking_status")
    public int bookingStatus = -1;
    @SerializedName("design_stage")
    public boolean designStage;
    @SerializedName("construction_stage")
    public boolean constructionStage;

}
