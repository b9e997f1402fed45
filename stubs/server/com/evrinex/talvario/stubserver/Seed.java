// Part of the stand-in server (stubs/server): the app's real backend can't be had, so tests run against this one.
package com.evrinex.talvario.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Seed data: stubs/server/data/<part>.json, on the class path as stubserver/<part>.json; the app's own
 * src/main/assets/space.json and style.json load as "assets/space" and "assets/style".
 */
public final class Seed {

    private Seed() {
    }

    /** A fresh JsonObject each call, so a handler may change what it gets. */
    public static JsonObject load(String part) {
        String name = "stubserver/" + part + ".json";
        ClassLoader loader = Seed.class.getClassLoader();
        try (InputStream in = loader.getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalStateException("no seed " + name + " on the class path");
            }
            return new JsonParser().parse(new InputStreamReader(in, Response.UTF8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read seed " + name, e);
        }
    }
}
