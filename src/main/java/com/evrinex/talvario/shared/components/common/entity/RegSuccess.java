package com.evrinex.talvario.shared.components.common.entity;

import android.os.Bundle;

/**
 * EventBus event about the signed-in member and the home screens. resultCode says what happened
 * (3 login, 4 role changed, ...); loginToken carries the member JSON where there is one.
 */
public class RegSuccess {
    private int resultCode;
    private String loginToken;
    private Bundle bundle;

    public RegSuccess(int resultCode) {
        this.resultCode = resultCode;
    }

    public RegSuccess(int resultCode, String loginToken) {
        this.resultCode = resultCode;
        this.loginToken = loginToken;
    }

    public RegSuccess(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.bundle = bundle;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
