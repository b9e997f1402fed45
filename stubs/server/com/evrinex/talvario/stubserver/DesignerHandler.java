// Part of the stand-in server (stubs/server): the app's real backend can't be had, so tests run against this one.
package com.evrinex.talvario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The designer's screens (consumer.designer): projects, ERP, collections, lessons, materials, profile.
 * Seed: designer.json, copied into memory.
 */
public final class DesignerHandler implements Handler {

    private static final String GATEWAY = "/gateway-sign/api/v1";

    /** Payment records by order id. */
    private final JsonObject payRecords;
    /** The designer's projects (the fields of consumer.designer.project.entity.DesignerProject). */
    private final JsonArray projects;

    public DesignerHandler() {
        JsonObject seed = Seed.load("designer");
        payRecords = seed.getAsJsonObject("payRecords");
        projects = seed.getAsJsonArray("projects");
    }

    @Override
    public void register(Routes routes) {
        // ConsumerNetworkManager.getOrderPayRecord: the payments of one order, a plain JSON array.
        routes.get(GATEWAY + "/pay/getOrderPayRecord/{orderId}", this::payRecords);
        // ConsumerNetworkManager.loadDesignerProjectList: offset, limit, optional type (status) and keyword.
        routes.get(GATEWAY + "/demand/list/designerProject", this::projectList);
    }

    private Object payRecords(Request req) {
        synchronized (payRecords) {
            JsonElement list = payRecords.get(req.param("orderId"));
            return list == null ? new JsonArray() : list.deepCopy();
        }
    }

    private Object projectList(Request req) {
        String type = req.param("type");
        String keyword = req.param("keyword");
        JsonArray found = new JsonArray();
        synchronized (projects) {
            for (JsonElement e : projects) {
                JsonObject p = e.getAsJsonObject();
                if (type != null && !type.isEmpty() && !type.equals(p.get("status").getAsString())) {
                    continue;
                }
                if (keyword != null && !keyword.isEmpty() && !(text(p, "name").contains(keyword)
                        || text(p, "phone").contains(keyword) || text(p, "assetId").contains(keyword))) {
                    continue;
                }
                found.add(p.deepCopy());
            }
        }
        int offset = number(req.param("offset"), 0);
        int limit = number(req.param("limit"), 10);
        JsonArray page = new JsonArray();
        for (int i = offset; i < found.size() && i < offset + limit; i++) {
            page.add(found.get(i));
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", found.size());
        out.addProperty("offset", offset);
        out.addProperty("limit", limit);
        out.add("data", page);
        return out;
    }

    private static String text(JsonObject o, String name) {
        JsonElement v = o == null ? null : o.get(name);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static int number(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
