/*
 * Immutable event carrying one int type code; the constants name the refresh, delete and reset
 * codes, but any int is accepted.
 */
package com.talvario.malllib.address.entity;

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
}
