/*
 * Holder for an integer code and an optional source string. fromSource defaults to empty when only
 * the code is given, and both fields are public, with matching accessors.
 */
package com.evrinex.talvario.consumer.material.base;

/**
 * 返回H5 的状态码
 */

public class H5WebCode {

    public H5WebCode(int code) {
        this.code = code;
    }

    public H5WebCode(int code,String from){
        this.code = code;
        this.fromSource = from;
    }

    public String fromSource = "";

    public String getFromSource() {
        return fromSource;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public int code;
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
