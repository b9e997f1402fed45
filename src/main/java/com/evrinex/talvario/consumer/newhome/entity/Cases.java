/*
 * Holds ten String values for one design case together with its designer's identifiers, cover
 * image and nickname, each with a plain setter and getter and no checks or conversion.
 * Implementing Serializable lets an instance travel inside an Android Bundle or Intent extra,
 * which works because every field is a String.
 */
package com.evrinex.talvario.consumer.newhome.entity;

import java.io.Serializable;

public class Cases implements Serializable {
    private String cover;
    private String designer_hs_uid;
    private String designer_cover;
    private String designer_member_id;
    /**
     * Kept as text rather than a boolean, so callers decide which strings mean new; the setter
     * stores whatever it is given, null included.
     */
    private String is_new;
    /**
     * Area is also text, so any number format or unit comes from whoever sets it, and no
     * arithmetic happens here.
     */
    private String house_area;
    private String case_id;
    private String style;
    private String house_type;
    private String designer_nick_name;

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCover() {
        return cover;
    }

    public void setDesigner_hs_uid(String designer_hs_uid) {
        this.designer_hs_uid = designer_hs_uid;
    }

    public String getDesigner_hs_uid() {
        return designer_hs_uid;
    }

    public void setDesigner_cover(String designer_cover) {
        this.designer_cover = designer_cover;
    }

    public String getDesigner_cover() {
        return designer_cover;
    }

    public void setDesigner_member_id(String designer_member_id) {
        this.designer_member_id = designer_member_id;
    }

    public String getDesigner_member_id() {
        return designer_member_id;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public String getIs_new() {
        return is_new;
    }

    public void setHouse_area(String house_area) {
        this.house_area = house_area;
    }

    public String getHouse_area() {
        return house_area;
    }

    public void setCase_id(String case_id) {
        this.case_id = case_id;
    }

    public String getCase_id() {
        return case_id;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getStyle() {
        return style;
    }

    public void setHouse_type(String house_type) {
        this.house_type = house_type;
    }

    public String getHouse_type() {
        return house_type;
    }

    public void setDesigner_nick_name(String designer_nick_name) {
        this.designer_nick_name = designer_nick_name;
    }

    public String getDesigner_nick_name() {
        return designer_nick_name;
    }
}
