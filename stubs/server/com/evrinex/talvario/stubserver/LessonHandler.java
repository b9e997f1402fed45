// Part of the stand-in server (stubs/server): the app's real backend can't be had, so tests run against this one.
package com.evrinex.talvario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The designer's lessons (consumer.designer.lessions and the lesson tab): the ketang API at
 * ApiUrls.baseUrl ("/cn"), whose "json" parameter names the method: get_tag_index, get_tag_posts,
 * get_category_index, get_category_posts, get_post. Seed: lessons.json (tags, categories, posts),
 * copied into memory.
 */
public final class LessonHandler implements Handler {

    private final JsonArray tags;
    private final JsonArray categories;
    private final JsonArray posts;

    public LessonHandler() {
        JsonObject seed = Seed.load("lessons");
        tags = seed.getAsJsonArray("tags").deepCopy();
        categories = seed.getAsJsonArray("categories").deepCopy();
        posts = seed.getAsJsonArray("posts").deepCopy();
    }

    @Override
    public void register(Routes routes) {
        routes.get("/cn", this::call);
    }

    private synchronized Object call(Request req) {
        String method = req.param("json");
        if ("get_tag_index".equals(method)) {
            JsonObject out = ok();
            out.addProperty("count", tags.size());
            out.add("tags", tags.deepCopy());
            out.add("categories", new JsonArray());
            return out;
        }
        if ("get_category_index".equals(method)) {
            int parent = number(req.param("parent"), 0);
            JsonArray children = new JsonArray();
            for (JsonElement e : categories) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("parent").getAsInt() == parent) {
                    JsonObject copy = c.deepCopy();
                    copy.addProperty("post_count", postsOfCategory(c.get("id").getAsInt()).size());
                    children.add(copy);
                }
            }
            JsonObject out = ok();
            out.addProperty("count", children.size());
            out.add("categories", children);
            return out;
        }
        if ("get_tag_posts".equals(method)) {
            int tag = number(req.param("id"), -1);
            JsonArray found = new JsonArray();
            for (JsonElement e : posts) {
                for (JsonElement t : e.getAsJsonObject().getAsJsonArray("tags")) {
                    if (t.getAsInt() == tag) {
                        found.add(e);
                        break;
                    }
                }
            }
            return page(found, req);
        }
        if ("get_category_posts".equals(method)) {
            return page(postsOfCategory(number(req.param("id"), -1)), req);
        }
        if ("get_post".equals(method)) {
            String id = req.param("post_id") != null ? req.param("post_id") : req.param("id");
            for (JsonElement e : posts) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    JsonObject out = ok();
                    out.add("post", e.deepCopy());
                    return out;
                }
            }
            return error(404, "Not found.");
        }
        return error(400, "Unknown method '" + method + "'.");
    }

    private JsonArray postsOfCategory(int id) {
        JsonArray found = new JsonArray();
        for (JsonElement e : posts) {
            JsonArray of = e.getAsJsonObject().getAsJsonArray("categories");
            for (JsonElement c : of) {
                if (c.getAsJsonObject().get("id").getAsInt() == id) {
                    found.add(e);
                    break;
                }
            }
        }
        return found;
    }

    /** One page as the ketang API gives it: page (from 1) and count; no count gives every post. */
    private static JsonObject page(JsonArray all, Request req) {
        int count = Math.max(number(req.param("count"), Math.max(all.size(), 1)), 1);
        int pageNo = Math.max(number(req.param("page"), 1), 1);
        JsonArray out = new JsonArray();
        for (int i = (pageNo - 1) * count; i < all.size() && i < pageNo * count; i++) {
            out.add(all.get(i).deepCopy());
        }
        JsonObject result = ok();
        result.addProperty("count", out.size());
        result.addProperty("count_total", all.size());
        result.addProperty("pages", (all.size() + count - 1) / count);
        result.add("posts", out);
        return result;
    }

    private static JsonObject ok() {
        JsonObject out = new JsonObject();
        out.addProperty("status", "ok");
        return out;
    }

    private static Response error(int status, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("status", "error");
        out.addProperty("error", message);
        return Response.json(status, out);
    }

    private static int number(String value, int fallback) {
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
