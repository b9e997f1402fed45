// Part of the stand-in server (stubs/server): the app's real backend can't be had, so tests run against this one.
package com.evrinex.talvario.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * What the consumer app's start path calls besides the home feed: the package info, a member's
 * user type (changed by the role PUT) and the app-update version files. Seed: foundation.json.
 */
public final class FoundationHandler implements Handler {

    private static final String GATEWAY = "/gateway-sign/api/v1";

    private final JsonObject packageInfo;
    private final Map<String, String> userTypes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    public FoundationHandler() {
        JsonObject seed = Seed.load("foundation");
        packageInfo = seed.getAsJsonObject("packageInfo");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("members").entrySet()) {
            userTypes.put(e.getKey(), e.getValue().getAsJsonObject().get("user_type").getAsString());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("files").entrySet()) {
            files.put(e.getKey(), e.getValue().toString().getBytes(Response.UTF8));
        }
    }

    @Override
    public void register(Routes routes) {
        // ConsumerHttpManager.packageInfo: the body is PackageHomeInfo itself.
        routes.get(GATEWAY + "/design/packageInfo", req -> packageInfo);
        // ConsumerHttpManager.getMemberType: {"user_type": ...}; "" for a member that chose none yet.
        routes.get(GATEWAY + "/members/{id}/user_type", req -> userType(req.param("id")));
        // SsoApi.putMember (role change): JSON body {"userType": ...} for member {id}.
        routes.put("/member-sign/api/v1/userInfo/updateRoleInfo/{id}", req -> {
            String type = req.param("userType");
            if (type == null || type.isEmpty()) {
                return Response.json(400, error("userType is required"));
            }
            synchronized (userTypes) {
                userTypes.put(req.param("id"), type);
            }
            return userType(req.param("id"));
        });
        // CheckUpdateManager: the version file on the download host; PUT stores a new one.
        routes.get("/{app}/android/{file}", req -> {
            byte[] file;
            synchronized (files) {
                file = files.get(req.path());
            }
            return file == null ? Response.json(404, error("no file " + req.path()))
                    : Response.bytes(200, "application/json; charset=utf-8", file);
        });
        routes.put("/{app}/android/{file}", req -> {
            synchronized (files) {
                files.put(req.path(), req.bodyBytes());
            }
            return Response.bytes(200, "application/json; charset=utf-8", req.bodyBytes());
        });
    }

    private JsonObject userType(String memberId) {
        String type;
        synchronized (userTypes) {
            type = userTypes.get(memberId);
        }
        JsonObject o = new JsonObject();
        o.addProperty("member_id", memberId);
        o.addProperty("user_type", type == null ? "" : type);
        return o;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("msg", message);
        return o;
    }
}
