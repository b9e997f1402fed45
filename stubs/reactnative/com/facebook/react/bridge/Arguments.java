// Stand-in for com.facebook.react (React Native; the served 0.20.1 predates the API this code uses and
// needs native libraries): makes the maps and arrays handed to
// JavaScript. Bundles become maps, arrays and lists become arrays.
package com.facebook.react.bridge;

import android.os.Bundle;

import java.lang.reflect.Array;
import java.util.List;

public class Arguments {

    private Arguments() {
    }

    public static WritableMap createMap() {
        return new WritableNativeMap();
    }

    public static WritableArray fromArray(Object array) {
        WritableNativeArray result = new WritableNativeArray();
        int length = Array.getLength(array);
        for (int i = 0; i < length; i++) {
            result.add(convert(Array.get(array, i)));
        }
        return result;
    }

    private static WritableMap fromBundle(Bundle bundle) {
        WritableNativeMap map = new WritableNativeMap();
        for (String key : bundle.keySet()) {
            map.put(key, convert(bundle.get(key)));
        }
        return map;
    }

    private static Object convert(Object value) {
        if (value instanceof Bundle) {
            return fromBundle((Bundle) value);
        }
        if (value instanceof List) {
            return fromArray(((List<?>) value).toArray());
        }
        if (value != null && value.getClass().isArray()) {
            return fromArray(value);
        }
        return value;
    }
}
