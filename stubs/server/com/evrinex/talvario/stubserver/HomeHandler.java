// Part of the stand-in server (stubs/server): the app's real backend can't be had, so tests run against this one.
package com.evrinex.talvario.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The home tab and the home screen's profile refresh: the espot feeds of the consumer (1) and
 * designer (2) homes, a designer's profile completeness and a member's profile. Seed: home.json.
 */
public final class HomeHandler implements Handler {

    private static final String GATEWAY = "/gateway-sign/api/v1";

    private final Map<String, JsonElement> appIndex = new HashMap<>();
    private final Map<String, String> perfectStatus = new HashMap<>();
    private final Map<String, JsonElement> members = new HashMap<>();

    public HomeHandler() {
        JsonObject seed = Seed.load("home");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("appIndex").entrySet()) {
            appIndex.put(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("designerPerfectStatus").entrySet()) {
            perfectStatus.put(e.getKey(), e.getValue().getAsString());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("members").entrySet()) {
            members.put(e.getKey(), e.getValue());
        }
    }

    @Override
    public void register(Routes routes) {
        // ConsumerNetworkManager.getAppIndexEspot: the body is ConsumerHome (1) or DesignerHome (2).
        routes.get(GATEWAY + "/espot/appIndex/{id}", req -> {
            JsonElement page;
            synchronized (appIndex) {
                page = appIndex.get(req.param("id"));
            }
            return page == null ? Response.json(404, error("no espot page " + req.param("id"))) : page;
        });
        // Publishing a page: the JSON body replaces espot page {id}.
        routes.put(GATEWAY + "/espot/appIndex/{id}", req -> {
            JsonObject page = req.json();
            synchronized (appIndex) {
                appIndex.put(req.param("id"), page);
            }
            return page;
        });
        // ConsumerNetworkManager.getDesignerPerfectStatus: {"data": "0"} while the profile is incomplete.
        routes.get(GATEWAY + "/member/designerPerfectStatus/{id}", req -> {
            String status;
            synchronized (perfectStatus) {
                status = perfectStatus.get(req.param("id"));
            }
            JsonObject o = new JsonObject();
            o.addProperty("data", status == null ? "0" : status);
            return o;
        });
        // ConsumerHttpManager.getUserInfo: the member's UserInfo (basic and extension); the
        // extension's pointAmount is the decoration fund the mall keeps, in whole yuan (the app
        // reads an Int), its installment state and ablAmt the plug-in's account of the member's
        // mobile.
        routes.get(GATEWAY + "/members/{id}", req -> {
            JsonObject member;
            synchronized (members) {
                member = members.containsKey(req.param("id")) ? members.get(req.param("id")).getAsJsonObject().deepCopy() : null;
            }
            if (member == null) {
                return Response.json(404, error("no member " + req.param("id")));
            }
            member.getAsJsonObject("extension").addProperty("pointAmount", (int) Math.floor(MallHandler.fundBalance(req.param("id"))));
            MallPluginHandler.installment(member.getAsJsonObject("basic").get("mobileNumber").getAsString(), member.getAsJsonObject("extension"));
            return member;
        });
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("msg", message);
        return o;
    }
}
