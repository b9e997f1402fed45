/*
 * Serializable bean holding three strings, an image URL, a designer name and a designer image,
 * each read and written by a plain getter and setter that stores the value as given, null
 * included.
 */
package com.evrinex.talvario.consumer.newhome.entity;

import java.io.Serializable;

public class DesignerList implements Serializable {
    private String img_url;
    private String designer_name;
    private String designer_img;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getDesigner_name() {
        return designer_name;
    }

    public void setDesigner_name(String designer_name) {
        this.designer_name = designer_name;
    }

    public String getDesigner_img() {
        return designer_img;
    }

    public void setDesigner_img(String designer_img) {
        this.designer_img = designer_img;
    }
}
