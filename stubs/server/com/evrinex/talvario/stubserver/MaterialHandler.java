// Part of the stand-in server (stubs/server): the app's real backend can't be had, so tests run against this one.
package com.evrinex.talvario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The material tab (tab 3 when role_select is false): the newest models (ConsumerApi.getMiniProducts)
 * and the excellent 3D cases (ConsumerApi.searchComments3d); the model library's search and filter
 * (brand, attribute, category, text; facets), a model's detail, the category tree, and each user's
 * followed models (favids, fav, addfav, deleteFavorite) of the member the access token the app sends
 * was issued to (SsoHandler), else of the token itself.
 * Seed: material.json.
 */
public final class MaterialHandler implements Handler {

    private final List<JsonObject> products = new ArrayList<>();
    private final List<JsonObject> cases = new ArrayList<>();
    private final List<JsonObject> details = new ArrayList<>();
    private final JsonObject facets;
    private final JsonArray categoryTree;
    /** member (or access token) -> followed product ids, newest last */
    private final Map<String, List<String>> favorites = new HashMap<>();

    public MaterialHandler() {
        JsonObject seed = Seed.load("material");
        for (JsonElement e : seed.getAsJsonArray("products")) {
            products.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("cases")) {
            cases.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("details")) {
            details.add(e.getAsJsonObject());
        }
        facets = seed.getAsJsonObject("facets");
        categoryTree = seed.getAsJsonArray("categoryTree");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("favorites").entrySet()) {
            List<String> ids = new ArrayList<>();
            for (JsonElement id : e.getValue().getAsJsonArray()) {
                ids.add(id.getAsString());
            }
            favorites.put(e.getKey(), ids);
        }
    }

    @Override
    public void register(Routes routes) {
        // MaterialListBean: er -1 means success (MaterialTools.isSuccess), total and one page of items.
        routes.get("/api/rest/v1.0/miniproducts/search", req -> {
            List<JsonObject> found = new ArrayList<>();
            String category = req.param("categoriesIds");
            String status = req.param("status");
            String brands = req.param("brandsIds");
            String attributes = req.param("attributeIds");
            String words = req.param("t");
            synchronized (products) {
                for (JsonObject p : products) {
                    if (!isEmpty(category) && !contains(p.getAsJsonArray("categoriesIds"), category)) {
                        continue;
                    }
                    if (!isEmpty(status) && !status.equals(p.get("status").getAsString())) {
                        continue;
                    }
                    if (!isEmpty(brands) && !anyOf(brands, text(p, "vendor"), text(p, "vendorId"))) {
                        continue;
                    }
                    if (!isEmpty(attributes) && !anyIn(attributes, p.getAsJsonArray("attributeIds"))) {
                        continue;
                    }
                    if (!isEmpty(words) && !text(p, "name").contains(words) && !text(p, "description").contains(words)) {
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
            result.add("facetResults", facets.deepCopy());
            return result;
        });
        // MaterialDetailBean: one model with its pictures; a variation has a detail of its own.
        routes.get("/api/rest/v2.0/product/{id}", req -> {
            JsonObject ware = ware(req.param("id"));
            JsonObject result = new JsonObject();
            if (ware == null) {
                result.addProperty("er", 1);
                result.addProperty("erMessage", "no such product");
                return Response.json(404, result);
            }
            result.addProperty("er", -1);
            result.addProperty("total", 1);
            result.add("item", ware);
            return result;
        });
        // The filter categories (MaterialFilterDetailBean): the category tree with sub-categories.
        routes.get("/api/rest/v3.0/category", req -> {
            JsonObject result = new JsonObject();
            result.add("items", categoryTree.deepCopy());
            return result;
        });
        // FollowListBean: the ids the user follows.
        routes.get("/api/rest/v2.0/favids/ezhome/{token}", req -> {
            JsonArray ids = new JsonArray();
            for (String id : followed(req.param("token"))) {
                ids.add(id);
            }
            JsonObject result = new JsonObject();
            result.addProperty("er", -1);
            result.addProperty("total", ids.size());
            result.add("items", ids);
            return result;
        });
        // MaterialListBean: one page of the followed models, newest first.
        routes.get("/api/rest/v2.0/fav/ezhome/{token}", req -> {
            List<String> ids = followed(req.param("token"));
            List<JsonObject> found = new ArrayList<>();
            for (int i = ids.size() - 1; i >= 0; i--) {
                JsonObject p = product(ids.get(i));
                if (p != null) {
                    found.add(p);
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("er", -1);
            result.addProperty("total", found.size());
            result.add("items", page(found, req));
            return result;
        });
        // Follow: the JSON body names the product and the user's token (sid).
        routes.post("/api/rest/v2.0/addfav", req -> {
            JsonObject in = req.json();
            String token = in == null || !in.has("sid") ? null : in.get("sid").getAsString();
            String id = in == null || !in.has("productId") ? null : in.get("productId").getAsString();
            JsonObject result = new JsonObject();
            if (isEmpty(token) || product(id) == null) {
                result.addProperty("er", 1);
                result.addProperty("erMessage", "bad request");
                return Response.json(400, result);
            }
            synchronized (favorites) {
                List<String> ids = favorites.computeIfAbsent(owner(token), k -> new ArrayList<>());
                if (!ids.contains(id)) {
                    ids.add(id);
                }
            }
            result.addProperty("er", -1);
            return result;
        });
        // Unfollow: the token comes in the authorization header.
        routes.delete("/api/rest/v2.0/deleteFavorite/ezhome/{id}", req -> {
            String token = req.header("authorization");
            JsonObject result = new JsonObject();
            if (isEmpty(token)) {
                result.addProperty("er", 8);
                result.addProperty("erMessage", "not signed in");
                return Response.json(401, result);
            }
            synchronized (favorites) {
                List<String> ids = favorites.get(owner(token));
                if (ids != null) {
                    ids.remove(req.param("id"));
                }
            }
            result.addProperty("er", -1);
            return result;
        });
        // MaterialHomeCaseBean: the total count and one page of cases; a house tile's type (2 big house,
        // 3 warm house) keeps the cases of that type.
        routes.get("/search-design/api/v1/search/design/case/3d/bySearchTerm", req -> {
            String type = req.param("type");
            List<JsonObject> all = new ArrayList<>();
            synchronized (cases) {
                for (JsonObject c : cases) {
                    if (isEmpty(type) || type.equals(text(c, "type"))) {
                        all.add(c);
                    }
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("count", all.size());
            result.add("cases", page(all, req));
            return result;
        });
    }

    /** Whose follows a token names: the member it was issued to, else the token itself. */
    private static String owner(String token) {
        String member = SsoHandler.memberOf(token);
        return member == null ? token : member;
    }

    private List<String> followed(String token) {
        synchronized (favorites) {
            List<String> ids = favorites.get(owner(token));
            return ids == null ? new ArrayList<>() : new ArrayList<>(ids);
        }
    }

    private JsonObject product(String id) {
        synchronized (products) {
            for (JsonObject p : products) {
                if (text(p, "id").equals(id)) {
                    return p.deepCopy();
                }
            }
        }
        return null;
    }

    /** A product (or a variation's own detail) in the shape of MaterialWare. */
    private JsonObject ware(String id) {
        for (JsonObject d : details) {
            if (text(d, "id").equals(id)) {
                return d.deepCopy();
            }
        }
        JsonObject p = product(id);
        if (p == null) {
            return null;
        }
        JsonObject w = new JsonObject();
        for (String name : new String[]{"id", "name", "description", "productType", "vendor", "vendorId"}) {
            if (p.has(name)) {
                w.add(name, p.get(name));
            }
        }
        w.add("boundingBox", p.get("boundingBox"));
        JsonArray images = new JsonArray();
        images.add(p.get("image"));
        w.add("images", images);
        return w;
    }

    private static boolean anyOf(String wanted, String... values) {
        for (String w : wanted.split("[,_]")) {
            for (String v : values) {
                if (!w.isEmpty() && w.equals(v)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean anyIn(String wanted, JsonArray values) {
        if (values != null) {
            for (JsonElement v : values) {
                if (anyOf(wanted, v.getAsString())) {
                    return true;
                }
            }
        }
        return false;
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
