// Part of the stand-in server (stubs/server): the app's real backend can't be had, so tests run against this one.
package com.evrinex.talvario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The 3D/AR app's AR capture and share, products and sign-in (com.evrinex.valrinor.ar, prods,
 * accounts.auth): pictures uploaded to share (g_uploadURL) and served back, the product catalogue
 * (get_products_by_category_url), and the designer's login (login_url) of a member the shared
 * sign-in (SsoHandler) signed in. Seed: valrinorar.json (products; which designer user each
 * sign-in account is), users from valrinor.json.
 */
public final class ValriNorArHandler implements Handler {

    private final List<JsonObject> products = new ArrayList<>();
    private final Map<String, String> ssoAccounts = new HashMap<>();
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int nextUpload = 1;

    public ValriNorArHandler() {
        JsonObject seed = Seed.load("valrinorar");
        for (JsonElement e : seed.getAsJsonArray("products")) {
            products.add(e.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("ssoAccounts").entrySet()) {
            ssoAccounts.put(e.getKey(), e.getValue().getAsString());
        }
        for (JsonElement e : Seed.load("valrinor").getAsJsonArray("users")) {
            users.put(e.getAsJsonObject().get("uid").getAsString(), e.getAsJsonObject());
        }
    }

    @Override
    public void register(Routes routes) {
        // g_uploadURL (ImageUploadTask, the AR share): the multipart's "file" is kept; the
        // answer names where it is served.
        routes.post("/valrinor/api/upload", req -> {
            byte[] file = req.multipart().get("file");
            if (file == null || file.length == 0) {
                return error(400, "no file");
            }
            String name;
            synchronized (this) {
                name = "up-" + (nextUpload++) + ".png";
                uploads.put(name, file);
            }
            JsonObject result = new JsonObject();
            result.addProperty("er", -1);
            result.addProperty("url", base(req) + "/valrinor/uploads/" + name);
            return result;
        });
        routes.get("/valrinor/uploads/{name}", req -> {
            byte[] file;
            synchronized (this) {
                file = uploads.get(req.param("name"));
            }
            return file == null ? error(404, "no upload " + req.param("name")) : Response.bytes(200, "image/png", file);
        });
        // get_products_by_category_url (ProductsRequest): a page (offset, limit) of the products of
        // the categories named in categoriesIds (all when empty).
        routes.get("/valrinor/api/products", req -> {
            String categories = req.param("categoriesIds");
            List<String> wanted = categories == null || categories.isEmpty()
                    ? new ArrayList<String>() : Arrays.asList(categories.split(","));
            List<JsonObject> matching = new ArrayList<>();
            for (JsonObject product : products) {
                boolean inCategory = wanted.isEmpty();
                for (JsonElement c : product.getAsJsonArray("categories")) {
                    inCategory |= wanted.contains(c.getAsString());
                }
                if (inCategory) {
                    matching.add(product);
                }
            }
            int offset = intParam(req, "offset", 0);
            int limit = intParam(req, "limit", 30);
            JsonArray items = new JsonArray();
            for (int i = offset; i < matching.size() && i < offset + limit; i++) {
                items.add(withBase(matching.get(i), base(req)));
            }
            JsonObject result = new JsonObject();
            result.add("items", items);
            return result;
        });
        // login_url with "m" = "s" (SsoSignIn): "e" is the sign-in account and "p" the token the
        // shared sign-in gave it; the member is looked up there with that token, and the designer
        // user of that account is signed in ("er" -1 with uid and session), else "er" 16.
        routes.post("/valrinor/api/login", req -> {
            String account = req.param("e");
            String uid = account == null ? null : ssoAccounts.get(account);
            JsonObject member = account == null ? null : SsoHandler.user(account);
            if (uid == null || member == null || !"s".equals(req.param("m"))
                    || !tokenValid(base(req), member.get("j_member_id").getAsString(), req.param("p"))) {
                JsonObject failed = new JsonObject();
                failed.addProperty("er", "16");
                return failed;
            }
            JsonObject user = users.get(uid);
            JsonObject result = new JsonObject();
            result.addProperty("er", "-1");
            result.addProperty("uid", uid);
            result.addProperty("s", ValriNorHandler.signIn(uid));
            result.addProperty("firstname", user.get("firstname").getAsString());
            result.addProperty("lastname", user.get("lastname").getAsString());
            result.addProperty("description", user.get("description").getAsString());
            result.addProperty("photo", base(req) + "/valrinor/images/" + user.get("avatar").getAsString());
            return result;
        });
    }

    /** Asks the shared sign-in (its member route) whether token is a session of that member. */
    private static boolean tokenValid(String base, String memberId, String token) {
        if (token == null || token.isEmpty()) {
            return false;
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(base + "/gateway-sign/api/v1/member/" + memberId).openConnection();
            c.setRequestProperty("X-Token", token);
            int status = c.getResponseCode();
            c.disconnect();
            return status == 200;
        } catch (Exception e) {
            return false;
        }
    }

    /** A product with its addresses ("/..." in the seed) on this server. */
    private static JsonObject withBase(JsonObject product, String base) {
        JsonObject copy = ValriNorHandler.withBase(product, base).getAsJsonObject();
        copy.remove("categories");
        return copy;
    }

    private static String base(Request req) {
        return "http://" + req.header("Host");
    }

    private static Response error(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        return Response.json(status, error);
    }

    private static int intParam(Request req, String name, int defaultValue) {
        String value = req.param(name);
        try {
            return value == null || value.isEmpty() ? defaultValue : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
