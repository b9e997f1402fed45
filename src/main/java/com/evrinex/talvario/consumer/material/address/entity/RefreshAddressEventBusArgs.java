/*
 * Event payload that tells listeners to refresh, delete or reset addresses, carried as one of
 * three int constants.
 */
package com.evrinex.talvario.consumer.material.address.entity;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RefreshAddressEventBusArgs {

    public static final int ARGS_REFRESH_VALUE = 0;
    public static final int ARGS_DELETE_VALUE = 1;
    public static final int ARGS_RESET_VALUE = 2;
    private int type;

    public RefreshAddressEventBusArgs(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Source-only IntDef that lets lint check ints against these three values; the constructor
     * parameter is not annotated, so it accepts any int.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ARGS_REFRESH_VALUE, ARGS_DELETE_VALUE, ARGS_RESET_VALUE})
    @interface TypeValue {
    }
}
