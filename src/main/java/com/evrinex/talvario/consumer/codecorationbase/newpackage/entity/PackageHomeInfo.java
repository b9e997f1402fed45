/*
 * Holds the home-page showcase data: a list of model rooms and a list of brand logo strings. Each
 * model room has a house type, an area, a decoration amount and a list of images. Everything is
 * plain get/set storage with no checks, so any field may be null. The class and both nested types
 * are Serializable, so the whole tree can be stored and read back as one object.
 */
package com.evrinex.talvario.consumer.codecorationbase.newpackage.entity;

import java.io.Serializable;
import java.util.List;

/**  首页 样板间
 */

public class PackageHomeInfo implements Serializable {
    private  List<Model_room> model_room;

    public void setModel_room(List<Model_room> model_room) {
        this.model_room = model_room;
    }

    public List<Model_room> getModel_room() {
        return model_room;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to an enclosing PackageHomeInfo.
     * Serializing a Model_room therefore also writes that outer object.
     */
    public class Model_room implements Serializable{
        private  String house_type;
        private List<Images> images;
        /**
         * Amount and area are kept as raw strings; no number parsing or unit handling happens
         * here.
         */
        private String decoration_amount;
        private String house_area;

        public void setHouse_type(String house_type) {
            this.house_type = house_type;
        }

        public String getHouse_type() {
            return house_type;
        }

        public void setImages(List<Images> images) {
            this.images = images;
        }

        public List<Images> getImages() {
            return images;
        }

        public void setDecoration_amount(String decoration_amount) {
            this.decoration_amount = decoration_amount;
        }

        public String getDecoration_amount() {
            return decoration_amount;
        }

        public void setHouse_area(String house_area) {
            this.house_area = house_area;
        }

        public String getHouse_area() {
            return house_area;
        }
    }

    public class Images implements Serializable{
        private String style;
        private String cover;
        private String panorama_link;//全景图地址

        public void setPanorama_link(String panorama_link) {
            this.panorama_link = panorama_link;
        }

        public String getPanorama_link() {
            return panorama_link;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getStyle() {
            return style;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getCover() {
            return cover;
        }
    }

    private  List<String> brand_logo;

    public void setBrandLogo(List<String> brand_logo) {
        this.brand_logo = brand_logo;
    }

    public List<String> getBrandLogo() {
        return brand_logo;
    }
}
