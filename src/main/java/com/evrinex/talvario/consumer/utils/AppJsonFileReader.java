/*
 * Each public getter names one asset file. read() loads the whole file into memory, parses it as
 * one JSON object, and copies every top-level key with its value, as text, into an ordered map. A
 * missing file or bad JSON fails before any entry is added, so the caller gets an empty map, never
 * null.
 */
package com.evrinex.talvario.consumer.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the key-to-label maps shipped in assets (one flat JSON object per file).
 */
public class AppJsonFileReader {

    public static Map<String, String> getStyle(Context context) {
        return read(context, "style.json");
    }

    public static Map<String, String> getNewStyle(Context context) {
        return read(context, "new_style.json");
    }

    public static Map<String, String> getRoomHall(Context context) {
        return read(context, "room.json");
    }

    public static Map<String, String> getSpace(Context context) {
        return read(context, "space.json");
    }

    /**
     * The entries of the asset in file order; empty when the asset is missing or unreadable.
     */
    private static Map<String, String> read(Context context, String fileName) {
        // LinkedHashMap keeps the order in which json.keys() returns the keys.
        Map<String, String> map = new LinkedHashMap<>();
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            // The bytes are decoded as UTF-8 only after all of them are read, so a multi-byte
            // character split between two buffer reads stays whole.
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns values that are not strings into text, so the number 3 becomes
                // "3".
                map.put(key, json.optString(key));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, so it is released on failure as well; an error
            // while closing is ignored because the map is already complete.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return map;
    }
}
