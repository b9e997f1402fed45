/*
 * Abstract serializable base for response beans: Gson maps the JSON keys error_id and error_code
 * onto errorId and errorCode, msg binds by its own name, and toString prints all three.
 */
package com.evrinex.talvario.shared.components.common.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public abstract class BaseBean implements Serializable {
    private static final long serialVersionUID = 4212602407850899443L;

    @SerializedName("error_id")
    public String errorId;

    @SerializedName("error_code")
    public int errorCode;
    public String msg;

    @Override
    public String toString() {
        return "BaseBean{" +
                "errorId='" + errorId + '\'' +
                ", errorCode=" + errorCode +
                ", msg='" + msg + '\'' +
                '}';
    }
}
