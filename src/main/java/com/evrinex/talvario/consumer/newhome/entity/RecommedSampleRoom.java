/*
 * Holds nine String values for one recommended sample room: its name, image, description, package
 * name, price, case id and type, and the designer's name and image. Every member is a plain setter
 * or getter with no checks, so values come back exactly as they went in. Serializable allows the
 * object to be passed in a Bundle or Intent.
 */
package com.evrinex.talvario.consumer.newhome.entity;

import java.io.Serializable;

public class RecommedSampleRoom implements Serializable {
    private String designer_image;
    /**
     * Price is text, not a number, so it keeps whatever currency symbol or formatting the source
     * gave, and callers must parse it before doing arithmetic.
     */
    private String price;
    private String package_name;
    private String sampleroom_image;
    /**
     * Case id and case type are plain Strings with no link to the other classes here.
     */
    private String case_id;
    private String description;
    private String case_type;
    private String designer_name;
    private String sampleroom_name;
    public void setDesigner_image(String designer_image) {
        this.designer_image = designer_image;
    }

    public String getDesigner_image() {
        return designer_image;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setSampleroom_image(String sampleroom_image) {
        this.sampleroom_image = sampleroom_image;
    }

    public String getSampleroom_image() {
        return sampleroom_image;
    }

    public void setCase_id(String case_id) {
        this.case_id = case_id;
    }

    public String getCase_id() {
        return case_id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setCase_type(String case_type) {
        this.case_type = case_type;
    }

    public String getCase_type() {
        return case_type;
    }

    public void setDesigner_name(String designer_name) {
        this.designer_name = designer_name;
    }

    public String getDesigner_name() {
        return designer_name;
    }

    public void setSampleroom_name(String sampleroom_name) {
        this.sampleroom_name = sampleroom_name;
    }

    public String getSampleroom_name() {
        return sampleroom_name;
    }
}
