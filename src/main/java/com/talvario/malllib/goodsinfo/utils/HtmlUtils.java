/*
 * Builds URLs and HTML for the goods-info screens. It rewrites product HTML for a WebView,
 * composes page and config URLs whose host depends on EnvironmentConfig.API_VERSION_NAME, and
 * appends image-processing query strings to image URLs. getFinalImageUrl passes the output of
 * getFinalUrl, which makes a relative path absolute, into getImageUrl. Every method is static and
 * keeps no state between calls, and the private constructor prevents instances. setConfigCallback
 * separately reaches into WebView internals by reflection and swallows any failure.
 */
package com.talvario.malllib.goodsinfo.utils;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.view.WindowManager;
import android.webkit.WebView;

import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class HtmlUtils {
    /**
     * Image size choices read by getImageUrl; a value outside these four falls back to the large
     * style.
     */
    public static final int HD = 0;
    public static final int LARGE = 1;
    public static final int CUSTOM = 2;
    public static final int LARGE_NO_WATERMARK = 3;

    @IntDef({HD, LARGE, CUSTOM, LARGE_NO_WATERMARK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageSize {
    }


    private HtmlUtils() {
    }

    /**
     * Parses the HTML with Jsoup and makes every img fill the width, with automatic height and
     * left alignment. It then inserts a viewport meta tag right after the first "<head>" in the
     * serialized document; the 6 added to the index is that tag's length. Any exception leaves the
     * result as the empty string.
     */
    public static String setupWebContent(String htmlContent) {
        String html = "";
        try {
            Document doc = Jsoup.parse(htmlContent);
            for (Element ele : doc.select("img")) {
                ele.attr("width", "100%")
                        .attr("height", "auto")
                        .attr("align", "left")
                        .attr("marginLeft", "0");
            }
            int headStart = doc.toString().indexOf("<head>");
            // The document is serialized a second time here; both strings are built from the same
            // unchanged document, so the index found above also points into this builder.
            StringBuilder strbl = new StringBuilder(doc.toString());
            strbl.insert(headStart + 6, "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=0.5, maximum-scale=2.0, user-scalable=yes\" />");

            html = strbl.toString();
        } catch (Exception e) {

        }
        return html;
    }

    /**
     * Each call appends the current time in milliseconds, so two calls give different URLs.
     */
    public static String getCommitmentUrl() {
        return getMUrl() + "/promise?app&" + System.currentTimeMillis();
    }

    public static String getAgreementUrl() {
        return getMUrl() + "/agreement?" + System.currentTimeMillis();
    }

    /**
     * Picks the host prefix from the API version name: "U" and "A" each select their own prefix,
     * and any other value keeps "m". The https URL built from that prefix then passes through
     * EnvironmentConfig.server.
     */
    @NonNull
    private static String getMUrl() {
        String mUrl = "m";
        switch (EnvironmentConfig.API_VERSION_NAME) {
            case "U":
                mUrl = "aly-uat-m";
                break;
            case "A":
                mUrl = "aly-alpha-m";
                break;
            default:
                break;
        }
        return EnvironmentConfig.server(String.format("https://%s.valrinor.com", mUrl));
    }

    /**
     * Same switch as getMUrl but with its own prefixes, defaulting to "api".
     */
    @NonNull
    private static String getH5Url() {
        String h5Url = "api";
        switch (EnvironmentConfig.API_VERSION_NAME) {
            case "U":
                h5Url = "api-uat";
                break;
            case "A":
                h5Url = "alpha-www";
                break;
            default:
                break;
        }
        return EnvironmentConfig.server(String.format("https://%s.valrinor.com", h5Url));
    }

    /**
     * These three URLs end in "token=", so callers append the token value themselves.
     * getPackageUrl uses the getMUrl host and the other two use the getH5Url host.
     */
    public static String getPackageUrl() {
        return getMUrl() + "/h5/taocan/checkOwner?token=";
    }

    public static String getBeiShuUrl() {
        return getH5Url() + "/static/pages/app/taocan.html?token=";
    }

    public static String getConstructionUrl() {
        return getH5Url() + "/static/pages/app/promotion.html?token=";
    }

    /**
     * Chooses the config JSON path by API version name, defaulting to the prd path, and adds a
     * millisecond timestamp as the query before passing the URL through EnvironmentConfig.server.
     */
    @NonNull
    public static String getStaticUrl() {
        String staticUrl;
        switch (EnvironmentConfig.API_VERSION_NAME) {
            case "U":
                staticUrl = "https://app-config.valrinor.com/uat/consumer_app_config.json?" + System.currentTimeMillis();
                break;
            case "A":
                staticUrl = "https://app-config.valrinor.com/alp/consumer_app_config.json?" + System.currentTimeMillis();
                break;
            default:
                staticUrl = "https://app-config.valrinor.com/prd/consumer_app_config.json?" + System.currentTimeMillis();
                break;
        }
        return EnvironmentConfig.server(staticUrl);
    }

    /**
     * A URL starting with "http:" or "https:" comes back unchanged. Anything else is prefixed with
     * EnvironmentConfig.API_DOMAIN, so "/a.jpg" becomes API_DOMAIN + "/a.jpg". An empty url, as
     * StringUtils.isEmpty judges it, gives the empty string.
     */
    public static String getFinalUrl(final String url) {
        String finalUrl = "";
        if (!StringUtils.isEmpty(url)) {
            if (url.startsWith("http:") || url.startsWith("https:")) {
                finalUrl = url;
            } else {
                finalUrl = EnvironmentConfig.API_DOMAIN + url;
            }
        }
        return finalUrl;
    }

    public static String getFinalImageUrl(String url, @ImageSize int size, int customeSize) {
        return getImageUrl(getFinalUrl(url), size, customeSize);
    }

    /**
     * Appends an x-oss-process query chosen by size; for example "p.jpg" with CUSTOM and 300
     * becomes "p.jpg?x-oss-process=image/resize,w_300". customeSize is read only for CUSTOM. Empty
     * URLs and those ending in ".img" are returned as given.
     */
    public static String getImageUrl(String url, @ImageSize int size, int customeSize) {
        String finalImageUrl;
        if (StringUtils.isEmpty(url) || url.endsWith(".img")) {
            finalImageUrl = url;
        } else {
            switch (size) {
                case HD:
                    finalImageUrl = url + "?x-oss-process=style/hd";
                    break;
                case LARGE:
                    finalImageUrl = url + "?x-oss-process=style/large";
                    break;
                case CUSTOM:
                    finalImageUrl = url + "?x-oss-process=image/resize,w_" + customeSize;
                    break;
                case LARGE_NO_WATERMARK:
                    finalImageUrl = url + "?x-oss-process=style/large_ww";
                    break;
                default:
                    finalImageUrl = url + "?x-oss-process=style/large";
                    break;
            }
        }
        return finalImageUrl;
    }

    /**
     * Follows WebView's private field chain mWebViewCore, mBrowserFrame and sConfigCallback,
     * moving through each field's declared type. It reads sConfigCallback with a null receiver
     * and, when that value is non-null, sets its mWindowManager to the given manager. If a field
     * is missing or access fails, the exception is swallowed and nothing changes.
     */
    public static void setConfigCallback(WindowManager windowManager) {
        try {
            Field field = WebView.class.getDeclaredField("mWebViewCore");
            field = field.getType().getDeclaredField("mBrowserFrame");
            field = field.getType().getDeclaredField("sConfigCallback");
            field.setAccessible(true);
            Object configCallback = field.get(null);
            if (null == configCallback) {
                return;
            }
            field = field.getType().getDeclaredField("mWindowManager");
            field.setAccessible(true);
            field.set(configCallback, windowManager);
        } catch (Exception e) {

        }
    }
}
