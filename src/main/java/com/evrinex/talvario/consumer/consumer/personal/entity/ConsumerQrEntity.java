package com.evrinex.talvario.consumer.consumer.personal.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What a consumer's personal QR code carries, written as JSON and read back by the designer who
 * scans it. The scanning side recognises the code by its "member_id" key.
 */
public class ConsumerQrEntity implements Serializable {
    private String mobileNumber;
    private String memberType;
    @SerializedName("member_id")
    private String memberId;
    private String name;
    private String avatar;
    private String hsUid;

    public ConsumerQrEntity(String mobileNumber, String memberType, String memberId, String name, String avatar) {
        this.mobileNumber = mobileNumber;
        this.memberType = memberType;
        this.memberId = memberId;
        this.name = name;
        this.avatar = avatar;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getMemberType() {
        return memberType;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getHsUid() {
        return hsUid;
    }
}
