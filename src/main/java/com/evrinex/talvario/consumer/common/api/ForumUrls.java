/*
 * Builds the forum service base address and two post URLs from it. The sub-domain depends on
 * EnvironmentConfig.API_VERSION_NAME: "U" and "A" each get their own, and any other value keeps
 * "bbs". The result goes through EnvironmentConfig.server before it is returned.
 */
package com.evrinex.talvario.consumer.common.api;

import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;

public class ForumUrls {
    /**
     * Recomputed on every call rather than cached, so every getter reflects the current
     * configuration.
     */
    private static String buildBaseUrl() {
        String apiSubDomain = "bbs";
        switch (EnvironmentConfig.API_VERSION_NAME) {
            case "U":
                apiSubDomain = "aly-uat-bbs";
                break;
            case "A":
                apiSubDomain = "aly-alpha-bbs";
                break;
        }
        return EnvironmentConfig.server(String.format("http://%s.interior.example", apiSubDomain));
    }

    public static String getBaseUrl() {
        return buildBaseUrl();
    }

    public static String getPost3Url() {
        return buildBaseUrl() + "/post/3";
    }

    public static String getPost2Url() {
        return buildBaseUrl() + "/post/2";
    }
}
