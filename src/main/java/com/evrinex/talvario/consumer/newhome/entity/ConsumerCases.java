/*
 * Holds six String values describing a case: the same case fields as Cases, with no designer data,
 * each with a plain setter and getter. Nothing is validated or converted, and Serializable lets
 * instances be put in a Bundle or Intent.
 */
package com.evrinex.talvario.consumer.newhome.entity;

import java.io.Serializable;

public class ConsumerCases implements Serializable {
    private String cover;
    /**
     * Text flag, stored and returned unchanged; an unset field reads back as null.
     */
    private String is_new;
    private String house_area;
    private String case_id;
    private String style;
    private String house_type;

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCover() {
        return cover;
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
}
