package com.evrinex.talvario.shared.components.common.entity;

/**
 * EventBus event asking the home screen to act; resultCode says what to do.
 */
public class SendCode {
    private int resultCode;

    public SendCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
