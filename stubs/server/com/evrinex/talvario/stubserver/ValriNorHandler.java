// Part of the stand-in server (stubs/server): the app's real backend can't be had, so tests run against this one.
package com.evrinex.talvario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Base64;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.List;
import java.util.Map;

/**
 * The 3D/AR room designer's start: its config file (AppConfig2), whose addresses are sent back
 * pointing at this server, and the home screen's rotating background images. Seed: valrinor.json
 * (and the product catalogue of valrinorar.json for saved designs' shopping lists).
 */
public final class ValriNorHandler implements Handler {

    private static volatile ValriNorHandler current;
    private final String configPath;
    private final JsonObject config;
    private final Map<String, byte[]> images = new HashMap<>();
    /** The empty rooms a design can start from (EmptyRoomLoader), in the seed's order. */
    private final List<JsonObject> emptyRooms = new ArrayList<>();
    /** Users by id; a request's "s" (or "sk") names a user by their session. */
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Designs by id, in the seed's order: the community feed, details, likes and comments. */
    private final Map<String, JsonObject> designs = new LinkedHashMap<>();
    /** Who likes each design. */
    private final Map<String, Set<String>> likes = new HashMap<>();
    /** Comments of each design, oldest first. */
    private final Map<String, List<JsonObject>> comments = new HashMap<>();
    /** Whom each user follows. */
    private final Map<String, Set<String>> follows = new HashMap<>();
    /** Each user's notifications, newest first. */
    private final Map<String, List<JsonObject>> notifications = new HashMap<>();
    private int nextId = 1;
    /** 3D tool: each product's model (OBJ text), served zipped at models.zip_url. */
    private final Map<String, String> productModels = new HashMap<>();
    /** Paint picker: the colours, wallpapers and floorings of each vendor, by kind. */
    private final JsonObject paint;
    /** What each assembly is made of (ProductModelDetail), served at its model address. */
    private final JsonObject assemblies;
    /** The product catalogue (valrinorar.json) by id: what a saved design's shopping list names. */
    private final Map<String, JsonObject> catalogue = new HashMap<>();

