/*
 * Holds seven String values about one designer, including avatar and background image, styles and
 * years of work, each reached through its own setter and getter with no checking or conversion.
 * Serializable allows an instance to be passed between Android components in a Bundle.
 */
package com.evrinex.talvario.consumer.newhome.entity;

import java.io.Serializable;

public class Designers implements Serializable {
    private String designer_avatar;
    private String hs_uid;
    private String backgroundImage;
    private String designer_name;
    /**
     * A single String, so several styles, if present, arrive already joined; nothing here splits
     * them.
     */
    private String styles;
    private String designer_id;
    /**
     * Years of work are text, so sorting or comparing them as numbers needs parsing by the caller.
     */
    private String work_years;

    public void setDesigner_avatar(String designer_avatar) {
        this.designer_avatar = designer_avatar;
    }

    public String getDesigner_avatar() {
        return designer_avatar;
    }

    public void setHs_uid(String hs_uid) {
        this.hs_uid = hs_uid;
    }

    public String getHs_uid() {
        return hs_uid;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setDesigner_name(String designer_name) {
        this.designer_name = designer_name;
    }

    public String getDesigner_name() {
        return designer_name;
    }

    public void setStyles(String styles) {
        this.styles = styles;
    }

    public String getStyles() {
        return styles;
    }

    public void setDesigner_id(String designer_id) {
        this.designer_id = designer_id;
    }

    public String getDesigner_id() {
        return designer_id;
    }

    public void setWork_years(String work_years) {
        this.work_years = work_years;
    }

    public String getWork_years() {
        return work_years;
    }
}
