// Part of the stand-in server (stubs/server): the app's real backend can't be had, so tests run against this one.
package com.evrinex.talvario.stubserver;

import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The H5 pages the app's web screens (BBSWebActivity, H5WebActivity) open: forum posts under the
 * forum host (ForumUrls) and activity pages under the H5 hosts, with the images their
 * GoBackNative.downLoadImage bridge fetches. Seed: sharedweb.json ("pages": path -> title, body;
 * "images": name -> base64), copied into memory.
 */
public final class SharedWebHandler implements Handler {

    private final Map<String, JsonObject> pages = new LinkedHashMap<>();
    private final Map<String, byte[]> images = new LinkedHashMap<>();

    public SharedWebHandler() {
        JsonObject seed = Seed.load("sharedweb");
        for (Map.Entry<String, com.google.gson.JsonElement> e : seed.getAsJsonObject("pages").entrySet()) {
            pages.put(e.getKey(), e.getValue().getAsJsonObject().deepCopy());
        }
        for (Map.Entry<String, com.google.gson.JsonElement> e : seed.getAsJsonObject("images").entrySet()) {
            images.put(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString()));
        }
    }

    @Override
    public void register(Routes routes) {
        // Forum (ForumUrls.getPost2Url / getPost3Url) and H5 activity pages (M_HOST, API_DOMAIN + operationContent).
        routes.get("/post/{id}", req -> page(req.path()));
        routes.get("/cn/activity/{name}", req -> page(req.path()));
        // The pictures a page hands to GoBackNative.downLoadImage.
        routes.get("/h5/images/{name}", req -> image(req.param("name")));
    }

    private Object page(String path) {
        JsonObject page;
        synchronized (pages) {
            page = pages.get(path);
        }
        if (page == null) {
            return Response.bytes(404, "text/html; charset=utf-8", "<html><body>not found</body></html>".getBytes(Response.UTF8));
        }
        String title = page.get("title").getAsString();
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + page.get("body").getAsString() + "</body></html>";
        return Response.bytes(200, "text/html; charset=utf-8", html.getBytes(Response.UTF8));
    }

    private Object image(String name) {
        byte[] bytes;
        synchronized (images) {
            bytes = images.get(name);
        }
        if (bytes == null) {
            return Response.json(404, "{\"message\":\"no such image\"}");
        }
        return Response.bytes(200, "image/png", bytes);
    }
}
