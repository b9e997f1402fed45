package com.evrinex.talvario.consumer.utils;

import java.util.Map;

/**
 * Converts between the keys sent to the server and the labels shown, using the maps of
 * {@link AppJsonFileReader}.
 */
public class ConvertUtils {

    /**
     * The label for the key, or the key itself when the map has none.
     */
    public static String getConvert2CN(Map<String, String> map, String key) {
        if (map == null || key == null) {
            return key;
        }
        String value = map.get(key);
        return value != null ? value : key;
    }

    /**
     * The first key whose label equals the value, or "" when none does.
     */
    public static String getKeyByValue(Map<String, String> map, String value) {
        if (map != null && value != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (value.equals(entry.getValue())) {
                    return entry.getKey();
                }
            }
        }
        return "";
    }
}
