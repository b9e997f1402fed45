// Stand-in for com.growingio.android.sdk.utils.Util (GrowingIO analytics SDK, not served): the view
// and rule helpers the event processor calls.
package com.growingio.android.sdk.utils;

import android.view.View;

import com.growingio.android.sdk.models.ActionStruct;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.List;
import java.util.regex.Pattern;

public class Util {

    /** Tag key under which a view is marked as left out of tracking (value Boolean.TRUE). */
    public static final int IGNORE_VIEW_TAG = 84159246;

    private Util() {
    }

    public static boolean isIgnoredView(View view) {
        return view == null || Boolean.TRUE.equals(view.getTag(IGNORE_VIEW_TAG));
    }

    /** An element is instant when its xpath matches one of the rules; "*" in a rule matches any text. */
    public static boolean isInstant(ActionStruct elem, List<String> rules) {
        return matchesAny(elem.xpath, rules);
    }

    /** A web element's xpath ("x") is matched as it is and prefixed by its view id ("d"). */
    public static boolean isInstant(JSONObject webElem, List<String> rules, String viewId) {
        String xpath = webElem.optString("x", null);
        if (xpath == null) {
            return false;
        }
        return matchesAny(xpath, rules) || matchesAny(viewId + "::" + xpath, rules);
    }

    private static boolean matchesAny(String xpath, List<String> rules) {
        if (xpath == null || rules == null) {
            return false;
        }
        for (String rule : rules) {
            if (rule != null && xpath.matches(toRegex(rule))) {
                return true;
            }
        }
        return false;
    }

    private static String toRegex(String rule) {
        String[] parts = rule.split("\\*", -1);
        StringBuilder regex = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                regex.append(".*");
            }
            regex.append(Pattern.quote(parts[i]));
        }
        return regex.toString();
    }

    /** Calls a JavaScript function in a WebView (Android's or X5's) with the given arguments. */
    public static void callJavaScript(final View webView, String function, Object... args) {
        StringBuilder script = new StringBuilder("javascript:").append(function).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                script.append(',');
            }
            Object arg = args[i];
            script.append(arg instanceof String ? JSONObject.quote((String) arg) : String.valueOf(arg));
        }
        script.append(')');
        final String url = script.toString();
        webView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method loadUrl = webView.getClass().getMethod("loadUrl", String.class);
                    loadUrl.invoke(webView, url);
                } catch (Exception e) {
                    LogUtil.d("GIO.Util", "callJavaScript failed: ", e);
                }
            }
        });
    }
}
