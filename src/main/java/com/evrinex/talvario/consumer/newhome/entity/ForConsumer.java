/*
 * Serializable model of a consumer section made of three lists (banners, cases and designers),
 * whose elements are HomeBanner objects and the inner Cases and Designers classes. Setters store
 * the list they are given and getters hand back that same list, so null passes through and changes
 * made through a returned list show up here. Cases and Designers are inner rather than static
 * nested classes, so each instance belongs to an enclosing ForConsumer, and Java serialization of
 * one also writes that enclosing object.
 */
package com.evrinex.talvario.consumer.newhome.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ForConsumer implements Serializable {

    private List<HomeBanner> banner;
    private List<Cases> cases;
    private List<Designers> designers;

    public void setBanner(List<HomeBanner> banner) {
        this.banner = banner;
    }

    public List<HomeBanner> getBanner() {
        return banner;
    }

    public void setCases(List<Cases> cases) {
        this.cases = cases;
    }

    public List<Cases> getCases() {
        return cases;
    }

    public void setDesigners(List<Designers> designers) {
        this.designers = designers;
    }

    public List<Designers> getDesigners() {
        return designers;
    }


    /**
     * One case entry; every field is a string, house_area included, so any numeric use of size or
     * area needs parsing by the reader.
     */
    public class Cases implements Serializable{

        private String cover;
        private String case_id;
        private String style;
        private String house_type;
        private String house_area;

        /**
         * Gson reads and writes this public field under the JSON key is_new; it has no accessor
         * and stays a string, not a boolean.
         */
        @SerializedName("is_new")
        public String isNew;

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getCover() {
            return cover;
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

        public void setHouse_area(String house_area) {
            this.house_area = house_area;
        }

        public String getHouse_area() {
            return house_area;
        }

    }

    /**
     * One designer entry; ids, work years and styles are all plain strings with no checks or
     * defaults.
     */
    public class Designers  implements Serializable{

        private String designer_id;
        private String hs_uid;
        private String background;
        private String designer_avatar;
        private String designer_name;
        private String work_years;
        private String styles;


        /**
         * Kept as a string, so counting or sorting by it needs a parse first.
         */
        private String attention_count;

        public void setDesigner_id(String designer_id) {
            this.designer_id = designer_id;
        }

        public String getDesigner_id() {
            return designer_id;
        }

        public void setHs_uid(String hs_uid) {
            this.hs_uid = hs_uid;
        }

        public String getHs_uid() {
            return hs_uid;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getBackground() {
            return background;
        }

        public void setDesigner_avatar(String designer_avatar) {
            this.designer_avatar = designer_avatar;
        }

        public String getDesigner_avatar() {
            return designer_avatar;
        }

        public void setDesigner_name(String designer_name) {
            this.designer_name = designer_name;
        }

        public String getDesigner_name() {
            return designer_name;
        }

        public void setWork_years(String work_years) {
            this.work_years = work_years;
        }

        public String getWork_years() {
            return work_years;
        }

        public void setStyles(String styles) {
            this.styles = styles;
        }

        public String getStyles() {
            return styles;
        }

        public void setAttention_count(String attention_count) {
            this.attention_count = attention_count;
        }

        public String getAttention_count() {
            return attention_count;
        }

    }


}
