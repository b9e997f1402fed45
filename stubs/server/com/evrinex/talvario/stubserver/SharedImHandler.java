// Part of the stand-in server (stubs/server): the app's real backend can't be had, so tests run against this one.
package com.evrinex.talvario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The construction-project service the chat extras use (ConstructionHttpManager): a project with
 * its members (and tasks when asked), and inviting a registered user as the project's observer.
 * Seed: sharedim.json (projects by id, and the registered users).
 * <p>
 * Also the construction projects of consumer.common.construction: a designer's project page, one
 * project's basic info, the pay request of its order (a pay id; the payment itself stays unpaid),
 * and the refunds of an order (request, list, detail). Seed: sharedim.json "construction".
 */
public final class SharedImHandler implements Handler {

    private static final String CONSTRUCT = "/construct-sign/api/v1";

    private final Map<String, JsonObject> projects = new HashMap<>();
    private final JsonArray users;

    private static final String ORDER = "/order-sign/api/v1";
    /** Construction projects by projectNum, in seed order. */
    private final Map<String, JsonObject> constructions = new LinkedHashMap<>();
    /** Refunds in the order they were asked for. */
    private final List<JsonObject> refunds = new ArrayList<>();
    private int nextRefund = 1;
    private int nextPayId = 1;
    private int nextProject = 1;
    private final JsonArray companies;

    public SharedImHandler() {
        JsonObject seed = Seed.load("sharedim");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("projects").entrySet()) {
            projects.put(e.getKey(), e.getValue().getAsJsonObject());
        }
        users = seed.getAsJsonArray("users");
        JsonObject construction = seed.getAsJsonObject("construction");
        for (JsonElement e : construction.getAsJsonArray("projects")) {
            constructions.put(e.getAsJsonObject().get("projectNum").getAsString(), e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : construction.getAsJsonArray("refunds")) {
            refunds.add(e.getAsJsonObject().deepCopy());
        }
        companies = construction.getAsJsonArray("companies");
    }

