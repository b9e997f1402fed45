/*
 * Holds one entry of a fitting-room list: an image, a case id and a case type, all Strings with
 * plain accessors; RecommedFittingRoom keeps a list of these next to its own image.
 */
package com.evrinex.talvario.consumer.newhome.entity;

import java.io.Serializable;

public class FittingRoom implements Serializable {
    private String case_image;
    private String case_id;
    private String case_type;
    public void setCase_image(String case_image) {
        this.case_image = case_image;
    }

    public String getCase_image() {
        return case_image;
    }

    public void setCase_id(String case_id) {
        this.case_id = case_id;
    }

    public String getCase_id() {
        return case_id;
    }

    public void setCase_type(String case_type) {
        this.case_type = case_type;
    }

    public String getCase_type() {
        return case_type;
    }
}
