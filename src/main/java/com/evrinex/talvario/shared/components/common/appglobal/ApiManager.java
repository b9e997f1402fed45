package com.evrinex.talvario.shared.components.common.appglobal;

/**
 * The API environment the app runs against, as the React Native screens are told it.
 */
public class ApiManager {

    /**
     * The environment code set by EnvironmentConfig.initEnvironment ("A" alpha, "U" UAT, "" production).
     */
    public static String getApiEvnVersionName() {
        return EnvironmentConfig.API_VERSION_NAME;
    }
}