    @Override
    public void register(Routes routes) {
        registerConstruction(routes);
        // getProjectDetails: the project; its "plan" (the tasks) only with task_data=true.
        routes.get(CONSTRUCT + "/projects/{pid}", req -> {
            synchronized (projects) {
                JsonObject project = projects.get(req.param("pid"));
                if (project == null) {
                    return Response.json(404, error("no project " + req.param("pid")));
                }
                JsonObject answer = project.deepCopy();
                if (!"true".equals(req.param("task_data"))) {
                    answer.remove("plan");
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

    /** The construction-project and refund routes (ConsumerNetworkManager / ConsumerHttpManager). */
    private void registerConstruction(Routes routes) {
        // getDecorationCompany: the companies a construction project can be built by.
        routes.get(CONSTRUCT + "/decoration", req -> companies.deepCopy());
        // commitConstructionMeal (a designer after scanning a consumer's code): a new project of
        // the signed-in designer (X-Member-Id), nothing paid yet.
        routes.post(CONSTRUCT + "/construct", req -> {
            JsonObject body = req.json();
            String designerId = req.header("X-Member-Id");
            if (designerId == null || designerId.isEmpty()) {
                return Response.json(401, error("not signed in"));
            }
            for (String field : new String[]{"ownerName", "phoneNum", "housingEstate", "roomArea", "projectAmount", "decorationCompany"}) {
                if (!body.has(field) || body.get(field).getAsString().isEmpty()) {
                    return Response.json(400, error("missing " + field));
                }
            }
            JsonObject project = new JsonObject();
            synchronized (constructions) {
                String number = String.format("CP2018%03d", nextProject++);
                project.addProperty("projectNum", number);
                project.addProperty("designerId", designerId);
                project.addProperty("designerName", body.has("designerName") ? body.get("designerName").getAsString() : "");
                project.addProperty("ownerName", body.get("ownerName").getAsString());
                project.addProperty("ownerNum", body.has("ownerNum") ? body.get("ownerNum").getAsString() : "");
                project.addProperty("phoneNum", body.get("phoneNum").getAsString());
                String address = "";
                for (String part : new String[]{"provinceName", "cityName", "districtName"}) {
                    if (body.has(part)) {
                        address += body.get(part).getAsString();
                    }
                }
                project.addProperty("address", address);
                project.addProperty("housingEstate", body.get("housingEstate").getAsString());
                project.addProperty("roomArea", body.get("roomArea").getAsString());
                project.addProperty("projectType", body.has("projectType") ? body.get("projectType").getAsString() : "");
                project.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                project.addProperty("sourceOrderId", "9" + number.substring(2));
                project.addProperty("projectAmount", body.get("projectAmount").getAsString());
                project.addProperty("amounted", "0");
                project.addProperty("unAmount", body.get("projectAmount").getAsString());
                project.addProperty("refundAmount", "");
                constructions.put(number, project);
            }
            return Response.json(201, project);
        });
        // getDesignerConstructPage: the designer's projects, a page of "limit" from "offset";
        // count is how many the designer has.
        routes.get(CONSTRUCT + "/construct/designer/page", req -> {
            String designerId = req.param("designerId");
            JsonArray all = new JsonArray();
            synchronized (constructions) {
                for (JsonObject p : constructions.values()) {
                    if (p.get("designerId").getAsString().equals(designerId)) {
                        all.add(p.deepCopy());
                    }
                }
            }
            JsonObject page = new JsonObject();
            page.addProperty("count", all.size());
            page.add("data", slice(all, req.param("offset"), req.param("limit")));
            return page;
        });
        // getPromotionDesignDetails: one project's basic info by its number.
        routes.get(CONSTRUCT + "/construct/mobile/basicInfo", req -> {
            synchronized (constructions) {
                JsonObject p = constructions.get(req.param("projectNum"));
                return p == null ? Response.json(404, error("no project " + req.param("projectNum"))) : p.deepCopy();
            }
        });
        // gotoPay: a pay id for the order (any order: the design orders pay through it too);
        // nothing is paid here.
        routes.post(ORDER + "/orders/goPay/{orderId}", req -> {
            JsonObject answer = new JsonObject();
            synchronized (constructions) {
                answer.addProperty("data", "PAY" + req.param("orderId") + "-" + (nextPayId++));
            }
            return answer;
        });
        // sendToRefun: a refund of the order, under review (10) with the paid amount; refused
        // when nothing was paid, or when one is under review already.
        routes.post(ORDER + "/returngoods/construct", req -> {
            JsonObject body = req.json();
            String orderId = body.has("ordersId") ? body.get("ordersId").getAsString() : "";
            JsonObject project = projectOfOrder(orderId);
            if (project == null) {
                return Response.json(404, error("no order " + orderId));
            }
            String paid = project.get("amounted").getAsString();
            if (paid.isEmpty() || Double.parseDouble(paid) <= 0) {
                return Response.json(400, error("订单未支付，无法退款"));
            }
            synchronized (refunds) {
                for (JsonObject r : refunds) {
                    if (r.get("ordersId").getAsString().equals(orderId) && r.get("refundStatus").getAsInt() == 10) {
                        return Response.json(400, error("已有退款申请在审核中"));
                    }
                }
                JsonObject refund = new JsonObject();
                refund.addProperty("refundId", String.format("RF%04d", 100 + nextRefund++));
                refund.addProperty("ordersId", orderId);
                refund.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                refund.addProperty("refundStatus", 10);
                refund.addProperty("processStatus", 10);
                refund.addProperty("refundReason", body.has("reason") ? body.get("reason").getAsString() : "");
                refund.addProperty("failReason", "");
                refund.addProperty("refundAmount", paid);
                refund.addProperty("frozenPointAmount", "0");
                refunds.add(refund);
                return withProject(refund, project);
            }
        });
        // getConstructionRefun: the order's refunds, a page; total as text.
        routes.get(ORDER + "/returngoods/constructList", req -> {
            String orderId = req.param("orderId");
            JsonObject project = projectOfOrder(orderId);
            JsonArray all = new JsonArray();
            synchronized (refunds) {
                for (JsonObject r : refunds) {
                    if (r.get("ordersId").getAsString().equals(orderId)) {
                        all.add(withProject(r, project));
                    }
                }
            }
            JsonObject page = new JsonObject();
            page.addProperty("total", String.valueOf(all.size()));
            page.add("list", slice(all, req.param("offset"), req.param("limit")));
            return page;
        });
        // getRefunDetail: one refund by id.
        routes.get(ORDER + "/returngoods/constructRefundDetail", req -> {
            synchronized (refunds) {
                for (JsonObject r : refunds) {
                    if (r.get("refundId").getAsString().equals(req.param("refundId"))) {
                        JsonObject detail = withProject(r, projectOfOrder(r.get("ordersId").getAsString()));
                        detail.addProperty("orderId", r.get("ordersId").getAsString());
                        return detail;
                    }
                }
            }
            return Response.json(404, error("no refund " + req.param("refundId")));
        });
    }

    private JsonObject projectOfOrder(String orderId) {
        synchronized (constructions) {
            for (JsonObject p : constructions.values()) {
                if (p.get("sourceOrderId").getAsString().equals(orderId)) {
                    return p;
                }
            }
        }
        return null;
    }

    /** The refund with the number and name of its project. */
    private static JsonObject withProject(JsonObject refund, JsonObject project) {
        JsonObject r = refund.deepCopy();
        if (project != null) {
            r.addProperty("projectNo", project.get("projectNum").getAsString());
            r.addProperty("projectName", project.get("housingEstate").getAsString());
        }
        return r;
    }

    private static JsonArray slice(JsonArray all, String offset, String limit) {
        int from = offset == null ? 0 : Integer.parseInt(offset);
        int count = limit == null ? all.size() : Integer.parseInt(limit);
        JsonArray page = new JsonArray();
        for (int i = from; i < all.size() && i < from + count; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("msg", message);
        return o;
    }
}
