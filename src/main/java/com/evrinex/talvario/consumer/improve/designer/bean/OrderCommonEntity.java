/*
 * Gson model for one page of a designer's demand list: a count and a list read from the JSON key
 * "demands". Each OrderListEntity maps the server's camelCase keys onto snake_case fields through
 * @SerializedName. The fields have only getters, so the values come only from parsing. Fields stay
 * null, or 0 for count, when a key is absent.
 */
package com.evrinex.talvario.consumer.improve.designer.bean;

import com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.entity.Bidder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a designer's orders, as the designer demand list answers it (count and demands).
 */
public class OrderCommonEntity implements Serializable {

    /**
     * The server's count. It has no annotation, so it is read from the key "count", and it stays 0
     * when that key is missing.
     */
    private int count;
    /**
     * The JSON key is "demands", not the field name.
     */
    @SerializedName("demands")
    private List<OrderListEntity> order_list;

    public int getCount() {
        return count;
    }

    public List<OrderListEntity> getOrder_list() {
        return order_list;
    }

    /**
     * One demand of the page. Unlike OrderBeiShuBean, which reads the same needsId key as an int,
     * this class reads it as a String.
     */
    public static class OrderListEntity implements Serializable {
        @SerializedName("needsId")
        private String needs_id;
        @SerializedName("communityName")
        private String community_name;
        @SerializedName("provinceName")
        private String province_name;
        @SerializedName("cityName")
        private String city_name;
        @SerializedName("districtName")
        private String district_name;
        @SerializedName("houseType")
        private String house_type;
        @SerializedName("decorationStyle")
        private String decoration_style;
        @SerializedName("contactsName")
        private String contacts_name;
        @SerializedName("contactsMobile")
        private String contacts_mobile;
        /**
         * avatar and wk_template_id carry no annotation, so the JSON keys must match these field
         * names exactly.
         */
        private String avatar;
        private String wk_template_id;
        /**
         * Each Bidder carries the workflow node its bid stands at (wk_cur_sub_node_id, delivery)
         * and the thread and designer to chat with.
         */
        private List<Bidder> bidders;

        public String getNeeds_id() {
            return needs_id;
        }

        public String getCommunity_name() {
            return community_name;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getDistrict_name() {
            return district_name;
        }

        public String getHouse_type() {
            return house_type;
        }

        public String getDecoration_style() {
            return decoration_style;
        }

        public String getContacts_name() {
            return contacts_name;
        }

        public String getContacts_mobile() {
            return contacts_mobile;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getWk_template_id() {
            return wk_template_id;
        }

        public List<Bidder> getBidders() {
            return bidders;
        }
    }
}
