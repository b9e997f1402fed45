/*
 * Role, uid and sign-off flag of one member, filled by Gson from JSON; there are no setters.
 */
package com.evrinex.talvario.shared.components.common.entity.microbean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One member's confirmation of a sub task.
 */
public class Confirm implements Serializable {

    private String role;
    private String uid;
    /**
     * Gson matches key names exactly, so without this the "signoff" key would leave the flag
     * false.
     */
    @SerializedName("signoff")
    private boolean signOff;

    public String getRole() {
        return role;
    }

    public String getUid() {
        return uid;
    }

    public boolean isSignOff() {
        return signOff;
    }
}
