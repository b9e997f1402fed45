/*
 * Mutable, Serializable holder for one user's profile: identity and names, contact details, region
 * codes with their display names, verification and binding flags, and coupon and point counts.
 * Each field is private and reached only through a plain getter and setter pair that stores or
 * returns the value unchanged, with no checks, parsing or derived values. Unset int fields read as
 * 0 and unset String fields as null, so callers cannot tell an unset number from a real 0.
 */
package com.evrinex.talvario.consumer.personalcenter.consumer.entity;

import java.io.Serializable;

public class UserEssentialInfoEntity implements Serializable {

    /**
     * Kept as a bare int with no meaning assigned to its values in this class, and a gender that
     * was never set reads as 0.
     */
    private int gender;
    /**
     * This flag and the next are ints while is_order_sms and mobile_binding_status are Strings, so
     * each must be compared using the type it is stored as.
     */
    private int is_validated_by_mobile;
    private int is_email_binding;
    private int couponsAmount;
    private String is_order_sms;
    private String first_name;
    private String nick_name;
    private String qq;
    /**
     * Defaults to 0 when never set, which this class cannot tell apart from a member whose id
     * really is 0.
     */
    private int member_id;
    private String hitachi_account;
    private String last_name;
    /**
     * Dates here and in birthday are kept as raw Strings with no format enforced or parsed, so any
     * ordering or comparison is left to the caller.
     */
    private String register_date;
    private String avatar;
    private String user_name;
    /**
     * The raw city, district and province values are stored separately from city_name,
     * district_name and province_name below, and setting one never updates its counterpart.
     */
    private String city;
    private String email;
    private String birthday;
    private String district;
    private String province;
    private String home_phone;
    private String address;
    private String mobile_number;
    private String mobile_binding_status;
    private int audit_status;
    private String zip_code;
    private int has_secreted;

    /**
     * Display-name fields for the region values above; each is filled on its own and may be null
     * even when the matching raw value is set.
     */
    private String district_name;
    private String city_name;
    private String thread_id;
    private int high_level_status;
    private String province_name;
    /**
     * Point and coupon counts are plain ints with no lower bound, so a negative value passed to a
     * setter is stored as is.
     */
    private int pointAmount;

    /**
     * Stores the string unchanged, so an empty or malformed birthday is accepted.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * Set independently of is_validated_by_mobile; nothing in this class keeps the two consistent.
     */
    public void setMobile_binding_status(String mobile_binding_status) {
        this.mobile_binding_status = mobile_binding_status;
    }

    public String getMobile_binding_status() {
        return mobile_binding_status;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getGender() {
        return gender;
    }

    public void setIs_email_binding(int is_email_binding) {
        this.is_email_binding = is_email_binding;
    }

    public int getIs_email_binding() {
        return is_email_binding;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setAudit_status(int audit_status) {
        this.audit_status = audit_status;
    }

    public int getAudit_status() {
        return audit_status;
    }

    public void setHas_secreted(int has_secreted) {
        this.has_secreted = has_secreted;
    }

    public int getHas_secreted() {
        return has_secreted;
    }

    public void setZip_code(String zip_code) {
        this.zip_code = zip_code;
    }

    public String getZip_code() {
        return zip_code;
    }

    public void setHigh_level_status(int high_level_status) {
        this.high_level_status = high_level_status;
    }

    public int getHigh_level_status() {
        return high_level_status;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setThread_id(String thread_id) {
        this.thread_id = thread_id;
    }

    public String getThread_id() {
        return thread_id;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince() {
        return province;
    }

    public void setIs_validated_by_mobile(int is_validated_by_mobile) {
        this.is_validated_by_mobile = is_validated_by_mobile;
    }

    public int getIs_validated_by_mobile() {
        return is_validated_by_mobile;
    }

    /**
     * Accepts any int, including negatives, and nothing here combines it with pointAmount.
     */
    public void setCouponsAmount(int couponsAmount) {
        this.couponsAmount = couponsAmount;
    }

    public int getCouponsAmount() {
        return couponsAmount;
    }

    public void setIs_order_sms(String is_order_sms) {
        this.is_order_sms = is_order_sms;
    }

    public String getIs_order_sms() {
        return is_order_sms;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getQq() {
        return qq;
    }

    /**
     * Overwrites the id without checks, and passing 0 makes the entity look as if no id was ever
     * set.
     */
    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setHitachi_account(String hitachi_account) {
        this.hitachi_account = hitachi_account;
    }

    public String getHitachi_account() {
        return hitachi_account;
    }

    public void setHome_phone(String home_phone) {
        this.home_phone = home_phone;
    }

    public String getHome_phone() {
        return home_phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setPointAmount(int pointAmount) {
        this.pointAmount = pointAmount;
    }

    public int getPointAmount() {
        return pointAmount;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setRegister_date(String register_date) {
        this.register_date = register_date;
    }

    public String getRegister_date() {
        return register_date;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrict() {
        return district;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    /**
     * Stores the number string exactly as given, with no normalisation or format check.
     */
    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public String getMobile_number() {
        return mobile_number;
    }
}
