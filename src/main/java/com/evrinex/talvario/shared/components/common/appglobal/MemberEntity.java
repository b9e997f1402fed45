/*
 * Serializable holder of the signed-in member's fields. Gson fills it from the login answer, and
 * several fields accept both snake_case and camelCase keys through SerializedName alternates.
 * getMemberType prefers a type set in memory through setMemberType over the deserialized
 * member_type.
 */
package com.evrinex.talvario.shared.components.common.appglobal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in member as the login answer gives it (plus account and X_Token added by the
 * client); stored by AccountManager.
 */
public class MemberEntity implements Serializable {
    /**
     * Fixed version, so stored serialized copies stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String account;
    private String avatar;
    private String mobile;
    /**
     * Gson reads "nick_name" or "nickName" and writes "nick_name".
     */
    @SerializedName(value = "nick_name", alternate = {"nickName"})
    private String nickName;
    /**
     * Gson reads "X_Token" or "token" and writes it back as "X_Token".
     */
    @SerializedName(value = "X_Token", alternate = {"token"})
    private String token;
    /**
     * Public and also reachable through getters; Gson reads "member_type" or "memberType".
     */
    @SerializedName(value = "member_type", alternate = {"memberType"})
    public String member_type;
    /**
     * transient, so neither Gson nor Java serialization keeps it; after a reload getMemberType
     * falls back to member_type.
     */
    private transient String memberType;
    private String acs_member_id;
    /** The ACS session of the login, sent by the issue service requests as X-SESSION. */
    private String acs_x_session;
    private String hs_uid;
    private String hasRecord;
    private String accessToken;
    private String ezUid;
    /**
     * Gson reads "j_member_id" or "jMemberId".
     */
    @SerializedName(value = "j_member_id", alternate = {"jMemberId"})
    public String jMemberId;
    /**
     * Gson reads "nim_token" or "nimToken"; there is no getter, so callers read the public field.
     */
    @SerializedName(value = "nim_token", alternate = {"nimToken"})
    public String nimToken;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getToken() {
        return token;
    }

    public String getMember_type() {
        return member_type;
    }

    public void setMember_type(String member_type) {
        this.member_type = member_type;
    }

    /**
     * For example, with member_type "1" and setMemberType("2") this returns "2"; after the entity
     * is deserialized again it returns "1".
     */
    public String getMemberType() {
        return memberType != null ? memberType : member_type;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public String getAcs_member_id() {
        return acs_member_id;
    }

    public void setAcs_member_id(String acs_member_id) {
        this.acs_member_id = acs_member_id;
    }

    public String getAcs_x_session() {
        return acs_x_session;
    }

    public String getHs_uid() {
        return hs_uid;
    }

    public String getHasRecord() {
        return hasRecord;
    }

    public void setHasRecord(String hasRecord) {
        this.hasRecord = hasRecord;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getEzUid() {
        return ezUid;
    }

    public String getjMemberId() {
        return jMemberId;
    }
}
