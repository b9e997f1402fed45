/*
 * Loads JSON files bundled in the app's assets and converts them to plain Java collections.
 * readAssetFile returns a file as a UTF-8 string, readAssetJson parses it into a JSONObject, and
 * jsonToMap with jsonArrayToList turns that tree into nested maps and lists; each named loader
 * chains these for one asset. Failures along the way become a null result with a printed stack
 * trace rather than an exception.
 */
package com.evrinex.talvario.consumer.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class JsonAssetUtils {

    /**
     * @param fileName assets 中的文件名
     * @description assets方式读取json文件转成String
     */
    public static String readAssetFile(Context context, String fileName) {
        // Stays null when context is null or the asset cannot be opened or read.
        String stringResult = null;
        if (context != null) {
            try {
                InputStream inputStream = context.getAssets().open(fileName);
                // The buffer is sized from available() and filled by a single read before decoding
                // as UTF-8.
                int length = inputStream.available();
                byte[] buffer = new byte[length];
                inputStream.read(buffer);
                inputStream.close();
                stringResult = new String(buffer, "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return stringResult;
    }


    /**
     * 读取卧室房间assets里面的json数据
     */
    public static Map<String, String> loadRoomMap(Context context) {
        // The raw Map from jsonToMap is returned unchecked as Map<String, String>; nested objects
        // or arrays come back as Map or List values, and null is returned when the asset is
        // missing or not valid JSON.
        JSONObject jsonObject = readAssetJson(context, "room.json");
        return jsonToMap(jsonObject);
    }

    /**
     * 读取客厅房间assets里面的json数据
     */
    public static Map<String, String> loadLivingRoomMap(Context context) {
        JSONObject jsonObject = readAssetJson(context, "living_room.json");
        return jsonToMap(jsonObject);
    }

    /**
     * 读取卫浴间assets里面的json数据
     */
    public static Map<String, String> loadToiletMap(Activity activity) {
        JSONObject jsonObject = readAssetJson(activity, "toilet.json");
        return jsonToMap(jsonObject);
    }

    /**
     * 读取style
     */
    public static Map<String, String> loadStyleMap(Context context) {
        JSONObject jsonObject = readAssetJson(context, "style.json");
        return jsonToMap(jsonObject);
    }

    /**
     * 读取newstyle
     */
    public static Map<String, String> loadNewStyleMap(Context context) {
        JSONObject jsonObject = readAssetJson(context, "newstyle.json");
        return jsonToMap(jsonObject);
    }

    /**
     * @param jsonFileName json文件命名
     * @return JSONObject
     */
    public static JSONObject readAssetJson(Context context, String jsonFileName) {
        JSONObject jsonObject = null;
        try {
            String str = readAssetFile(context, jsonFileName);
            // An empty or null string skips parsing, so a missing asset yields null.
            if (!TextUtils.isEmpty(str)) {
                // Builds the JSONObject through the instrumentation wrapper; malformed input
                // throws JSONException, caught below, leaving null.
                jsonObject = NBSJSONObjectInstrumentation.init(str);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * 将Json对象转成Map
     *
     * @param json 要转换的JSON对象
     * @return Map对象
     */
    public static Map jsonToMap(JSONObject json) {
        // Recursive: {"a":{"b":[1,2]},"c":"x"} becomes {a={b=[1, 2]}, c=x}. A null input returns
        // null, scalars keep the types the JSON parser gave them, and a JSON null stays
        // JSONObject.NULL.
        if (json == null)
            return null;
        Map map = new HashMap();
        Iterator keys = json.keys();
        Object value = null;
        while (keys.hasNext()) {
            Object key = keys.next();
            try {
                value = json.get(key.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (value instanceof JSONObject) {
                map.put(key, jsonToMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                map.put(key, jsonArrayToList((JSONArray) value));
            } else {
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * 将json列表转为List
     *
     * @param jsonArray 要转换的JSONArray列表
     * @return List对象
     */
    public static List jsonArrayToList(JSONArray jsonArray) {
        if (jsonArray == null)
            return null;
        List list = new ArrayList();
        // Elements keep their order; object and array elements are converted recursively as in
        // jsonToMap, and an element that throws is skipped.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                if (jsonArray.get(i) instanceof JSONObject) {
                    list.add(jsonToMap((JSONObject) jsonArray.get(i)));
                } else if (jsonArray.get(i) instanceof JSONArray) {
                    list.add(jsonArrayToList((JSONArray) jsonArray.get(i)));
                } else {
                    list.add(jsonArray.get(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
