/*
 * Keeps process-wide hosts for the API, mobile pages, H5 pages and image service, plus a
 * production flag, in mutable static fields. initEnvironment chooses the set of hosts by platform
 * code and passes each one through server. server can redirect them to a base URL from the
 * talvario.server system property. Config reads API_DOMAIN only at its own initialization, so
 * initEnvironment has to be called before that.
 */
package com.evrinex.talvario.shared.components.common.appglobal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EnvironmentConfig {

    /**
     * Source retention drops this annotation at compile time, and it lists no allowed values, so
     * initEnvironment accepts any string at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlatformType {
    }

    public static final String ALPHA_PLATFORM = "A";//测试环境 调试使用
    public static final String UAT_PLATFORM = "U";//UAT环境
    public static final String PRODUCT_PLATFORM = "";//生产环境 正式上线使用

    public static String API_VERSION_NAME = ALPHA_PLATFORM;

    public static boolean IS_PRODUCTION = false;

    /**
     * The defaults match the alpha branch, except that M_HOST and H5_HOST stay empty until
     * initEnvironment runs.
     */
    public static String API_DOMAIN = server("https://alpha-api.service.example");

    public static String M_HOST = "";
    public static String H5_HOST = "";

    public static String IMAGE_SERVICE_API_DOMAIN = server("http://img-beta.images.example/");


    public static void initEnvironment(@PlatformType String type) {
        API_VERSION_NAME = type;
        // A null type throws NullPointerException here, after API_VERSION_NAME has already been
        // set to null.
        switch (API_VERSION_NAME) {
            case ALPHA_PLATFORM:
                IS_PRODUCTION = false;
                API_DOMAIN = "https://alpha-api.service.example";
                M_HOST = "https://alpha-m.service.example/cn";
                H5_HOST = "https://alpha-www.service.example/cn";
                IMAGE_SERVICE_API_DOMAIN = "http://img-beta.images.example/";
                break;
            case UAT_PLATFORM:
                IS_PRODUCTION = false;
                API_DOMAIN = "https://uat-api.service.example";
                M_HOST = "https://uat-m.service.example/cn";
                H5_HOST = "https://api-uat.service.example/cn";
                IMAGE_SERVICE_API_DOMAIN = "http://img-beta.images.example/";
                break;

            // Any code other than the alpha or UAT ones falls through to the production settings
            // and sets IS_PRODUCTION to true.
            case PRODUCT_PLATFORM:
            default:
                IS_PRODUCTION = true;
                API_DOMAIN = "https://api.service.example";
                M_HOST = "https://m.service.example/cn";
                H5_HOST = "https://www.service.example";
                IMAGE_SERVICE_API_DOMAIN = "http://img2.service.example/";
                break;
        }
        API_DOMAIN = server(API_DOMAIN);
        M_HOST = server(M_HOST);
        H5_HOST = server(H5_HOST);
        IMAGE_SERVICE_API_DOMAIN = server(IMAGE_SERVICE_API_DOMAIN);
    }

    /**
     * With System property "talvario.server" set (by the stand-in server in stubs/server), the given
     * address with its scheme and host replaced by that base URL, path kept; unset, the address as given.
     */
    public static String server(String url) {
        String base = System.getProperty("talvario.server");
        int host = url == null ? -1 : url.indexOf("://");
        if (base == null || base.isEmpty() || host < 0) {
            return url;
        }
        int path = url.indexOf('/', host + 3);
        return base + (path < 0 ? "" : url.substring(path));
    }
}
