// Part of the stand-in server (stubs/server): the app's real backend can't be had, so tests run against this one.
package com.evrinex.talvario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * The shared components' React Native screens: issues and feedback (IssueServerHttpManager), the
 * project's plan data, patrol records (ConstructionHttpManager.publishNewPatrol), forms and task
 * status (FormServerHttpManager), file uploads (FileHttpManager.uploadFiles) and the login report
 * (BaseNetworkManager.updateForMember). What is sent is kept and answered back.
 */
public final class SharedReactHandler implements Handler {

    private static final String CONSTRUCT = "/construct-sign/api/v1";

    private final JsonArray issues;
    private final JsonArray issueGroups;
    private final JsonObject projects;
    private final JsonArray feedbacks = new JsonArray();
    /** Form ids to forms; saved forms replace the seeded ones. */
    private final Map<String, JsonObject> forms = new HashMap<>();
    /** Patrol records by project id. */
    private final Map<String, JsonArray> patrols = new HashMap<>();
    /** "project/task" to task status. */
    private final Map<String, String> taskStatus = new HashMap<>();
    /** Uploaded files by id. */
    private final Map<String, JsonObject> files = new HashMap<>();
    /** Members that reported a login, with the count. */
    private final Map<String, Integer> logins = new HashMap<>();
    /** The next id of what is created; the seed holds is-1. */
    private int nextId = 2;

    public SharedReactHandler() {
        JsonObject seed = Seed.load("sharedreact");
        issues = seed.getAsJsonArray("issues");
        issueGroups = seed.getAsJsonArray("issueGroups");
        projects = seed.getAsJsonObject("projects");
        for (JsonElement e : seed.getAsJsonArray("forms")) {
            forms.put(e.getAsJsonObject().get("form_id").getAsString(), e.getAsJsonObject());
        }
    }

    @Override
    public void register(Routes routes) {
        // IssueServerHttpManager: list (query project_id), count, groups, detail, create, feedback, replies.
        routes.get("/api/v1/issues", req -> filter(issues, "project_id", req.param("project_id")));
        routes.get("/api/v1/issue/count", req -> count());
        routes.get("/api/v1/issue_groups", req -> filter(issueGroups, "project_id", req.param("project_id")));
        routes.get("/api/v1/issue/{id}", req -> issue(req.param("id")));
        routes.post("/api/v1/issues", req -> create(issues, "issue_id", req));
        routes.post("/api/v1/feedbacks", req -> create(feedbacks, "feedback_id", req));
        routes.post("/api/v1/issue/reply", req -> reply(issues, "issue_id", req));
        routes.post("/api/v1/feedback/reply", req -> reply(feedbacks, "feedback_id", req));
        // IssueServerHttpManager.getProjectInformation (plan service).
        routes.get("/api/v1/projects/{id}", req -> project(req.param("id")));
        // ConstructionHttpManager.publishNewPatrol; the list is what the patrol screen reads back.
        routes.post(CONSTRUCT + "/projects/{pid}/patrols", this::publishPatrol);
        routes.get(CONSTRUCT + "/projects/{pid}/patrols", req -> patrolsOf(req.param("pid")));
        // FormServerHttpManager.
        routes.get("/api/v1/forms", req -> formsWithIds(req.param("ids")));
        routes.put("/api/v1/projects/{pid}/tasks/{tid}/forms", this::saveForms);
        routes.post("/api/v1/projects/{pid}/forms/{fid}/signoff", this::signoff);
        routes.put("/api/v1/projects/{pid}/tasks/{tid}/status", this::putTaskStatus);
        routes.get("/api/v1/projects/{pid}/tasks/{tid}/status", req -> status(req.param("pid"), req.param("tid")));
        // FileHttpManager.uploadFiles: multipart with "type" and "file".
        routes.post("/api/v1/files/upload", this::upload);
        // BaseNetworkManager.updateForMember (legacy login).
        routes.put("/gateway-sign/api/v1/member/{id}/updateForMember", this::login);
    }

