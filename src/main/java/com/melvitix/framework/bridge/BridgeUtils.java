package com.melvitix.framework.bridge;

import android.util.Base64;

/**
 * js-java桥接工具方法
 */
public class BridgeUtils {
    /**
     * 清除js调用字符串
     * @param js js调用
     * @return 清除后的调用
     */
    public static String cleanJsCall(String js) {
        // The literal prefix is removed first, then the greedy regex drops everything from the
        // first "(" to the last ");". For example,
        // "javascript:WebViewJavascriptBridge._handleMessageFromObjC('x');" becomes
        // "_handleMessageFromObjC". A null argument throws.
        return js.replace("javascript:WebViewJavascriptBridge.", "").replaceAll("\\(.*\\);",
                "");
    }

    /**
     * 提取队列
     * @param url 返回的url
     * @return 队列内容，路径不足两段时为null
     */
    public static String extractFetchQueue(String url) {
        String token = "wvjbscheme://return/_fetchQueue/";
        // With the fetch-queue token, the rest of the URL is returned as is, slashes included;
        // replace removes every occurrence of the token, not only the leading one.
        if (url.startsWith(token)) {
            return url.replace(token, "");
        } else {
            String[] pathArray = url.replace("wvjbscheme://return/", "").split("/");
            if (pathArray.length >= 2) {
                StringBuilder sb = new StringBuilder();
                for (int i = 1; i < pathArray.length; i++) {
                    sb.append(pathArray[i]);
                }
                return sb.toString();
            }

            return null;
        }
    }

    /*
     *  Extracts the callback id
     **/
    public static String extractPathHead(String url) {
        String[] pathArray = url.replace("wvjbscheme://return/", "").split("/");
        // split drops trailing empty strings, so a remainder made only of slashes gives an empty
        // array and null is returned.
        if (pathArray.length >= 1) {
            return pathArray[0];
        }

        return null;
    }

    public static String decodeBase64(String base64) {
        // Null or empty input returns "" without calling the decoder.
        if (base64 == null || "".equals(base64)) {
            return "";
        }
        // Base64.decode throws IllegalArgumentException on malformed input, and the bytes are read
        // with the platform default charset.
        return new String(Base64.decode(base64, Base64.DEFAULT));
    }


    /**
     * Matching is exact and case-sensitive, and the leading dot is required, so "html" or ".HTML"
     * falls through to the "text/html" default. A null type throws.
     */
    public static String getMimeType(String type) {
        String result;

        if (type.equals(".html")) {
            result = "text/html";
        } else if (type.equals(".js")) {
            result = "application/x-javascript";
        } else if (type.equals(".css")) {
            result = "text/css";
        } else if (type.equals(".ttf")) {
            result = "application/octet-stream";
        } else if (type.equals(".json")) {
            result = "text/json";
        } else if (type.equals(".zip")) {
            result = "application/zip";
        } else if (type.equals(".jar")) {
            result = "application/java-archive";
        } else if (type.equals(".exe")) {
            result = "application/octet-stream";
        } else if (type.equals(".ico")) {
            result = "application/octet-stream";
        } else if (type.equals(".xml")) {
            result = "text/xml";
        } else if (type.equals(".png")) {
            result = "image/png";
        } else if (type.equals(".jpg")) {
            result = "image/jpg";
        } else if (type.equals(".jif")) {
            result = "image/jig";
        } else if (type.equals(".pdf")) {
            result = "application/pdf";
        } else if (type.equals(".jpeg")) {
            result = "image/jpeg";
        } else if (type.equals(".mp3")) {
            result = "audio/mpeg";
        } else if (type.equals(".wav")) {
            result = "audio/x-wav";
        } else if (type.equals(".rpm")) {
            result = "audio/x-pn-realaudio-plugin";
        } else if (type.equals(".ram")) {
            result = "audio/x-pn-realaudio";
        } else if (type.equals(".avi")) {
            result = "video/x-msvideo";
        } else if (type.equals(".mov")) {
            result = "video/quicktime";
        } else if (type.equals(".asf")) {
            result = "video/x-ms-asf";
        } else if (type.equals(".movie")) {
            result = "video/x-sgi-movie";
        } else if (type.equals(".mpg")) {
            result = "video/mpeg";
        } else if (type.equals(".mpeg")) {
            result = "video/mpeg";
        } else if (type.equals(".mp4")) {
            result = "video/mp4";
        } else
            result = "text/html";

        return result;
    }
}
