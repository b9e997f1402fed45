/*
 * Designer search filter with getter and setter pairs over plain String fields. A field left unset
 * stays null.
 */
package com.evrinex.talvario.consumer.newhome.entity;

import java.io.Serializable;

/**
 * Designer search filter sent to designers/search.
 */
public class FindDesignerBean implements Serializable {
    /**
     * The snake_case field names are the keys this bean carries. Renaming a field changes the key
     * the search receives.
     */
    private String nick_name;
    /**
     * The experience range is held as text in two bounds, start and end, with nothing here
     * checking that start is not above end.
     */
    private String start_experience;
    private String end_experience;
    private String design_price_code;
    /**
     * Both style_names and style are held, as separate strings, and neither is derived from the
     * other here.
     */
    private String style_names;
    private String style;

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getStart_experience() {
        return start_experience;
    }

    public void setStart_experience(String start_experience) {
        this.start_experience = start_experience;
    }

    public String getEnd_experience() {
        return end_experience;
    }

    public void setEnd_experience(String end_experience) {
        this.end_experience = end_experience;
    }

    public String getDesign_price_code() {
        return design_price_code;
    }

    public void setDesign_price_code(String design_price_code) {
        this.design_price_code = design_price_code;
    }

    public String getStyle_names() {
        return style_names;
    }

    public void setStyle_names(String style_names) {
        this.style_names = style_names;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