    private synchronized JsonArray filter(JsonArray list, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (value == null || (o.has(key) && value.equals(o.get(key).getAsString()))) {
                out.add(o);
            }
        }
        return out;
    }

    private synchronized JsonObject count() {
        int open = 0;
        for (JsonElement e : issues) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("status") || !"closed".equals(o.get("status").getAsString())) {
                open++;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", open);
        return out;
    }

    private synchronized Object issue(String id) {
        JsonObject o = find(issues, "issue_id", id);
        return o != null ? o : notFound("issue " + id);
    }

    private synchronized Object create(JsonArray list, String idKey, Request req) {
        JsonObject in = req.json();
        if (in.entrySet().isEmpty()) {
            return error(400, "empty body");
        }
        JsonObject o = in.deepCopy();
        o.addProperty(idKey, idKey.substring(0, 2) + "-" + (nextId++));
        if (!o.has("status")) {
            o.addProperty("status", "open");
        }
        o.add("replies", new JsonArray());
        list.add(o);
        return Response.json(201, o);
    }

    private synchronized Object reply(JsonArray list, String idKey, Request req) {
        JsonObject in = req.json();
        String id = req.param(idKey);
        JsonObject target = find(list, idKey, id);
        if (target == null) {
            return notFound(idKey + " " + id);
        }
        target.getAsJsonArray("replies").add(in.deepCopy());
        return Response.json(201, target);
    }

    private synchronized Object project(String id) {
        return projects.has(id) ? projects.get(id) : notFound("project " + id);
    }

    private synchronized Object publishPatrol(Request req) {
        JsonObject in = req.json();
        if (!in.has("description")) {
            return error(400, "description is required");
        }
        JsonObject o = in.deepCopy();
        o.addProperty("patrol_id", "pa-" + (nextId++));
        if (o.has("files")) {
            for (JsonElement f : o.getAsJsonArray("files")) {
                String fileId = f.getAsJsonObject().get("file_id").getAsString();
                if (!files.containsKey(fileId)) {
                    return error(400, "unknown file " + fileId);
                }
            }
        }
        patrolsOf(req.param("pid")).add(o);
        return Response.json(201, o);
    }

    private synchronized JsonArray patrolsOf(String pid) {
        if (!patrols.containsKey(pid)) {
            patrols.put(pid, new JsonArray());
        }
        return patrols.get(pid);
    }

    private synchronized JsonArray formsWithIds(String ids) {
        JsonArray out = new JsonArray();
        if (ids != null) {
            for (String id : ids.split(",")) {
                if (forms.containsKey(id.trim())) {
                    out.add(forms.get(id.trim()));
                }
            }
        }
        return out;
    }

    private synchronized Object saveForms(Request req) {
        JsonObject in = req.json();
        JsonElement list = in.has("forms") ? in.get("forms") : null;
        if (list == null || !list.isJsonArray()) {
            return error(400, "forms is required");
        }
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject form = e.getAsJsonObject();
            if (!form.has("form_id")) {
                return error(400, "form_id is required");
            }
            form.addProperty("project_id", req.param("pid"));
            form.addProperty("task_id", req.param("tid"));
            forms.put(form.get("form_id").getAsString(), form.deepCopy());
        }
        JsonObject out = new JsonObject();
        out.addProperty("saved", list.getAsJsonArray().size());
        return out;
    }

    private synchronized Object signoff(Request req) {
        JsonObject form = forms.get(req.param("fid"));
        if (form == null) {
            return notFound("form " + req.param("fid"));
        }
        form.addProperty("signoff", true);
        return form;
    }

    private synchronized Object putTaskStatus(Request req) {
        String status = req.param("status");
        if (status == null) {
            return error(400, "status is required");
        }
        taskStatus.put(req.param("pid") + "/" + req.param("tid"), status);
        return status(req.param("pid"), req.param("tid"));
    }

    private synchronized JsonObject status(String pid, String tid) {
        JsonObject out = new JsonObject();
        out.addProperty("task_id", tid);
        out.addProperty("status", taskStatus.get(pid + "/" + tid));
        return out;
    }

    private synchronized Object upload(Request req) {
        byte[] body = req.bodyBytes();
        String text = new String(body, Response.UTF8);
        String name = between(text, "filename=\"", "\"");
        if (name == null || body.length == 0) {
            return error(400, "file is required");
        }
        int typePart = text.indexOf("name=\"type\"");
        String type = typePart < 0 ? null : between(text.substring(typePart), "\r\n\r\n", "\r\n");
        JsonObject file = new JsonObject();
        String id = "file-" + (nextId++);
        file.addProperty("file_id", id);
        file.addProperty("name", name);
        file.addProperty("type", type);
        file.addProperty("md5sum", md5(body));
        file.addProperty("public_url", "/files/" + id + "/" + name);
        files.put(id, file);
        JsonArray list = new JsonArray();
        list.add(file);
        JsonObject out = new JsonObject();
        out.add("files", list);
        return out;
    }

    private synchronized Object login(Request req) {
        String id = req.param("id");
        if (req.header("X-Token") == null || req.header("X-Token").isEmpty()) {
            return error(401, "no token");
        }
        logins.put(id, logins.containsKey(id) ? logins.get(id) + 1 : 1);
        JsonObject out = new JsonObject();
        out.addProperty("member_id", id);
        out.addProperty("logins", logins.get(id));
        return out;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && o.has(key) && value.equals(o.get(key).getAsString())) {
                return o;
            }
        }
        return null;
    }

    private static String between(String text, String start, String end) {
        int from = text.indexOf(start);
        if (from < 0) {
            return null;
        }
        from += start.length();
        int to = text.indexOf(end, from);
        return to < 0 ? null : text.substring(from, to);
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Response notFound(String what) {
        return error(404, what + " not found");
    }

    private static Response error(int status, String msg) {
        JsonObject err = new JsonObject();
        err.addProperty("msg", msg);
        return Response.json(status, err);
    }
}
