package com.evrinex.talvario.shared.components.common.entity.microbean;

import java.io.Serializable;

/**
 * A member of a construction project and the role held in it.
 */
public class Member implements Serializable {

    private String uid;
    private String role;

    public String getUid() {
        return uid;
    }

    public String getRole() {
        return role;
    }
}
