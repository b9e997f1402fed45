package com.evrinex.talvario.shared.components.common.entity;

/**
 * EventBus message from an H5 page to the home screen; code says which home tab it asks for.
 */
public class HomeSendCode {

    private int code;

    public HomeSendCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
