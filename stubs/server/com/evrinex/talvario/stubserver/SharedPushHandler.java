// Part of the stand-in server (stubs/server): the app's real backend can't be had, so tests run against this one.
package com.evrinex.talvario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The shared components' push devices (PushNotificationHttpManager) and the district table
 * (BaseNetworkManager.getDistricts). Seed: sharedpush.json (the districts), copied into memory.
 */
public final class SharedPushHandler implements Handler {

    private static final String NOTIFICATION = "/notification-sign/api/v1";

    private final JsonArray districts;
    /** Devices that registered for pushes, by push registration id (deviceId). */
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();

    public SharedPushHandler() {
        districts = Seed.load("sharedpush").getAsJsonArray("districts");
    }

    @Override
    public void register(Routes routes) {
        // PushNotificationHttpManager.addDevice: JSON body memberId, uuid, deviceId, belongType, deviceType.
        routes.post(NOTIFICATION + "/device/addDevice", this::addDevice);
        // PushNotificationHttpManager.clearDeviceMember: uuid and deviceId as query parameters.
        routes.get(NOTIFICATION + "/device/clearDeviceMember", this::clearDeviceMember);
        // This server's own look-up (the app never calls it): the devices a member's pushes reach.
        routes.get(NOTIFICATION + "/device/devices", this::devicesOf);
        // BaseNetworkManager.getDistricts (DistrictsDBHelper): the whole table as count + results.
        routes.get("/mdm-sign/api/v1/district/package", req -> districtPackage());
    }

    private Object addDevice(Request req) {
        JsonObject in = req.json();
        String deviceId = text(in, "deviceId");
        if (deviceId.isEmpty()) {
            return error(400, "deviceId is required");
        }
        JsonObject device = new JsonObject();
        device.addProperty("deviceId", deviceId);
        device.addProperty("uuid", text(in, "uuid"));
        device.addProperty("memberId", text(in, "memberId"));
        device.addProperty("belongType", text(in, "belongType"));
        device.addProperty("deviceType", text(in, "deviceType"));
        synchronized (devices) {
            devices.put(deviceId, device);
        }
        return device;
    }

    private Object clearDeviceMember(Request req) {
        String deviceId = req.param("deviceId");
        String uuid = req.param("uuid");
        synchronized (devices) {
            JsonObject device = deviceId == null ? null : devices.get(deviceId);
            if (device == null || !text(device, "uuid").equals(uuid == null ? "" : uuid)) {
                return error(404, "no such device");
            }
            device.addProperty("memberId", "");
            return device;
        }
    }

    private JsonArray devicesOf(Request req) {
        String memberId = req.param("memberId");
        JsonArray out = new JsonArray();
        synchronized (devices) {
            for (JsonObject device : devices.values()) {
                if (memberId == null || text(device, "memberId").equals(memberId)) {
                    out.add(device.deepCopy());
                }
            }
        }
        return out;
    }

    private JsonObject districtPackage() {
        JsonObject out = new JsonObject();
        out.addProperty("count", districts.size());
        out.add("results", districts.deepCopy());
        return out;
    }

    private static String text(JsonObject in, String name) {
        JsonElement value = in == null ? null : in.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Response error(int status, String message) {
        JsonObject err = new JsonObject();
        err.addProperty("msg", message);
        return Response.json(status, err);
    }
}
