/*
 * Two plugin entry points; toString returns each one's fixed code instead of the constant name.
 */
package com.talvario.malllib.juranpay.entity;

public enum JuranPayEntranceType {
    Wallet("QBTZ"),
    Amount("EDTZ");

    private String value;

    JuranPayEntranceType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }


}
