// Part of the stand-in server (stubs/server): the app's real backend can't be had, so tests run against this one.
package com.evrinex.talvario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The construction-project service the chat extras use (ConstructionHttpManager): a project with
 * its members (and tasks when asked), and inviting a registered user as the project's observer.
 * Seed: sharedim.json (projects by id, and the registered users).
 */
public final class SharedImHandler implements Handler {

    private static final String CONSTRUCT = "/construct-sign/api/v1";

    private final Map<String, JsonObject> projects = new HashMap<>();
    private final JsonArray users;

    public SharedImHandler() {
        JsonObject seed = Seed.load("sharedim");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("projects").entrySet()) {
            projects.put(e.getKey(), e.getValue().getAsJsonObject());
        }
        users = seed.getAsJsonArray("users");
    }

    @Override
    public void register(Routes routes) {
        // getProjectDetails: the project; its "tasks" only with task_data=true.
        routes.get(CONSTRUCT + "/projects/{pid}", req -> {
            synchronized (projects) {
                JsonObject project = projects.get(req.param("pid"));
                if (project == null) {
                    return Response.json(404, error("no project " + req.param("pid")));
                }
                JsonObject answer = project.deepCopy();
                if (!"true".equals(req.param("task_data"))) {
                    answer.remove("tasks");
                }
                return answer;
            }
        });
        // inviteObserver: 404 no such project or user, 403 the user is neither consumer nor
        // designer, 406 the user is in the project already; else the user joins as "observer".
        routes.post(CONSTRUCT + "/projects/{pid}/observers", req -> {
            String mobile = req.param("mobile_number");
            synchronized (projects) {
                JsonObject project = projects.get(req.param("pid"));
                if (project == null) {
                    return Response.json(404, error("no project " + req.param("pid")));
                }
                JsonObject user = null;
                for (JsonElement u : users) {
                    if (u.getAsJsonObject().get("mobile_number").getAsString().equals(mobile)) {
                        user = u.getAsJsonObject();
                    }
                }
                if (user == null) {
                    return Response.json(404, error("no user " + mobile));
                }
                String role = user.get("role").getAsString();
                if (!role.equals("consumer") && !role.equals("member") && !role.equals("designer")) {
                    return Response.json(403, error("an observer must be a consumer or a designer"));
                }
                JsonArray members = project.getAsJsonArray("members");
                for (JsonElement m : members) {
                    if (m.getAsJsonObject().get("acs_member_id").equals(user.get("acs_member_id"))) {
                        return Response.json(406, error("already a member of the project"));
                    }
                }
                JsonObject observer = user.deepCopy();
                observer.addProperty("role", "observer");
                members.add(observer);
                return Response.json(201, observer);
            }
        });
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }
}
