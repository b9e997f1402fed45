/*
 * Gson model of the version file. The "android" key holds a list of AppVersion entries, each with
 * a status, platform, update level, version code, download URL, message lines and local
 * notification entries. Implementing Serializable lets UpdateAppFragment put the whole object into
 * its argument Bundle.
 */
package com.evrinex.talvario.shared.components.improve.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 版本更新的数据模型
 *
 */

public class Version implements Serializable {


    @SerializedName("android")
    public List<AppVersion> android;

    public static class AppVersion implements Serializable {

        public int status;
        public String platform;
        public int level;
        /**
         * SerializedName maps the snake_case JSON keys onto the camelCase fields. Fields without
         * the annotation must match their key names exactly.
         */
        @SerializedName("version_code")
        public int versionCode;
        @SerializedName("download_url")
        public String downloadUrl;
        public List<String> message;
        @SerializedName("local_notifications")
        public List<LocalNotifications> localNotifications;

        public static class LocalNotifications implements Serializable {
            public String key;
            public int time;
            public String message;

        }

    }


}
