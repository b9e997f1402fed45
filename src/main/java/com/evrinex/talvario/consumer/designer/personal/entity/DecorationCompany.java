package com.evrinex.talvario.consumer.designer.personal.entity;

import java.io.Serializable;

/**
 * A decoration company offered for a construction package: its code and the name shown.
 */
public class DecorationCompany implements Serializable {
    private String code;
    private String showName;

    public String getCode() {
        return code;
    }

    public String getShowName() {
        return showName;
    }
}
