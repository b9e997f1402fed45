/*
 * Wraps Gson for the SSO screens: it parses response text into a JsonObject, reads typed values
 * from elements and builds the stored login result. Each call makes a new Gson and goes through an
 * instrumentation wrapper. Failures are printed and turned into defaults rather than thrown.
 */
package com.talvario.sso.page;

import android.text.TextUtils;

import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public final class JsonUtils {

    public static JsonObject parseObject(String result) {
        JsonObject jsonObject;
        try {
            Gson gson = new Gson();
            // A parse failure yields an empty JsonObject instead of an exception, so
            // buildResultJson can still add its fields to text that is not JSON.
            jsonObject = NBSGsonInstrumentation.fromJson(gson, result, JsonObject.class);
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = new JsonObject();
        }
        return jsonObject;
    }

    public static String getString(JsonElement element) {
        String result = null;
        try {
            Gson gson = new Gson();
            // An element that is not a primitive cannot become a String and throws, which leaves
            // the result null.
            result = NBSGsonInstrumentation.fromJson(gson, element, String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String[] getStringArray(JsonElement element) {
        String[] result = null;
        try {
            Gson gson = new Gson();
            result = (String[]) NBSGsonInstrumentation.fromJson(gson, element, String[].class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean getBoolean(JsonElement element) {
        boolean result = false;
        try {
            Gson gson = new Gson();
            // If the parser returns null, unboxing it throws NullPointerException, which is
            // caught, so a missing or null value reads as false.
            result = NBSGsonInstrumentation.fromJson(gson, element, Boolean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getTitle(JsonObject object) {
        return getString(object.get("title"));
    }

    public static String[] getItems(JsonObject object) {
        return getStringArray(object.get("items"));
    }

    public static String toJsonString(JsonObject object) {
        String result = null;
        try {
            Gson gson = new Gson();
            result = NBSGsonInstrumentation.toJson(gson, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static JsonObject buildResultJson(NetworkOKResult result, String phone) {
        // Copies the response body and adds the account and the x-token response header, e.g.
        // message {"code":0} with phone p gives {"code":0,"account":p,"X_Token":<header>}.
        JsonObject resultJson = parseObject(result.getMessage());
        resultJson.addProperty("account", phone);
        resultJson.addProperty("X_Token", result.getHeaders().get("x-token"));
        return resultJson;
    }

    public static String getErrorMessage(String result) {
        JsonObject jsonObject = parseObject(result);
        // parseObject passes on whatever the parser returns, so the null check still matters here.
        String msg = jsonObject != null ? getString(jsonObject.get("msg")) : null;
        // Falls back to the raw text: {"msg":"expired"} gives "expired", while plain "timeout"
        // fails to parse, has no msg, and comes back as "timeout".
        return !TextUtils.isEmpty(msg) ? msg : result;
    }
}
