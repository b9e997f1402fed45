/*
 * This plain Serializable bean can travel with the profile passed as an Intent extra.
 * ConsumerEssentialInfoActivity reads the nickname and mobile number from it. Each field stays
 * null until set or filled from JSON.
 */
package com.evrinex.talvario.consumer.consumer.personal.entity;

import java.io.Serializable;

/**
 * Basic part of the member profile: avatar, nickname and mobile number.
 */
public class Basic implements Serializable {
    private String avatar;
    private String nickName;
    private String mobileNumber;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
