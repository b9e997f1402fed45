// Part of the stand-in server (stubs/server): the app's real backend can't be had, so tests run against this one.
package com.evrinex.talvario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * The 3D/AR room designer's start: its config file (AppConfig2), whose addresses are sent back
 * pointing at this server, and the home screen's rotating background images. Seed: valrinor.json.
 */
public final class ValriNorHandler implements Handler {

    private final String configPath;
    private final JsonObject config;
    private final Map<String, byte[]> images = new HashMap<>();

    public ValriNorHandler() {
        JsonObject seed = Seed.load("valrinor");
        configPath = seed.get("configPath").getAsString();
        config = seed.getAsJsonObject("config");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("images").entrySet()) {
            images.put(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString()));
        }
    }

    @Override
    public void register(Routes routes) {
        // AppConfig2.download: every address in the file ("/..." paths in the seed) gets this
        // server's base, taken from the Host the app connected to.
        routes.get(configPath, req -> {
            String base = "http://" + req.header("Host");
            synchronized (config) {
                return withBase(config, base);
            }
        });
        // HomeActivity$2 / ImageLoader2: a home background named in general.homeBackgrounds.
        routes.get("/valrinor/images/{name}", req -> {
            byte[] image;
            synchronized (images) {
                image = images.get(req.param("name"));
            }
            if (image == null) {
                JsonObject error = new JsonObject();
                error.addProperty("message", "no image " + req.param("name"));
                return Response.json(404, error);
            }
            return Response.bytes(200, "image/png", image);
        });
    }

    private static JsonElement withBase(JsonElement element, String base) {
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                copy.add(e.getKey(), withBase(e.getValue(), base));
            }
            return copy;
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement e : element.getAsJsonArray()) {
                copy.add(withBase(e, base));
            }
            return copy;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()
                && element.getAsString().startsWith("/")) {
            return new JsonPrimitive(base + element.getAsString());
        }
        return element;
    }
}
