/*
 * Holds ten String values for one recommended case: type, name, cover, area, style, house type, a
 * new flag, and the designer's name and image. Each has a plain getter and setter, and nothing is
 * parsed, defaulted or validated, so unset fields read back as null. Serializable lets an instance
 * be carried in an Android Bundle or Intent.
 */
package com.evrinex.talvario.consumer.newhome.entity;

import java.io.Serializable;

public class RecommedCase implements Serializable {

    /**
     * Case type is free text here; any mapping from its value to a screen or behaviour belongs to
     * whoever reads it.
     */
    private String case_type;
    private String case_name;
    private String cover;
    private String designer_image;
    /**
     * Stored as a String, so a value such as a digit or a word is returned exactly as it was set.
     */
    private String is_new;
    private String house_area;
    private String style;
    private String case_id;
    private String designer_name;
    private String house_type;

    public String getCase_type() {
        return case_type;
    }

    public void setCase_type(String case_type) {
        this.case_type = case_type;
    }

    public String getCase_name() {
        return case_name;
    }

    public void setCase_name(String case_name) {
        this.case_name = case_name;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCover() {
        return cover;
    }

    public void setDesigner_image(String designer_image) {
        this.designer_image = designer_image;
    }

    public String getDesigner_image() {
        return designer_image;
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

    public void setDesigner_name(String designer_name) {
        this.designer_name = designer_name;
    }

    public String getDesigner_name() {
        return designer_name;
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

}
