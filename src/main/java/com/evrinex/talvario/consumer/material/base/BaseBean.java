/*
 * Base for response beans. Gson fills msg and maps the JSON keys error_id and error_code onto
 * errorId and errorCode, and toString prints all three.
 */
package com.evrinex.talvario.consumer.material.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 基类
 */

public abstract class BaseBean implements Serializable{

    public String msg;

    @SerializedName("error_id")
    public String errorId;

    @SerializedName("error_code")
    public int errorCode;

    @Override
    public String toString() {
        return "BaseBean{" +
                "errorId='" + errorId + '\'' +
                ", errorCode=" + errorCode +
                ", msg='" + msg + '\'' +
                '}';
    }
}
