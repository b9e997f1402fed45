// Part of the stand-in server (stubs/server): the app's real backend can't be had, so tests run against this one.
package com.evrinex.talvario.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.Headers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** One request as a route sees it. */
public final class Request {

    private final String path;
    private final Map<String, String> pathParams;
    private final Map<String, String> query;
    private final Headers headers;
    private final byte[] body;
    private Map<String, String> form;
    private JsonElement json;

    Request(String path, String rawQuery, Map<String, String> pathParams, Headers headers, byte[] body) {
        this.path = path;
        this.pathParams = pathParams;
        this.query = decodeForm(rawQuery);
        this.headers = headers;
        this.body = body;
    }

    public String path() {
        return path;
    }

    /** A path param, else a query param, else a form field, else a top-level JSON field; null when none. */
    public String param(String name) {
        if (pathParams.containsKey(name)) {
            return pathParams.get(name);
        }
        if (query.containsKey(name)) {
            return query.get(name);
        }
        Map<String, String> f = form();
        if (f.containsKey(name)) {
            return f.get(name);
        }
        JsonObject o = json();
        if (o.has(name) && !o.get(name).isJsonNull()) {
            JsonElement v = o.get(name);
            return v.isJsonPrimitive() ? v.getAsString() : v.toString();
        }
        return null;
    }

    /** Header value (name in any case), null when absent. */
    public String header(String name) {
        return headers.getFirst(name);
    }

    public String body() {
        return new String(body, Response.UTF8);
    }

    public byte[] bodyBytes() {
        return body;
    }

    /** The body as a JSON object; an empty object when the body is no JSON object. */
    public JsonObject json() {
        JsonElement e = jsonElement();
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The body as any JSON value; JsonNull when it is empty or no JSON. */
    public synchronized JsonElement jsonElement() {
        if (json == null) {
            try {
                String text = body().trim();
                json = text.isEmpty() ? JsonNull.INSTANCE : new JsonParser().parse(text);
            } catch (JsonSyntaxException e) {
                json = JsonNull.INSTANCE;
            }
        }
        return json;
    }

    /** The parts of a multipart/form-data body by name (text and files alike, as bytes); empty when it is none. */
    public Map<String, byte[]> multipart() {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String type = header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        byte[] delimiter = ("--" + type.substring(at + 9).trim()).getBytes(Response.UTF8);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(Response.UTF8), headerStart);
            int next = indexOf(body, delimiter, headerStart);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String partHeaders = new String(body, headerStart, headerEnd - headerStart, Response.UTF8);
            int nameAt = partHeaders.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = partHeaders.substring(nameAt + 6, partHeaders.indexOf('"', nameAt + 6));
                int valueEnd = next - 2;
                parts.put(name, java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, valueEnd)));
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private synchronized Map<String, String> form() {
        if (form == null) {
            String type = header("Content-Type");
            if (type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                form = decodeForm(body());
            } else {
                form = new LinkedHashMap<>();
            }
        }
        return form;
    }

    private static Map<String, String> decodeForm(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return out;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            key = decode(key);
            if (!out.containsKey(key)) {
                out.put(key, decode(value));
            }
        }
        return out;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
