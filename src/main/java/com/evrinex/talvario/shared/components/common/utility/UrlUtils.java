package com.evrinex.talvario.shared.components.common.utility;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * URL query helpers.
 */
public class UrlUtils {

    /**
     * The "name=value" pairs of a query, taken from after the '?' when there is one. Values stay
     * encoded; a pair without '=' maps to "".
     */
    public static Map<String, String> getQueryMap(String url) {
        Map<String, String> map = new LinkedHashMap<>();
        if (url == null) {
            return map;
        }
        int start = url.indexOf('?');
        String query = start < 0 ? url : url.substring(start + 1);
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                map.put(pair, "");
            } else {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }
}
