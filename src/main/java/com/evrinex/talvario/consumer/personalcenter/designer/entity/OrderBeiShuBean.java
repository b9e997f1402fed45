/*
 * Gson model for one page of a designer's demand list: a count and the list read from the JSON key
 * "demands". It has the same shape as OrderCommonEntity but different per-demand fields.
 * BeiShuNeedsOrderListBean maps camelCase keys onto snake_case fields through @SerializedName.
 * Fields stay null, or 0 for the ints, when a key is absent.
 */
package com.evrinex.talvario.consumer.personalcenter.designer.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a designer's order list, as the designer demand list answers it (count and demands).
 */
public class OrderBeiShuBean implements Serializable {

    private int count;
    /**
     * The JSON key is "demands", not the field name.
     */
    @SerializedName("demands")
    private List<BeiShuNeedsOrderListBean> beishu_needs_order_list;

    public int getCount() {
        return count;
    }

    public List<BeiShuNeedsOrderListBean> getBeishu_needs_order_list() {
        return beishu_needs_order_list;
    }

    public static class BeiShuNeedsOrderListBean implements Serializable {
        /**
         * needsId is read as an int here, so Gson expects a number; OrderCommonEntity reads the
         * same key as a String.
         */
        @SerializedName("needsId")
        private int needs_id;
        @SerializedName("communityName")
        private String community_name;
        @SerializedName("contactsMobile")
        private String contacts_mobile;
        @SerializedName("contactsName")
        private String contacts_name;
        @SerializedName("provinceName")
        private String province_name;
        @SerializedName("cityName")
        private String city_name;
        @SerializedName("districtName")
        private String district_name;
        /**
         * avatar carries no annotation, so its JSON key must be "avatar".
         */
        private String avatar;
        @SerializedName("customerId")
        private String customer_id;
        /**
         * Read from the key "beishuThreadId".
         */
        @SerializedName("beishuThreadId")
        private String beishu_thread_id;
        /**
         * contest is public, has no annotation and has no getter, so it is filled from the key
         * "contest" and read directly.
         */
        public String contest;

        public int getNeeds_id() {
            return needs_id;
        }

        public String getCommunity_name() {
            return community_name;
        }

        public String getContacts_mobile() {
            return contacts_mobile;
        }

        public String getContacts_name() {
            return contacts_name;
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

        public String getAvatar() {
            return avatar;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public String getBeishu_thread_id() {
            return beishu_thread_id;
        }
    }
}
