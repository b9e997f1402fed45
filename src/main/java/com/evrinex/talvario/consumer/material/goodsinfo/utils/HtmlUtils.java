/*
 * Prepares HTML for in-app display and builds the page, config and image URLs the goods screens
 * open. setupWebContent rewrites image attributes and splices a viewport meta tag into the
 * serialized markup, while the URL getters join a host with a fixed path. All methods are static
 * and share no state, and the private constructor blocks instantiation from outside.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.utils;

import android.support.annotation.NonNull;

import com.evrinex.talvario.shared.components.common.utility.StringUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlUtils {
    private HtmlUtils() {
    }

    /**
     * 将图片宽度设为 100%、高度设为 auto，并在 head 中插入 viewport meta
     *
     * @param body html 内容
     */
    public static String setupWebContent(String body) {
        try {
            Document document = Jsoup.parse(body);
            Elements elements = document.getElementsByTag("img");
            for (Element e : elements) {
                e.attr("width", "100%")
                        .attr("height", "auto")
                        .attr("align", "left")
                        .attr("marginLeft", "0");
            }
            // The meta tag goes into the serialized text, not the tree: if "<head>" starts at
            // offset 20, insertion happens at 20 + 6 = 26, right after the tag.
            int index = document.toString().indexOf("<head>");
            String script = "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=0.5, maximum-scale=2.0, user-scalable=yes\" />";
            return new StringBuilder(document.toString()).insert(index + "<head>".length(), script).toString();
        } catch (Exception e) {
            // Any failure during parsing or insertion returns an empty string instead of throwing.
            return "";
        }
    }

    public static String getCommitmentUrl() {
        // The current time in milliseconds is appended, so successive calls produce different
        // URLs; a time of 12345 yields the host followed by /promise?app&12345.
        return getMUrl() + "/promise?app&" + System.currentTimeMillis();
    }

    public static String getAgreementUrl() {
        return getMUrl() + "/agreement?" + System.currentTimeMillis();
    }

    @NonNull
    private static String getMUrl() {
        String appDomin = "m";
        switch ("") {
            case "U":
                appDomin = "m-uat";
                break;
            case "A":
                appDomin = "m-alpha";
                break;

        }
        return String.format("http://%s.designhome.example", appDomin);
    }

    @NonNull
    public static String getStaticUrl() {
        String staticUrl = "";
        switch ("") {
            case "U":
                staticUrl = "https://app-config.designhome.example/uat/consumer_app_config.json";
                break;
            case "A":
                staticUrl = "https://app-config.designhome.example/alp/consumer_app_config.json";
                break;
            default:
                staticUrl = "https://app-config.designhome.example/prd/consumer_app_config.json";
                break;
        }
        return staticUrl;
    }

    /**
     * 服务器图片 地址拼全
     */
    public static String getFinalUrl(String url) {
        // Input that StringUtils.isEmpty reports as empty returns an empty string; a url without
        // an http: or https: prefix (checked case-sensitively) gets the API host prepended, so
        // "/a.png" becomes that host plus "/a.png".
        if (!StringUtils.isEmpty(url)) {
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                url = "https://api.designhome.example" + url;
            }
        } else {
            url = "";
        }
        return url;
    }
}
