// Part of the stand-in server (stubs/server): the app's real backend can't be had, so tests run against this one.
package com.evrinex.talvario.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

/** An answer with its own status and content type. */
public final class Response {

    static final Gson GSON = new Gson();
    static final Charset UTF8 = Charset.forName("UTF-8");

    final int status;
    final String contentType;
    final byte[] body;
    final Map<String, String> headers = new LinkedHashMap<>();

    private Response(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** obj: a JsonElement or String is sent as it is, anything else is Gson-serialised. */
    public static Response json(int status, Object obj) {
        String text;
        if (obj instanceof String) {
            text = (String) obj;
        } else if (obj instanceof JsonElement) {
            text = obj.toString();
        } else {
            text = GSON.toJson(obj);
        }
        return new Response(status, "application/json; charset=utf-8", text.getBytes(UTF8));
    }

    public static Response bytes(int status, String contentType, byte[] body) {
        return new Response(status, contentType, body);
    }

    /** Adds a response header (e.g. the sign-in token "x-token"); returns this response. */
    public Response header(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
