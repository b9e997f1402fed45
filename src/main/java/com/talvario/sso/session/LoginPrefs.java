/*
 * Wraps SPUtils reads and writes for the login component behind a lazily created singleton. Each
 * value lives under a fixed key, so the instance itself holds no state. saveLoginInfo writes the
 * host, merge flag and uuid together and resets the login-from flag. ApiUrls reads the host and
 * uuid back.
 */
package com.talvario.sso.session;

import com.evrinex.talvario.shared.components.common.utility.SPUtils;

/**
 * SP 数据
 */
public class LoginPrefs {
    private static LoginPrefs instance;

    public static LoginPrefs getInstance() {
        if (instance == null) {
            instance = new LoginPrefs();
        }
        return instance;
    }

    public void saveLoginInfo(boolean hasMerged, String host, String uuid) {
        saveHost(host);
        setHasMergeBefore(hasMerged);
        // A fresh save always clears the login-from mark, and only setLoginFrom can turn it on
        // again.
        setLoginFrom(false);
        saveUuid(uuid);
    }

    /**
     * 保存登录环境
     */
    private void saveHost(String host) {
        SPUtils.writeString("HOST_KEY", host);
    }

    /**
     * 获取登录环境
     *
     * @return host
     */
    public String getHost() {
        // ApiUrls.getBaseUrl switches on this value, where "A" and "U" pick non-default hosts.
        return SPUtils.readString("HOST_KEY");
    }

    /**
     * 设置登录来源标记
     *
     * @param isFrom 是否
     */
    public void setLoginFrom(boolean isFrom) {
        SPUtils.writeBoolean("LOGIN_FROM", isFrom);
    }

    public boolean isLoginFrom() {
        return SPUtils.readBoolean("LOGIN_FROM", false);
    }

    private void saveUuid(String uuid) {
        SPUtils.writeString("ANDROID_UUID", uuid);
    }

    public String getUuid() {
        return SPUtils.readString("ANDROID_UUID");
    }

    public void setHasDataNotice(boolean hasData) {
        SPUtils.writeBoolean("HAS_DATA_NOTICE", hasData);
    }

    public boolean hasDataNotice() {
        return SPUtils.readBoolean("HAS_DATA_NOTICE", false);
    }

    private void setHasMergeBefore(boolean hasMerged) {
        SPUtils.writeBoolean("HAS_MERGE_BEFORE", hasMerged);
    }

    public boolean hasMergeBefore() {
        return SPUtils.readBoolean("HAS_MERGE_BEFORE", false);
    }

}
