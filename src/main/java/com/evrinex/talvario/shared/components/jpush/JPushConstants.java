/*
 * Preference keys under which the push registration id is stored; PushNotificationHttpManager
 * reads the first one.
 */
package com.evrinex.talvario.shared.components.jpush;

public class JPushConstants {
    private static final String BASE_PATH = "com.evrinex.evvenia.marketplace";
    public static final String SP_KEY_JPUSH_REGISTRATION_ID = BASE_PATH + ".REGID";
    public static final String SP_KEY_JPUSH_REGISTRATION_ID_NEW = "com.evrinex.talvario.consumer.regionid";

}
