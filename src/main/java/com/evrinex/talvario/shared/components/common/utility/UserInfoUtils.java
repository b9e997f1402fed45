package com.evrinex.talvario.shared.components.common.utility;

import android.text.TextUtils;

import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;

public final class UserInfoUtils {

    private UserInfoUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Returns an empty string, never null, when no user is stored or the stored token is empty.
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
     * Falls back to "0" rather than null when no user is stored or the id is empty by
     * StringUtils.isEmpty.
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
     * Unlike getToken and getJMemberId, returns null when no user is stored or the field is empty.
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
     * Returns null when no user is stored or the uid is empty.
     */
    public static String getUid() {
        String uid = null;
        MemberEntity informationEntity = AccountManager.getUserInfo();
        if (informationEntity != null && !TextUtils.isEmpty(informationEntity.getHs_uid())) {
            uid = informationEntity.getHs_uid();
        }
        return uid;
    }

    public static String getMobileNumber() {
        String phoneNumber = null;
        MemberEntity informationEntity = AccountManager.getUserInfo();
        if (informationEntity != null && !TextUtils.isEmpty(informationEntity.getMobile())) {
            phoneNumber = informationEntity.getMobile();
        }
        return phoneNumber;
    }
}
