/*
 * Stores and reads strings in the private SharedPreferences file "bannerUrl"; imgUrlKey and
 * popWindowUrlKey are key names for callers.
 */
package com.evrinex.valrinor.util;

import android.content.Context;
import android.content.SharedPreferences;

public class UrlPreferences {

    private static String prefsName = "bannerUrl";
    public static String imgUrlKey = "imgUrl";
    public static String popWindowUrlKey = "popWindowUrl";

    public static void putString(Context ctx, String key, String value)
    {
        SharedPreferences prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously and blocks until saved.
        editor.commit();
    }

    public static  String getString(Context ctx, String key)
    {
        SharedPreferences prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        if (prefs != null)
        {
            // Null when the key was never stored.
            return prefs.getString(key,null);
        }

        return null;
    }

}
