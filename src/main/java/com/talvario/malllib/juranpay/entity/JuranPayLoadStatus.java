/*
 * Application and activation states. The text of each constant equals its name, except SQZT_NULL,
 * which is the fallback.
 */
package com.talvario.malllib.juranpay.entity;

import com.evrinex.talvario.shared.components.common.utility.StringUtils;

public enum JuranPayLoadStatus {
    SQZT_NULL(""),
    SQZT_XTJJ("SQZT_XTJJ"),
    SQZT_SQ("SQZT_SQ"),
    SQZT_TG("SQZT_TG"),
    SQZT_JJ("SQZT_JJ"),
    SQZT_JH("SQZT_JH"),
    SQZT_SPZ("SQZT_SPZ"),
    SQZT_TH("SQZT_TH"),
    YSJHZT_00("YSJHZT_00"),
    YSJHZT_01("YSJHZT_01"),
    YSJHZT_02("YSJHZT_02");
    private String value;

    JuranPayLoadStatus(String value) {
        this.value = value;
    }

    /**
     * Returns the stored text, not name(). getStatus looks constants up by name.
     */
    @Override
    public String toString() {
        return value;
    }

    /**
     * Looks up by constant name. An empty name, or one that is not declared here, gives
     * SQZT_NULL.
     */
    public static JuranPayLoadStatus getStatus(String statusName){
        JuranPayLoadStatus status=JuranPayLoadStatus.SQZT_NULL;
        if (StringUtils.isEmpty(statusName)){
            return status;
        }
        try {
            // valueOf matches constant names exactly and case-sensitively, so "sqzt_tg" or
            // "SQZT_TG " reaches the catch and gives SQZT_NULL.
            return JuranPayLoadStatus.valueOf(statusName);
        } catch (IllegalArgumentException e) {
            return status;
        }
    }
}
