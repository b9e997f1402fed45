/*
 * Static getters that read fields of the member record held by AccountManager. Each call fetches
 * the stored MemberEntity again and returns the requested field when the record exists and the
 * field is non-empty. Otherwise it returns a fallback: an empty string for the token, "0" for the
 * jMemberId, and null for every other field. The Context overloads ignore their argument and
 * delegate to the no-argument forms.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.content.Context;
import android.text.TextUtils;

import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;

public final class UserInfoUtils {

    /**
     * Throws even when reached through reflection, so the class stays a holder of static methods
     * only.
     */
    private UserInfoUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Returns "" rather than null when no user is stored or the token is empty, so callers can use
     * the result in a string without a null check.
     */
    public static String getToken() {
        String token = "";
        MemberEntity infoEntity = AccountManager.getUserInfo();
        if (infoEntity != null && !TextUtils.isEmpty(infoEntity.getToken())) {
            token = infoEntity.getToken();
        }
        return token;
    }

    /**
     * Falls back to the string "0", not null. It uses the same-package StringUtils.isEmpty for the
     * emptiness test, unlike the other getters, which use TextUtils.
     */
    public static String getJMemberId() {
        String memberId = "0";
        MemberEntity infoEntity = AccountManager.getUserInfo();
        if (infoEntity != null && !StringUtils.isEmpty(infoEntity.getjMemberId())) {
            memberId = infoEntity.getjMemberId();
        }
        return memberId;
    }

    /**
     * Returns null both when no user is stored and when the member type is empty, so callers
     * cannot tell those two cases apart.
     */
    public static String getMemberType() {
        String member_type = null;
        MemberEntity infoEntity = AccountManager.getUserInfo();
        if (infoEntity != null && !TextUtils.isEmpty(infoEntity.getMember_type())) {
            member_type = infoEntity.getMember_type();
        }
        return member_type;
    }

    /**
     * The value comes from the entity's Hs_uid field. It is null when the record or the field is
     * missing or empty.
     */
    public static String getUid() {
        String uid = null;
        MemberEntity informationEntity = AccountManager.getUserInfo();
        if (informationEntity != null && !TextUtils.isEmpty(informationEntity.getHs_uid())) {
            uid = informationEntity.getHs_uid();
        }
        return uid;
    }

    /**
     * Returns null rather than an empty string, so callers must null-check the result before
     * formatting or dialling it.
     */
    public static String getMobileNumber() {
        String phoneNumber = null;
        MemberEntity informationEntity = AccountManager.getUserInfo();
        if (informationEntity != null && !TextUtils.isEmpty(informationEntity.getMobile())) {
            phoneNumber = informationEntity.getMobile();
        }
        return phoneNumber;
    }

    /**
     * The signed-in member's ACS member id, null when no user is stored or the id is empty.
     */
    public static String getAcsMemberId() {
        String acsMemberId = null;
        MemberEntity infoEntity = AccountManager.getUserInfo();
        if (infoEntity != null && !TextUtils.isEmpty(infoEntity.getAcs_member_id())) {
            acsMemberId = infoEntity.getAcs_member_id();
        }
        return acsMemberId;
    }

    /**
     * The signed-in member's ACS session, null when no user is stored or it is empty.
     */
    public static String getAcsXSession() {
        String xSession = null;
        MemberEntity infoEntity = AccountManager.getUserInfo();
        if (infoEntity != null && !TextUtils.isEmpty(infoEntity.getAcs_x_session())) {
            xSession = infoEntity.getAcs_x_session();
        }
        return xSession;
    }

    /** The stored user is app-wide; the context forms read the same values. */
    public static String getAcsMemberId(Context context) {
        return getAcsMemberId();
    }

    /**
     * The context is never read; it only gives callers that hold a Context a matching signature.
     */
    public static String getToken(Context context) {
        return getToken();
    }

    public static String getMemberType(Context context) {
        return getMemberType();
    }

    public static String getUid(Context context) {
        return getUid();
    }
}
