// Part of the stand-in server (stubs/server): the app's real backend can't be had, so tests run against this one.
package com.evrinex.talvario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The material tab (tab 3 when role_select is false): the newest models (ConsumerApi.getMiniProducts)
 * and the excellent 3D cases (ConsumerApi.searchComments3d). Seed: material.json.
 */
public final class MaterialHandler implements Handler {

    private final List<JsonObject> products = new ArrayList<>();
    private final List<JsonObject> cases = new ArrayList<>();

    public MaterialHandler() {
        JsonObject seed = Seed.load("material");
        for (JsonElement e : seed.getAsJsonArray("products")) {
            products.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("cases")) {
            cases.add(e.getAsJsonObject());
        }
    }

    @Override
    public void register(Routes routes) {
        // MaterialListBean: er -1 means success (MaterialTools.isSuccess), total and one page of items.
        routes.get("/api/rest/v1.0/miniproducts/search", req -> {
            List<JsonObject> found = new ArrayList<>();
            String category = req.param("categoriesIds");
            String status = req.param("status");
            synchronized (products) {
                for (JsonObject p : products) {
                    if (!isEmpty(category) && !contains(p.getAsJsonArray("categoriesIds"), category)) {
                        continue;
                    }
                    if (!isEmpty(status) && !status.equals(p.get("status").getAsString())) {
                        continue;
                    }
                    found.add(p);
                }
            }
            String sort = req.param("sort");
            if (!isEmpty(sort)) {
                final boolean desc = "desc".equals(req.param("order"));
                found.sort((a, b) -> {
                    int c = text(a, sort).compareTo(text(b, sort));
                    return desc ? -c : c;
                });
            }
            JsonObject result = new JsonObject();
            result.addProperty("er", -1);
            result.addProperty("total", found.size());
            result.add("items", page(found, req));
            return result;
        });
        // MaterialHomeCaseBean: the total count and one page of cases.
        routes.get("/search-design/api/v1/search/design/case/3d/bySearchTerm", req -> {
            List<JsonObject> all;
            synchronized (cases) {
                all = new ArrayList<>(cases);
            }
            JsonObject result = new JsonObject();
            result.addProperty("count", all.size());
            result.add("cases", page(all, req));
            return result;
        });
    }

    private static JsonArray page(List<JsonObject> items, Request req) {
        int offset = number(req.param("offset"), 0);
        int limit = number(req.param("limit"), items.size());
        JsonArray array = new JsonArray();
        for (int i = offset; i < items.size() && i < offset + limit; i++) {
            array.add(items.get(i));
        }
        return array;
    }

    private static boolean contains(JsonArray values, String value) {
        if (values != null) {
            for (JsonElement v : values) {
                if (value.equals(v.getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsString() : "";
    }

    private static int number(String value, int fallback) {
        try {
            return isEmpty(value) ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
