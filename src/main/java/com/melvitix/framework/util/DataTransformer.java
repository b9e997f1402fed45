/*
 * Hook that rewrites request parameters and response text per URL.
 */
package com.melvitix.framework.util;

import org.json.JSONObject;

public interface DataTransformer {
    String transform(String url, String content);

    JSONObject transformJson(String url, JSONObject params);
}
