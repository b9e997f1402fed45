/*
 * Both methods return the same fixed JSON config address, so the backup is the same as the
 * primary.
 */
package com.valrinor.talvario.helpers;

public class ConfigUrls {

    public static String getCnConfigUrl() {
        return "http://config.example/configfiles/ver_1/1.0/android_config_cn_v1.0.json";
    }

    public static String getCnConfigUrlBackup() {
        return "http://config.example/configfiles/ver_1/1.0/android_config_cn_v1.0.json";
    }

}
