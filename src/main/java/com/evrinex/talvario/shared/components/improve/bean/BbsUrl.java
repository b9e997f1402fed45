/*
 * Serializable holder for two URL strings, one for design and one for diary, exposed through plain
 * getters and setters with no validation.
 */
package com.evrinex.talvario.shared.components.improve.bean;

import java.io.Serializable;

public class BbsUrl implements Serializable {
    private String design_url;

    private String diary_url;

    public String getDesign_url() {
        return design_url;
    }

    public void setDesign_url(String design_url) {
        this.design_url = design_url;
    }

    public String getDiary_url() {
        return diary_url;
    }

    public void setDiary_url(String diary_url) {
        this.diary_url = diary_url;
    }
}
