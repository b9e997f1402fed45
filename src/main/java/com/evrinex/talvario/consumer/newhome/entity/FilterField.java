package com.evrinex.talvario.consumer.newhome.entity;

import android.os.Bundle;

/**
 * EventBus message carrying a filter selection: result code 5 for the 2D list, 6 for the 3D list.
 */
public class FilterField {
    private int resultCode;
    private Bundle bundle;

    public FilterField(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.bundle = bundle;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
