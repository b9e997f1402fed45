/*
 * Serializable profile record for the current user, mixing public fields that are read directly
 * with private ones reachable only through accessors. Several private fields, such as address, the
 * name parts, the audit and register fields and member_id, have neither getter nor setter, so they
 * are filled only through reflection or deserialization. avatar and mobile_number default to empty
 * strings, while the other strings default to null and the ints to 0.
 */
package com.evrinex.talvario.shared.components.common.entity;

import java.io.Serializable;

/**
 * @Description: 用户基本信息
 */

public class MineEssentialInfo implements Serializable
{
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 8380481974310551135L;
    private String address;
    private String audit_status;
    /**
     * Starts empty so getAvatar returns non-null unless a null is assigned later.
     */
    public String avatar = "";
    public String birthday;
    public String city;
    public String city_name;
    private int couponsAmount;
    public String district;
    public String district_name;
    public String email;
    private String first_name;
    /**
     * Stored as an int code; the meaning of each value is not defined in this class.
     */
    public int gender;//性别
    private int has_secreted;
    private String high_level_status;
    private String hitachi_account;
    private String home_phone;
    /**
     * An int flag rather than a boolean; getIs_email_binding hands back the raw value, 0 when
     * absent.
     */
    private int is_email_binding;//邮箱是否绑定
    private int is_order_sms;
    private int is_validated_by_mobile;
    private String last_name;
    private String member_id;
    private String mobile_binding_status;
    /**
     * Empty by default so getMobile_number is non-null unless overwritten.
     */
    public String mobile_number = "";//手机号码
    public String nick_name;//昵称
    private int pointAmount;
    public String province;
    public String province_name;
    private String qq;//QQ
    private String register_date;
    private String register_time;
    private String thread_id;
    public String user_name;
    private String zip_code;

    /**
     * couponsAmount and pointAmount are private ints with getter and setter, reading 0 when never
     * set.
     */
    public int getCouponsAmount() {
        return couponsAmount;
    }

    public void setCouponsAmount(final int couponsAmount) {
        this.couponsAmount = couponsAmount;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public int getPointAmount() {
        return pointAmount;
    }

    public void setPointAmount(final int pointAmount) {
        this.pointAmount = pointAmount;
    }

    /**
     * city, district and province are also public, so a direct field write bypasses these setters.
     */
    public void setCity(final String city) {
        this.city = city;
    }

    public void setDistrict(final String district) {
        this.district = district;
    }

    public void setProvince(final String province) {
        this.province = province;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public int getGender() {
        return gender;
    }

    public String getHitachi_account() {
        return hitachi_account;
    }

    public String getHome_phone() {
        return home_phone;
    }

    public int getIs_email_binding() {
        return is_email_binding;
    }

    public int getIs_validated_by_mobile() {
        return is_validated_by_mobile;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getProvince() {
        return province;
    }

    public String getZip_code() {
        return zip_code;
    }

}