    public ValriNorHandler() {
        JsonObject seed = Seed.load("valrinor");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("productModels").entrySet()) {
            productModels.put(e.getKey(), e.getValue().getAsString());
        }
        paint = seed.getAsJsonObject("paint");
        assemblies = seed.getAsJsonObject("assemblies");
        for (JsonElement e : Seed.load("valrinorar").getAsJsonArray("products")) {
            catalogue.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        configPath = seed.get("configPath").getAsString();
        config = seed.getAsJsonObject("config");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("images").entrySet()) {
            images.put(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString()));
        }
        for (JsonElement e : seed.getAsJsonArray("emptyRooms")) {
            emptyRooms.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            users.put(e.getAsJsonObject().get("uid").getAsString(), e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : seed.getAsJsonArray("designs")) {
            designs.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject().deepCopy());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("likes").entrySet()) {
            Set<String> who = new LinkedHashSet<>();
            for (JsonElement u : e.getValue().getAsJsonArray()) {
                who.add(u.getAsString());
            }
            likes.put(e.getKey(), who);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("comments").entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement c : e.getValue().getAsJsonArray()) {
                list.add(c.getAsJsonObject().deepCopy());
            }
            comments.put(e.getKey(), list);
        }
        for (JsonElement e : seed.getAsJsonArray("follows")) {
            follows.computeIfAbsent(e.getAsJsonArray().get(0).getAsString(), k -> new LinkedHashSet<>())
                    .add(e.getAsJsonArray().get(1).getAsString());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("notifications").entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement n : e.getValue().getAsJsonArray()) {
                list.add(n.getAsJsonObject().deepCopy());
            }
            notifications.put(e.getKey(), list);
        }
        current = this;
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
        // models.zip_url (ProductLoader): a product's 3D model, a zip holding model.obj; for an
        // assembly (ProductAssembly.buildChildren) the description of its parts.
        routes.get("/valrinor/models/{id}", req -> {
            String id = req.param("id").replaceAll("\\.zip$", "");
            if (assemblies.has(id)) {
                return assemblies.get(id);
            }
            String obj;
            synchronized (this) {
                obj = productModels.get(id);
            }
            if (obj == null) {
                return error(404, "no model " + id);
            }
            return Response.bytes(200, "application/zip", zip("model.obj", obj.getBytes(Response.UTF8)));
        });
        // colors|wallpapers|flooring.<vendor>.json_url (ColorPickerDialog's vendor tasks).
        routes.get("/valrinor/paint/{kind}/{vendor}", req -> {
            JsonObject kind = paint.getAsJsonObject(req.param("kind"));
            if (kind == null || !kind.has(req.param("vendor"))) {
                return error(404, "no " + req.param("kind") + " of " + req.param("vendor"));
            }
            return withBase(kind.get(req.param("vendor")), base(req));
        });
        // save_design_url (UploadDesignTask): a multipart upload of the scene ("json") and the
        // pictures; "sid" names the user's design it replaces. Answers the design's id.
        routes.post("/valrinor/api/save_design", req -> {
            Map<String, byte[]> parts = req.multipart();
            String session = text(parts, "s");
            synchronized (this) {
                String user = userOfSession(session);
                if (user == null) {
                    return error(401, "not signed in");
                }
                String json = text(parts, "json");
                String name = text(parts, "n");
                if (json == null || name == null || !parts.containsKey("final")) {
                    return error(400, "design incomplete");
                }
                String sid = text(parts, "sid");
                JsonObject design = sid == null ? null : designs.get(sid);
                if (design != null && !user.equals(design.get("uid").getAsString())) {
                    return error(403, "not the owner of " + sid);
                }
                if (design == null) {
                    design = new JsonObject();
                    design.addProperty("id", newId("d-", "", designs::containsKey));
                    design.addProperty("uid", user);
                    design.addProperty("featured", false);
                    design.add("products", new JsonArray());
                    designs.put(design.get("id").getAsString(), design);
                }
                String id = design.get("id").getAsString();
                images.put(id + ".jpg", parts.get("final"));
                design.addProperty("title", name);
                design.addProperty("d", text(parts, "d") == null ? "" : text(parts, "d").trim());
                design.addProperty("image", id + ".jpg");
                design.addProperty("roomType", intOf(text(parts, "rt")));
                design.addProperty("status", intOf(text(parts, "status")));
                design.addProperty("modified", System.currentTimeMillis());
                design.addProperty("json", json);
                design.add("products", shoppingList(json));
                if (text(parts, "pSpots") != null) {
                    design.addProperty("pSpots", text(parts, "pSpots"));
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("id", id);
                answer.addProperty("status", design.get("status").getAsInt());
                return answer;
            }
        });
        // getItemsAtIndex: the empty rooms (EmptyRoomLoader) or, with a feed type ft, the
        // community's designs (CommunityFragment).
        routes.get("/valrinor/api/items", req -> {
            if (req.param("ft") == null) {
                return emptyRoomPage(req);
            }
            return communityPage(req);
        });
        // getGalleryItem: one design (DocumentDetailPresenter, GalleryItemTask), with its
        // shopping list under "items" (ShoppingListLoader), or an empty room the tool opens.
        routes.get("/valrinor/api/gallery_item", req -> {
            synchronized (this) {
                JsonObject design = designs.get(req.param("itm"));
                if (design == null) {
                    JsonObject room = emptyRoomItem(req.param("itm"), base(req));
                    return room != null ? room : error(404, "no design " + req.param("itm"));
                }
                JsonObject item = itemJson(design, base(req), userOf(req));
                JsonArray products = new JsonArray();
                for (JsonElement p : design.getAsJsonArray("products")) {
                    JsonObject product = p.getAsJsonObject().deepCopy();
                    JsonArray images = new JsonArray();
                    for (JsonElement image : product.getAsJsonArray("images")) {
                        images.add(base(req) + "/valrinor/images/" + image.getAsString());
                    }
                    product.add("images", images);
                    products.add(product);
                }
                item.add("items", products);
                return item;
            }
        });
        // get_asset_likes: who likes a design (LikeController.loadLikes), a page from offset.
        routes.get("/valrinor/api/likes", req -> {
            synchronized (this) {
                String me = userOf(req);
                List<String> who = new ArrayList<>(likes.getOrDefault(req.param("assetId"), new LinkedHashSet<>()));
                JsonArray items = new JsonArray();
                int offset = intParam(req, "offset", 0);
                for (int i = offset; i < who.size() && i < offset + intParam(req, "limit", 30); i++) {
                    items.add(socialUser(who.get(i), me, base(req)));
                }
                JsonObject result = new JsonObject();
                result.add("items", items);
                return result;
            }
        });
        // addLike: like ("true") or unlike a design as the session's user; answers the new count.
        routes.post("/valrinor/api/like", req -> {
            synchronized (this) {
                String me = userOf(req);
                if (me == null) {
                    return error(401, "not signed in");
                }
                String itemId = req.param("itm");
                if (!designs.containsKey(itemId)) {
                    return error(404, "no design " + itemId);
                }
                Set<String> who = likes.computeIfAbsent(itemId, k -> new LinkedHashSet<>());
                if (Boolean.parseBoolean(req.param("like"))) {
                    if (who.add(me)) {
                        notify(designs.get(itemId).get("uid").getAsString(), "LIKE", me, itemId, null);
                    }
                } else {
                    who.remove(me);
                }
                JsonObject result = new JsonObject();
                result.addProperty("cnt", who.size());
                return result;
            }
        });
        // getComments: a design's comments, page "offset" (from 1) of "limit".
        routes.get("/valrinor/api/comments", req -> {
            synchronized (this) {
                List<JsonObject> list = comments.getOrDefault(req.param("id"), new ArrayList<>());
                int limit = intParam(req, "limit", 30);
                int page = Math.max(1, intParam(req, "offset", 1));
                JsonArray out = new JsonArray();
                for (int i = (page - 1) * limit; i < list.size() && i < page * limit; i++) {
                    out.add(commentJson(list.get(i), base(req)));
                }
                JsonObject result = new JsonObject();
                result.add("comments", out);
                return result;
            }
        });
        // addComment: a comment (or a reply, pid) on a design as the session's user.
        routes.post("/valrinor/api/comment", req -> {
            synchronized (this) {
                String me = userOf(req);
                if (me == null) {
                    return error(401, "not signed in");
                }
                String itemId = req.param("itm");
                JsonObject design = designs.get(itemId);
                String text = req.param("txt");
                if (design == null || text == null || text.trim().isEmpty()) {
                    return error(400, "no design or no text");
                }
                JsonObject comment = new JsonObject();
                comment.addProperty("id", newId("c-", "", id -> comments.values().stream()
                        .anyMatch(list -> list.stream().anyMatch(c -> c.get("id").getAsString().equals(id)))));
                comment.addProperty("body", text);
                comment.addProperty("uid", me);
                comment.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
                String replyTo = req.param("pid");
                if (replyTo != null && !replyTo.isEmpty()) {
                    comment.addProperty("pid", replyTo);
                }
                comments.computeIfAbsent(itemId, k -> new ArrayList<>()).add(comment);
                notify(design.get("uid").getAsString(), "COMMENT", me, itemId, text);
                JsonObject result = new JsonObject();
                result.addProperty("cid", comment.get("id").getAsString());
                return result;
            }
        });
        // follow_user_url: follow or unfollow (actionType) a user.
        routes.post("/valrinor/api/follow", req -> {
            synchronized (this) {
                String me = userOf(req);
                String other = req.param("followId");
                if (me == null || other == null || !users.containsKey(other)) {
                    return error(400, "not signed in or no such user");
                }
                Set<String> mine = follows.computeIfAbsent(me, k -> new LinkedHashSet<>());
                if ("unfollow".equals(req.param("actionType"))) {
                    mine.remove(other);
                } else if (mine.add(other)) {
                    notify(other, "FOLLOW", me, "", null);
                }
                JsonObject result = new JsonObject();
                result.addProperty("er", -1);
                return result;
            }
        });
        // get_inapp_notifications: the session user's notices (NotifyPresenter, a page from
        // offset) and their counts by type (NotifyManager's poll).
        routes.get("/valrinor/api/notifications", req -> {
            synchronized (this) {
                String me = userOf(req);
                if (me == null) {
                    JsonObject result = new JsonObject();
                    result.addProperty("er", 16);
                    return result;
                }
                List<JsonObject> list = notifications.getOrDefault(me, new ArrayList<>());
                JsonArray notices = new JsonArray();
                int offset = intParam(req, "offset", 0);
                for (int i = offset; i < list.size() && i < offset + intParam(req, "limit", 30); i++) {
                    notices.add(noticeJson(list.get(i), me, base(req)));
                }
                JsonObject counts = new JsonObject();
                Map<String, Integer> byType = new HashMap<>();
                for (JsonObject n : list) {
                    byType.merge(n.get("noticeType").getAsString(), 1, Integer::sum);
                }
                counts.addProperty("all", list.size());
                counts.addProperty("like", byType.getOrDefault("LIKE", 0));
                counts.addProperty("comment", byType.getOrDefault("COMMENT", 0));
                counts.addProperty("follow", byType.getOrDefault("FOLLOW", 0));
                counts.addProperty("feature", byType.getOrDefault("FEATURE", 0));
                counts.addProperty("other", byType.getOrDefault("SYSTEM", 0));
                JsonObject result = new JsonObject();
                result.add("noticeList", notices);
                result.addProperty("lastViewTime", 0L);
                result.add("countOfTypes", counts);
                return result;
            }
        });
        // get_favorites (AccountManager2.loadFavorites at sign-in): the designs user "id" likes,
        // under "assets" by "id" (parseFavorites).
        routes.get("/valrinor/api/favorites", req -> {
            synchronized (this) {
                JsonArray assets = new JsonArray();
                for (Map.Entry<String, Set<String>> e : likes.entrySet()) {
                    JsonObject design = designs.get(e.getKey());
                    if (e.getValue().contains(req.param("id")) && design.get("status").getAsInt() != 2) {
                        assets.add(itemJson(design, base(req), null));
                    }
                }
                JsonObject result = errorCode(-1);
                result.add("assets", assets);
                return result;
            }
        });
        // logout_url (AuthManager.signOut): the session "s" ends; the user's next sign-in gets a new one.
        routes.post("/valrinor/api/logout", req -> {
            synchronized (this) {
                String me = userOf(req);
                if (me == null) {
                    return errorCode(16);
                }
                users.get(me).addProperty("session", "");
                return errorCode(-1);
            }
        });
        // get_my_profile / get_public_profile: a user's profile with their designs ("assets";
        // the user's own private designs only on their own page).
        routes.get("/valrinor/api/profile/me", req -> {
            synchronized (this) {
                String me = userOf(req);
                return me == null ? errorCode(16) : profileJson(me, true, base(req));
            }
        });
        routes.get("/valrinor/api/profile/public", req -> {
            synchronized (this) {
                String id = req.param("id");
                return users.containsKey(id) ? profileJson(id, false, base(req)) : errorCode(404);
            }
        });
        // edit_user_url: the signed-in user's names and description (HSProfileData.buildSaveJson),
        // or their new avatar, a multipart "file" with the session "s" (ServerApi.sendBitmap),
        // whose address the answer's "url" gives (HSProfileData.parseAvatarJson).
        routes.post("/valrinor/api/profile/edit", req -> {
            synchronized (this) {
                Map<String, byte[]> parts = req.multipart();
                String me = parts.isEmpty() ? userOf(req) : userOfSession(text(parts, "s"));
                if (me == null) {
                    return errorCode(16);
                }
                JsonObject user = users.get(me);
                if (parts.containsKey("file")) {
                    String avatar = newId(me + "-", ".png", images::containsKey);
                    images.put(avatar, parts.get("file"));
                    user.addProperty("avatar", avatar);
                }
                for (String key : new String[] {"firstname", "lastname", "description"}) {
                    if (req.param(key) != null) {
                        user.addProperty(key, req.param(key));
                    }
                }
                JsonObject answer = profileJson(me, true, base(req));
                answer.addProperty("url", answer.get("userPhoto").getAsString());
                return answer;
            }
        });
        // change_design_status_url (0 private, 1 public, 2 deleted) and change_design_metadata_url
        // (title, description): only on the session user's own designs.
        routes.post("/valrinor/api/design/status", req -> {
            synchronized (this) {
                JsonObject design = ownDesign(req);
                if (design == null) {
                    return error(403, "not the user's design");
                }
                design.addProperty("status", Integer.parseInt(req.param("status")));
                return errorCode(-1);
            }
        });
        routes.post("/valrinor/api/design/metadata", req -> {
            synchronized (this) {
                JsonObject design = ownDesign(req);
                if (design == null) {
                    return error(403, "not the user's design");
                }
                if (req.param("title") != null) {
                    design.addProperty("title", req.param("title"));
                }
                if (req.param("description") != null) {
                    design.addProperty("d", req.param("description"));
                }
                return errorCode(-1);
            }
        });
        // duplicate_design_url: a copy of one of the user's designs; answers the copy's id.
        routes.post("/valrinor/api/design/duplicate", req -> {
            synchronized (this) {
                JsonObject design = ownDesign(req);
                if (design == null) {
                    return error(403, "not the user's design");
                }
                JsonObject copy = design.deepCopy();
                String id = newId("d-", "c", designs::containsKey);
                copy.addProperty("id", id);
                copy.addProperty("modified", System.currentTimeMillis());
                designs.put(id, copy);
                JsonObject result = new JsonObject();
                result.addProperty("er", -1);
                result.addProperty("id", id);
                return result;
            }
        });
        // HomeActivity.BackgroundLoader / ImageLoader2: a home background named in general.homeBackgrounds.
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
        // general.shareDesignUrl (AppUtils.buildShareDesignUrl): the web page a shared design's
        // link opens (WeChat, QR code, Facebook), its title and picture.
        routes.get("/valrinor/design/{id}", req -> {
            synchronized (this) {
                JsonObject design = designs.get(req.param("id"));
                if (design == null || design.get("status").getAsInt() == 2) {
                    return error(404, "no design " + req.param("id"));
                }
                String title = design.get("title").getAsString().replace("&", "&amp;").replace("<", "&lt;");
                String page = "<html><head><title>" + title + "</title></head><body><h1>" + title
                        + "</h1><img src=\"/valrinor/images/" + design.get("image").getAsString() + "\"></body></html>";
                return Response.bytes(200, "text/html; charset=utf-8", page.getBytes(Response.UTF8));
            }
        });
    }

    /**
     * getItemsAtIndex without a feed type (ft): the empty rooms, a page of "count" from page
     * "page". EmptyRoomItem reads the room's id under the key "" (as the app's loader sends its
     * type, filter and sort), its title under "title" and its picture under "url".
     */
    private JsonObject emptyRoomPage(Request req) {
        String base = "http://" + req.header("Host");
        int count = intParam(req, "count", 30);
        int page = intParam(req, "page", 0);
        JsonArray items = new JsonArray();
        synchronized (emptyRooms) {
            for (int i = page * count; i < emptyRooms.size() && i < (page + 1) * count; i++) {
                JsonObject room = emptyRooms.get(i);
                JsonObject item = new JsonObject();
                item.addProperty("", room.get("id").getAsString());
                item.addProperty("title", room.get("title").getAsString());
                item.addProperty("url", base + "/valrinor/images/" + room.get("image").getAsString());
                items.add(item);
            }
        }
        JsonObject result = new JsonObject();
        result.add("items", items);
        return result;
    }

    /**
     * An empty room as the tool's GalleryItemTask reads it: its picture (the background is the
     * second of "images"), its scene under "content" and no products; null when there is no such
     * room.
     */
    private JsonObject emptyRoomItem(String id, String base) {
        synchronized (emptyRooms) {
            for (JsonObject room : emptyRooms) {
                if (room.get("id").getAsString().equals(id)) {
                    String image = base + "/valrinor/images/" + room.get("image").getAsString();
                    JsonArray images = new JsonArray();
                    images.add(image);
                    images.add(image);
                    JsonObject item = new JsonObject();
                    item.addProperty("id", id);
                    item.addProperty("title", room.get("title").getAsString());
                    item.add("images", images);
                    item.addProperty("rt", room.get("roomType").getAsInt());
                    item.addProperty("content", room.get("scene").toString());
                    item.add("items", new JsonArray());
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * getItemsAtIndex with a feed type: a page (start, of count) of the public designs, featured
     * ("feature"), newest ("new") or by the users the session's user follows ("follow"; er 16
     * without a session), of room type frt (empty or 0: all).
     */
    private JsonObject communityPage(Request req) {
        synchronized (this) {
            // "s" is the feed type here, so the session comes only as "sk"
            String me = userOfSession(req.param("sk"));
            String feed = req.param("s") == null ? "feature" : req.param("s");
            JsonObject result = new JsonObject();
            if ("follow".equals(feed) && me == null) {
                result.addProperty("er", 16);
                return result;
            }
            Set<String> followed = me == null ? new HashSet<>() : follows.getOrDefault(me, new HashSet<>());
            int room = intParam(req, "frt", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject design : designs.values()) {
                if (design.get("status").getAsInt() != 1) {
                    continue;
                }
                if (room != 0 && design.get("roomType").getAsInt() != room) {
                    continue;
                }
                if ("feature".equals(feed) && !design.get("featured").getAsBoolean()) {
                    continue;
                }
                if ("follow".equals(feed) && !followed.contains(design.get("uid").getAsString())) {
                    continue;
                }
                list.add(design);
            }
            list.sort((a, b) -> Long.compare(b.get("modified").getAsLong(), a.get("modified").getAsLong()));
            int count = intParam(req, "count", 10);
            int start = intParam(req, "start", 0);
            JsonArray items = new JsonArray();
            for (int i = start * count; i < list.size() && i < (start + 1) * count; i++) {
                items.add(itemJson(list.get(i), base(req), me));
            }
            JsonObject free = new JsonObject();
            free.addProperty("followingCount", followed.size());
            result.addProperty("er", -1);
            result.add("items", items);
            result.add("free", free);
            return result;
        }
    }

    /** A user's profile as HSProfileData.parseProfile reads it. */
    private JsonObject profileJson(String uid, boolean own, String base) {
        JsonObject user = users.get(uid);
        JsonObject out = new JsonObject();
        out.addProperty("er", "-1");
        out.addProperty("userFirstName", user.get("firstname").getAsString());
        out.addProperty("userLastName", user.get("lastname").getAsString());
        out.addProperty("userDescription", user.get("description").getAsString());
        out.addProperty("userPhoto", base + "/valrinor/images/" + user.get("avatar").getAsString());
        int likesReceived = 0;
        JsonArray assets = new JsonArray();
        for (JsonObject design : designs.values()) {
            int status = design.get("status").getAsInt();
            if (!design.get("uid").getAsString().equals(uid) || status == 2 || (status == 0 && !own)) {
                continue;
            }
            likesReceived += likes.getOrDefault(design.get("id").getAsString(), new HashSet<>()).size();
            assets.add(itemJson(design, base, own ? uid : null));
        }
        int followers = 0;
        for (Set<String> followed : follows.values()) {
            if (followed.contains(uid)) {
                followers++;
            }
        }
        out.addProperty("likes", likesReceived);
        out.addProperty("followerCount", followers);
        out.addProperty("followingCount", follows.getOrDefault(uid, new HashSet<>()).size());
        out.add("assets", assets);
        JsonObject rData = new JsonObject();
        rData.add("gender", com.google.gson.JsonNull.INSTANCE);
        rData.addProperty("showLoc", false);
        rData.addProperty("location", "");
        rData.add("tools", new JsonArray());
        out.add("rData", rData);
        return out;
    }

    /** The design the request's "id" names, when it is the session user's own; else null. */
    private JsonObject ownDesign(Request req) {
        String me = userOf(req);
        JsonObject design = designs.get(req.param("id"));
        return me != null && design != null && design.get("uid").getAsString().equals(me) ? design : null;
    }

    private static JsonObject errorCode(int code) {
        JsonObject result = new JsonObject();
        result.addProperty("er", code);
        return result;
    }

    /**
     * The shopping list of a saved scene: each of its products ("products", by "id") that the
     * catalogue holds, as JsonGenerator.generateProductJson writes a product; images by name.
     */
    private JsonArray shoppingList(String sceneJson) {
        JsonArray list = new JsonArray();
        JsonObject scene = new com.google.gson.JsonParser().parse(sceneJson).getAsJsonObject();
        for (JsonElement e : scene.has("products") ? scene.getAsJsonArray("products") : new JsonArray()) {
            JsonObject product = catalogue.get(e.getAsJsonObject().get("id").getAsString());
            if (product == null) {
                continue;
            }
            JsonObject retailer = new JsonObject();
            retailer.addProperty("n", product.get("vendor").getAsString());
            retailer.addProperty("u", product.get("vendorLink").getAsString());
            retailer.addProperty("p", "");
            JsonArray retailers = new JsonArray();
            retailers.add(retailer);
            JsonArray images = new JsonArray();
            for (JsonElement image : product.getAsJsonArray("images")) {
                images.add(image.getAsString().substring(image.getAsString().lastIndexOf('/') + 1));
            }
            JsonObject item = new JsonObject();
            item.addProperty("u", product.get("id").getAsString());
            item.addProperty("n", product.get("name").getAsString());
            item.addProperty("v", product.get("vendor").getAsString());
            item.addProperty("vu", product.get("vendorLink").getAsString());
            item.add("r", retailers);
            item.add("images", images);
            list.add(item);
        }
        return list;
    }

    /** A design as Item reads it. */
    private JsonObject itemJson(JsonObject design, String base, String me) {
        String id = design.get("id").getAsString();
        JsonObject author = users.get(design.get("uid").getAsString());
        String image = base + "/valrinor/images/" + design.get("image").getAsString();
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("tp", "1");
        item.addProperty("url", image);
        JsonArray images = new JsonArray();
        images.add(image);
        images.add(image);
        images.add(image);
        item.add("images", images);
        item.addProperty("title", design.get("title").getAsString());
        item.addProperty("d", design.get("d").getAsString());
        item.addProperty("uid", author.get("uid").getAsString());
        item.addProperty("uname", author.get("firstname").getAsString() + " " + author.get("lastname").getAsString());
        item.addProperty("uthumb", base + "/valrinor/images/" + author.get("avatar").getAsString());
        item.addProperty("lk", likes.getOrDefault(id, new HashSet<>()).size());
        item.addProperty("cmt", comments.getOrDefault(id, new ArrayList<>()).size());
        item.addProperty("status", design.get("featured").getAsBoolean() ? 3 : design.get("status").getAsInt());
        item.addProperty("modified", design.get("modified").getAsLong());
        item.addProperty("pcnt", design.getAsJsonArray("products").size());
        if (design.has("json")) {
            // a design saved from the tool: its scene, which a redesign opens (GalleryItemTask)
            item.addProperty("content", design.get("json").getAsString());
            item.addProperty("rt", design.get("roomType").getAsInt());
        }
        return item;
    }

    private JsonObject socialUser(String uid, String me, String base) {
        JsonObject user = users.get(uid);
        JsonObject out = new JsonObject();
        out.addProperty("userid", uid);
        out.addProperty("firstname", user.get("firstname").getAsString());
        out.addProperty("lastname", user.get("lastname").getAsString());
        out.addProperty("avatar", base + "/valrinor/images/" + user.get("avatar").getAsString());
        out.addProperty("isfollowed", me != null && follows.getOrDefault(me, new HashSet<>()).contains(uid));
        return out;
    }

    private JsonObject commentJson(JsonObject comment, String base) {
        JsonObject user = users.get(comment.get("uid").getAsString());
        JsonObject author = new JsonObject();
        author.addProperty("id", comment.get("uid").getAsString());
        author.addProperty("name", user.get("firstname").getAsString() + " " + user.get("lastname").getAsString());
        author.addProperty("username", user.get("firstname").getAsString());
        author.addProperty("avatar", base + "/valrinor/images/" + user.get("avatar").getAsString());
        JsonObject out = new JsonObject();
        out.addProperty("id", comment.get("id").getAsString());
        out.addProperty("body", comment.get("body").getAsString());
        out.addProperty("timestamp", comment.get("timestamp").getAsString());
        out.add("author", author);
        return out;
    }

    private JsonObject noticeJson(JsonObject notice, String me, String base) {
        JsonObject from = users.get(notice.get("from").getAsString());
        JsonObject fromMini = new JsonObject();
        fromMini.addProperty("userid", from.get("uid").getAsString());
        fromMini.addProperty("firstname", from.get("firstname").getAsString());
        fromMini.addProperty("lastname", from.get("lastname").getAsString());
        fromMini.addProperty("avatar", base + "/valrinor/images/" + from.get("avatar").getAsString());
        fromMini.addProperty("isfollowed", follows.getOrDefault(me, new HashSet<>()).contains(from.get("uid").getAsString()));
        JsonObject out = new JsonObject();
        out.addProperty("noticeType", notice.get("noticeType").getAsString());
        out.addProperty("createTime", notice.get("createTime").getAsLong());
        String documentId = notice.get("documentId").getAsString();
        out.addProperty("documentId", documentId);
        out.add("fromUserMini", fromMini);
        JsonObject design = designs.get(documentId);
        if (design != null) {
            JsonObject designMini = new JsonObject();
            designMini.addProperty("resultImage", base + "/valrinor/images/" + design.get("image").getAsString());
            designMini.addProperty("foldCount", 0);
            out.add("designMini", designMini);
        }
        if (notice.has("txt")) {
            JsonObject content = new JsonObject();
            content.addProperty("txt", notice.get("txt").getAsString());
            out.add("noticeContent", content);
        }
        return out;
    }

    /** Tells user (not the one acting) of a like, comment or follow. */
    private void notify(String user, String type, String from, String documentId, String text) {
        if (user.equals(from)) {
            return;
        }
        JsonObject notice = new JsonObject();
        notice.addProperty("noticeType", type);
        notice.addProperty("from", from);
        notice.addProperty("documentId", documentId);
        notice.addProperty("createTime", System.currentTimeMillis());
        if (text != null) {
            notice.addProperty("txt", text);
        }
        notifications.computeIfAbsent(user, k -> new ArrayList<>()).add(0, notice);
    }

    /** The designer's login (ValriNorArHandler) of user uid: their session, a new one after a logout. */
    static String signIn(String uid) {
        ValriNorHandler h = current;
        synchronized (h) {
            JsonObject user = h.users.get(uid);
            if (user.get("session").getAsString().isEmpty()) {
                user.addProperty("session", h.newId("sess-" + uid + "-", "", session -> h.userOfSession(session) != null));
            }
            return user.get("session").getAsString();
        }
    }

    /** prefix, the next number and suffix: an id that taken says no seeded or earlier item uses. */
    private String newId(String prefix, String suffix, java.util.function.Predicate<String> taken) {
        String id;
        do {
            id = prefix + (nextId++) + suffix;
        } while (taken.test(id));
        return id;
    }

    /** The user whose session the request carries ("s" or "sk"); null when none. */
    private String userOf(Request req) {
        String session = req.param("s");
        if (session == null || session.isEmpty() || "-1".equals(session)) {
            session = req.param("sk");
        }
        return userOfSession(session);
    }

    /** The user whose session this is; null when none. */
    private String userOfSession(String session) {
        if (session == null || session.isEmpty()) {
            return null;
        }
        for (JsonObject user : users.values()) {
            if (session.equals(user.get("session").getAsString())) {
                return user.get("uid").getAsString();
            }
        }
        return null;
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

    private static int intOf(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String text(Map<String, byte[]> parts, String name) {
        byte[] value = parts.get(name);
        return value == null ? null : new String(value, Response.UTF8);
    }

    private static byte[] zip(String name, byte[] content) {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out);
            zip.putNextEntry(new java.util.zip.ZipEntry(name));
            zip.write(content);
            zip.closeEntry();
            zip.close();
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A copy of element whose strings that start with "/" (addresses on this server) start with base. */
    static JsonElement withBase(JsonElement element, String base) {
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
