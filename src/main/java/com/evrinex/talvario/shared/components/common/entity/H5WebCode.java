/*
 * Pairs an integer code with a fromSource label. fromSource starts as an empty string rather than
 * null, so the one-argument constructor leaves it empty and getFromSource returns non-null unless
 * a caller assigns null.
 */
package com.evrinex.talvario.shared.components.common.entity;

public class H5WebCode {
    public int code;
    public String fromSource = "";

    public H5WebCode(int code) {
        this.code = code;
    }

    public H5WebCode(int code, String fromSource) {
        this.code = code;
        this.fromSource = fromSource;
    }

    public String getFromSource() {
        return fromSource;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

}
