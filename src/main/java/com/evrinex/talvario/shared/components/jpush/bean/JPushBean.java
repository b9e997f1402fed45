/*
 * Gson fills these public fields from push payload JSON by their @SerializedName keys, so the
 * hyphenated "loc-key" key lands in locKey. The nested customData object is read into a
 * CustomDataBean, which is Serializable like this class.
 */
package com.evrinex.talvario.shared.components.jpush.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class JPushBean implements Serializable{

    /**
     * appId
     */
    @SerializedName("appId")
    public String appId;

    /**
     * assetId
     */
    @SerializedName("assetId")
    public String assetId;

    /**
     * loc-key
     */
    @SerializedName("loc-key")
    public String locKey;

    /**
     * args的集合
     */
    @SerializedName("args")
    public List<String> args;

    /**
     * key
     */
    @SerializedName("key")
    public String key;

    /**
     * data的集合
     */
    @SerializedName("data")
    public List<String> data;

    /**
     * 自定义字段
     */
    @SerializedName("customData")
    public CustomDataBean customData;

}
