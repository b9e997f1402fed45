/*
 * Holds one user's profile as decoded from JSON by Gson. Each field is filled from the key named
 * in its SerializedName annotation, not from the Java field name. Fields typed Object take
 * whatever JSON value arrives, so a caller must check the runtime type (for example String, Double
 * or a map) before using one. Int fields stay 0 when their key is absent or null. Being
 * Serializable lets the whole record be put into a Bundle or an Intent.
 */
package com.evrinex.talvario.shared.components.common.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EnterpriseUserInfo implements Serializable {

    @SerializedName("birthday")
    public Object birthday;
    @SerializedName("address")
    public Object address;
    @SerializedName("avatar")
    public String avatar;
    /**
     * Read as a whole int, so a JSON value with a fraction or outside int range makes Gson fail
     * the whole parse.
     */
    @SerializedName("member_id")
    public int memberId;
    @SerializedName("mobile_number")
    public String mobileNumber;
    @SerializedName("qq")
    public Object qq;
    @SerializedName("has_secreted")
    public int hasSecreted;
    @SerializedName("is_validated_by_mobile")
    public int isValidatedByMobile;
    @SerializedName("register_date")
    public String registerDate;
    @SerializedName("thread_id")
    public String threadId;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("gender")
    public int gender;
    @SerializedName("first_name")
    public String firstName;
    @SerializedName("last_name")
    public String lastName;
    @SerializedName("is_email_binding")
    public int isEmailBinding;
    @SerializedName("email")
    public String email;
    @SerializedName("high_level_status")
    public int highLevelStatus;
    @SerializedName("zip_code")
    public Object zipCode;
    @SerializedName("nick_name")
    public String nickName;
    @SerializedName("home_phone")
    public Object homePhone;
    @SerializedName("is_order_sms")
    public Object isOrderSms;
    @SerializedName("province")
    public String province;
    @SerializedName("province_name")
    public Object provinceName;
    @SerializedName("city")
    public String city;
    @SerializedName("city_name")
    public Object cityName;
    @SerializedName("district")
    public String district;
    @SerializedName("district_name")
    public Object districtName;
    @SerializedName("hitachi_account")
    public String hitachiAccount;
    @SerializedName("audit_status")
    public Object auditStatus;
    @SerializedName("mobile_binding_status")
    public Object mobileBindingStatus;


}
