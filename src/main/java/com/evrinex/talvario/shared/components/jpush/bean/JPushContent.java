/*
 * Gson reads the msg_key and msg_content JSON arrays into two string lists; either field stays
 * null when its key is absent.
 */
package com.evrinex.talvario.shared.components.jpush.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class JPushContent implements Serializable {

    /**
     * msg_key : ["any_string"]
     */

    @SerializedName("msg_key")
    public List<String> msgKey;

    /**
     * msg_content : ["any_string"]
     */

    @SerializedName("msg_content")
    public List<String> msgContent;
}
