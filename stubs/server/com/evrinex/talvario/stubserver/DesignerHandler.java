// Part of the stand-in server (stubs/server): the app's real backend can't be had, so tests run against this one.
package com.evrinex.talvario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

/**
 * The designer's screens (consumer.designer): projects, ERP, collections, lessons, materials, profile.
 * Seed: designer.json, copied into memory.
 */
public final class DesignerHandler implements Handler {

    /**
     * The two path prefixes the routes below are registered under; the project, ERP and demand
     * routes use GATEWAY, and the collection (order) and demand-list routes use JR.
     */
    private static final String GATEWAY = "/gateway-sign/api/v1";
    private static final String JR = "/jrdesign-sign/api/v1";

    /** Payment records by order id. */
    private final JsonObject payRecords;
    /** The designer's projects (the fields of consumer.designer.project.entity.DesignerProject). */
    private final JsonArray projects;
    /** The stores that can serve an ERP project. */
    private final JsonArray stores;
    /** ERP projects (ERPListBean.ErpProjectBean fields); created ones are added. */
    private final JsonArray erpProjects;
    /** Collection orders by project id (UnPaidAmountDetail fields); started ones are added, cancelled ones removed. */
    private final JsonObject orders;
    /** The next collection of each project: type, amount, discount, cash back. */
    private final JsonObject payDetails;
    /** Package payment records by order id (PaidAmountDetails). */
    private final JsonObject packagePayRecords;
    /** Drawing price details by project id, quote summaries by quote id, draw-cash (refund) orders by id. */
    private final JsonObject designDetails;
    private final JsonObject quoteSummaries;
    private final JsonObject drawCash;
    /** The packages a package project can be created with. */
    private final JsonArray packages;
    /** What a project's detail adds to its list row, by asset id: base info, promotions, cases. */
    private final JsonObject projectDetails;
    /** The designer's demands by dispatch type (common.bean.Demand fields plus "projectType"). */
    private final JsonArray demands;
    /** What the app sent: bound ERP ids, contracts, start confirmations, chosen discounts (by project id), package bookings. */
    private final JsonObject boundErp = new JsonObject();
    private final JsonObject contracts = new JsonObject();
    private final JsonObject preConfirms = new JsonObject();
    private final JsonObject discounts = new JsonObject();
    private final JsonArray bookings = new JsonArray();
    /**
     * One counter shared by ERP ids, collection order ids and booking asset ids, so each new id
     * takes the next value whatever its kind: a first createErp gives ERP8001, and a collection
     * created after it gives JO6002.
     */
    private int nextId = 1;
    /** The last handler started: OwnerHandler's promotion check and face-to-face collection read its projects. */
    private static volatile DesignerHandler current;

    /**
     * Sets current before loading, so OwnerHandler's static lookups always reach the most recently
     * built handler. Each field holds the seed's own member rather than a copy, so later changes
     * alter this in-memory seed; a key absent from the seed leaves its field null.
     */
    public DesignerHandler() {
        current = this;
        JsonObject seed = Seed.load("designer");
        payRecords = seed.getAsJsonObject("payRecords");
        projects = seed.getAsJsonArray("projects");
        stores = seed.getAsJsonArray("stores");
        erpProjects = seed.getAsJsonArray("erpProjects");
        orders = seed.getAsJsonObject("orders");
        payDetails = seed.getAsJsonObject("payDetails");
        packagePayRecords = seed.getAsJsonObject("packagePayRecords");
        designDetails = seed.getAsJsonObject("designDetails");
        quoteSummaries = seed.getAsJsonObject("quoteSummaries");
        drawCash = seed.getAsJsonObject("drawCash");
        packages = seed.getAsJsonArray("packages");
        projectDetails = seed.getAsJsonObject("projectDetails");
        demands = seed.getAsJsonArray("demands");
    }

    /** The state the app changed, for tests: "erp", "contract", "preConfirm", "discount" (by project id) or "booking" (the list). */
    private JsonElement sent(String kind, String projectId) {
        // Reads under the same lock the routes write under. Values are deep-copied so a test
        // cannot change the stored state. An unknown kind, or a project nothing was sent for,
        // gives null, which the /stub route turns into a 404.
        synchronized (this) {
            switch (kind) {
                case "erp": return copy(boundErp.get(projectId));
                case "contract": return copy(contracts.get(projectId));
                case "preConfirm": return copy(preConfirms.get(projectId));
                case "discount": return copy(discounts.get(projectId));
                case "booking": return bookings.deepCopy();
                default: return null;
            }
        }
    }

    @Override
    public void register(Routes routes) {
        // ConsumerNetworkManager.getOrderPayRecord: the payments of one order, a plain JSON array.
        routes.get(GATEWAY + "/pay/getOrderPayRecord/{orderId}", this::payRecords);
        // ConsumerNetworkManager.loadDesignerProjectList: offset, limit, optional type (status) and keyword.
        routes.get(GATEWAY + "/demand/list/designerProject", this::projectList);
        // ConsumerNetworkManager.loadDesignerProjectDetail: one project by its asset id (DesignerProjectDetail).
        routes.get(GATEWAY + "/demand/designer/project/{id}", this::projectDetail);

        // ERP: list or search (mobile / erpId), bind one to a designer project, the stores, create one.
        routes.get(GATEWAY + "/demand/list/erpProject", this::erpList);
        // The ERP must already exist, or nothing is bound. Binding again for the same project
        // replaces the earlier ERP id, because addProperty overwrites the key.
        routes.post(GATEWAY + "/demand/bindErp/{projectId}/{erpId}", req -> {
            synchronized (this) {
                if (findErp(req.param("erpId")) == null) {
                    return error(404, "ERP项目不存在");
                }
                boundErp.addProperty(req.param("projectId"), req.param("erpId"));
            }
            return ok();
        });
        // The store list is wrapped in an object under storeDTOList and copied, so the caller
        // cannot change the seed.
        routes.get(GATEWAY + "/demand/list/allStore", req -> {
            JsonObject out = new JsonObject();
            synchronized (this) {
                out.add("storeDTOList", stores.deepCopy());
            }
            return out;
        });
        routes.post(GATEWAY + "/demand/createErp/{projectId}", this::createErp);
        // A contract entered for a project (ContractInputFragment's ContractBean).
        routes.post(GATEWAY + "/demand/contract", req -> {
            JsonObject contract = req.json();
            // Only presence is checked here. The amount is parsed later, in projectDetail, which
            // falls back to 0 for text that is not a number. A later contract for the same project
            // replaces the earlier one.
            if (text(contract, "projectId").isEmpty() || text(contract, "amount").isEmpty()) {
                return error(400, "合同信息不完整");
            }
            synchronized (this) {
                contracts.add(text(contract, "projectId"), contract);
            }
            return ok();
        });
        // Start the project (ProjectStartBean), its detail (PreConfirm), and cancelling it.
        routes.post(GATEWAY + "/demand/preConfirm", this::startProject);
        // found answers an empty body, not a 404, when no start request was recorded.
        routes.get(GATEWAY + "/demand/preConfirm/{projectId}", req -> found(preConfirms, req.param("projectId")));
        // After removal, projectDetail shows the default preConfirm again: status 0 with an empty
        // role list.
        routes.post(GATEWAY + "/demand/preConfirm/cancel/{projectId}", req -> {
            synchronized (this) {
                preConfirms.remove(req.param("projectId"));
            }
            return ok();
        });
        // Collections: the next amount, starting one, the unpaid orders, cancelling unpaid ones, discounts.
        routes.get(JR + "/order/payDetail", this::payDetail);
        routes.post(JR + "/order/create", this::createCollection);
        routes.get(JR + "/order/query/all/{projectId}", this::unpaid);
        routes.post(JR + "/order/deleteOrder", this::cancelOrders);
        // The body is stored whole. projectDetail reads only its promotionIds field, and a later
        // post replaces the earlier choice.
        routes.post(GATEWAY + "/demand/bonusDiscount/{projectId}", req -> {
            synchronized (this) {
                discounts.add(req.param("projectId"), req.json());
            }
            return ok();
        });
        // Paid amounts, drawing price, quote summary, refund (draw-cash) order.
        routes.get(GATEWAY + "/demand/list/packagePayRecord/{orderId}", req -> found(packagePayRecords, req.param("orderId")));
        routes.get(GATEWAY + "/demand/designDetail/{projectId}", req -> found(designDetails, req.param("projectId")));
        // A quote with no summary answers an empty array rather than an error.
        routes.get(GATEWAY + "/demand/{quoteId}/getAppQuoteSummary", req -> {
            synchronized (this) {
                JsonElement list = quoteSummaries.get(req.param("quoteId"));
                return list == null ? new JsonArray() : list.deepCopy();
            }
        });
        // A seeded draw-cash order with this id wins over an owner's refund. The refund is fetched
        // before this handler's lock is taken, so the two handlers' locks are never held together
        // here.
        routes.get(JR + "/order/detail/{orderId}", req -> {
            // else a refund an owner asked for: OwnerHandler keeps it with the project (/order/cancel)
            JsonElement refund = OwnerHandler.chargeback(req.param("orderId"));
            synchronized (this) {
                JsonElement d = drawCash.get(req.param("orderId"));
                d = d != null ? d : refund;
                if (d == null) {
                    return error(404, "退款单不存在");
                }
                JsonObject out = new JsonObject();
                out.add("data", d.deepCopy());
                return out;
            }
        });
        // A package project booked for a scanned consumer: the packages, then the booking.
        routes.get(GATEWAY + "/espot/appAllPackage", req -> {
            synchronized (this) {
                return packages.deepCopy();
            }
        });
        routes.post(GATEWAY + "/demand/booking", this::booking);
        // ConsumerHttpManager.getDesignerProjectList: one dispatch type of the designer's demands, offset and limit.
        routes.get(JR + "/designer/demand/{memberId}/{type}", this::demandList);
        // For tests: what the app sent (404 when nothing was).
        routes.get("/stub/designer/{kind}/{projectId}", req -> {
            JsonElement e = sent(req.param("kind"), req.param("projectId"));
            return e == null ? error(404, "nothing sent") : e;
        });
    }

    /**
     * A project's detail from its list row, its detail seed and what the app sent since: the bound ERP,
     * the contract, the start (pre-confirm) request, the chosen promotions and the collection orders.
     */
    private Object projectDetail(Request req) {
        // Builds the detail from copies, so the seed rows are never changed. If several projects
        // share the asset id, the loop keeps the last one.
        String assetId = req.param("id");
        synchronized (this) {
            JsonObject project = null;
            for (JsonElement e : projects) {
                if (text(e.getAsJsonObject(), "assetId").equals(assetId)) {
                    project = e.getAsJsonObject();
                }
            }
            if (project == null) {
                return error(404, "项目不存在");
            }
            String projectId = text(project, "projectId");
            // Detail seed entries are optional, and a project without one still gets a base built
            // from its list row.
            JsonObject extra = projectDetails.has(assetId) ? projectDetails.getAsJsonObject(assetId) : new JsonObject();
            JsonObject base = extra.has("baseInfo") ? extra.getAsJsonObject("baseInfo").deepCopy() : new JsonObject();
            base.addProperty("assetId", assetId);
            base.addProperty("projectId", projectId);
            base.add("projectType", project.get("projectType"));
            base.add("pkgType", project.get("pkgType"));
            base.add("pkgName", project.get("pkgName"));
            base.add("status", project.get("status"));
            base.add("statusName", project.get("statusName"));
            base.add("publishTime", project.get("publishTime"));
            base.add("consumerName", project.get("name"));
            base.add("consumerMobile", project.get("phone"));
            // The ERP id appears only after a bindErp or createErp for this project id.
            if (boundErp.has(projectId)) {
                base.add("erpId", boundErp.get(projectId));
            }
            // Totals run over every collection order of the project. For example, orders with
            // paidAmount 0 and 500 give paidAmount 500 and paidFirstFee true; with no orders, both
            // totals are 0 and paidFirstFee is false.
            double paid = 0;
            double unpaid = 0;
            JsonArray list = orders.getAsJsonArray(projectId);
            if (list != null) {
                for (JsonElement e : list) {
                    paid += e.getAsJsonObject().get("paidAmount").getAsDouble();
                    unpaid += e.getAsJsonObject().get("unPaidAmount").getAsDouble();
                }
            }
            base.addProperty("paidAmount", paid);
            base.addProperty("unPaidAmount", unpaid);
            base.addProperty("paidFirstFee", paid > 0);

            JsonObject detail = new JsonObject();
            detail.add("baseInfo", base);
            JsonArray promotions = extra.has("promotionList") ? extra.getAsJsonArray("promotionList").deepCopy() : new JsonArray();
            // ChoiceDiscountActivity sends the chosen ids joined with commas
            List<String> chosen = Arrays.asList(
                    text(discounts.has(projectId) ? discounts.getAsJsonObject(projectId) : null, "promotionIds").split(","));
            // With no discount sent, text gives "" and the split gives one empty id, so only a
            // promotion whose promotionId is empty would count as selected. For example, "p1,p3"
            // selects p1 and p3.
            for (JsonElement e : promotions) {
                JsonObject promotion = e.getAsJsonObject();
                promotion.addProperty("isSelect", chosen.contains(text(promotion, "promotionId")));
            }
            detail.add("promotionList", promotions);
            detail.add("cases", extra.has("cases") ? extra.get("cases").deepCopy() : new JsonArray());
            JsonElement drawing = designDetails.get(projectId);
            // A status that is not an integer gives designStatus 0. A project with no drawing
            // entry reports 0, the not-applied name and a quote of 0.
            detail.addProperty("designStatus", drawing == null ? 0 : number(text(drawing.getAsJsonObject(), "status"), 0));
            detail.addProperty("designStatusName", drawing == null ? "未申请" : text(drawing.getAsJsonObject(), "statusName"));
            detail.addProperty("quoteAmount", drawing == null ? 0 : drawing.getAsJsonObject().get("quoteAmount").getAsDouble());
            JsonElement pre = preConfirms.get(projectId);
            if (pre == null) {
                JsonObject none = new JsonObject();
                none.addProperty("status", 0);
                none.addProperty("statusName", "未申请");
                none.add("roleList", new JsonArray());
                pre = none;
            }
            detail.add("preConfirm", pre.deepCopy());
            // Only the listed contract fields that were sent are copied. Status is always "1" once
            // a contract exists, and contractList is always empty.
            JsonObject contract = contracts.has(projectId) ? contracts.getAsJsonObject(projectId) : null;
            if (contract != null) {
                JsonObject info = new JsonObject();
                for (String field : new String[]{"signDate", "startDate", "completeDate", "proNumber", "weekendConstruct", "remark"}) {
                    if (contract.has(field)) {
                        info.add(field, contract.get(field));
                    }
                }
                info.addProperty("status", "1");
                detail.add("contractInfo", info);
                double amount = 0;
                // The amount was stored as text. Anything that does not parse as a double becomes
                // 0.
                try {
                    amount = Double.parseDouble(text(contract, "amount"));
                } catch (NumberFormatException e) {
                    amount = 0;
                }
                detail.addProperty("amount", amount);
            } else {
                detail.addProperty("amount", 0);
            }
            detail.add("contractList", new JsonArray());
            return detail;
        }
    }

    /**
     * Filters are optional and empty ones are ignored. mobile must equal phoneNum exactly, while
     * erpId matches as a substring, so "80" finds ERP8001. Both filters must pass when both are
     * given.
     */
    private Object erpList(Request req) {
        String mobile = req.param("mobile");
        String erpId = req.param("erpId");
        JsonArray found = new JsonArray();
        synchronized (this) {
            for (JsonElement e : erpProjects) {
                JsonObject p = e.getAsJsonObject();
                if (mobile != null && !mobile.isEmpty() && !mobile.equals(text(p, "phoneNum"))) {
                    continue;
                }
                if (erpId != null && !erpId.isEmpty() && !text(p, "erpId").contains(erpId)) {
                    continue;
                }
                found.add(p.deepCopy());
            }
        }
        JsonObject out = new JsonObject();
        out.add("data", found);
        return out;
    }

    private Object createErp(Request req) {
        JsonObject form = req.json();
        // All six fields must be non-empty, before the store or the lock is looked at.
        for (String field : new String[]{"customerName", "phoneNum", "community", "address", "designer", "serviceStore"}) {
            if (text(form, field).isEmpty()) {
                return error(400, "ERP项目信息不完整");
            }
        }
        synchronized (this) {
            JsonObject store = null;
            // serviceStore must equal a store's code. The loop keeps the last match.
            for (JsonElement e : stores) {
                if (text(e.getAsJsonObject(), "code").equals(text(form, "serviceStore"))) {
                    store = e.getAsJsonObject();
                }
            }
            if (store == null) {
                return error(400, "服务门店不存在");
            }
            String erpId = "ERP" + (8000 + nextId++);
            JsonObject erp = new JsonObject();
            erp.addProperty("erpId", erpId);
            erp.addProperty("name", text(form, "customerName"));
            erp.addProperty("phoneNum", text(form, "phoneNum"));
            erp.addProperty("designer", text(form, "designer"));
            // Missing parts become empty strings, so the address can hold runs of spaces; for
            // example, with no district there are two spaces between city and community.
            erp.addProperty("address", text(form, "province") + " " + text(form, "city") + " " + text(form, "district")
                    + " " + text(form, "community") + " " + text(form, "address"));
            erp.addProperty("serviceStore", text(store, "code"));
            erp.addProperty("serviceStoreName", text(store, "name"));
            erpProjects.add(erp);
            // The new ERP is bound to the project in the path at once, replacing any earlier
            // binding.
            boundErp.addProperty(req.param("projectId"), erpId);
            // The answer is the bare id string, not an object.
            return erpId;
        }
    }

    /**
     * A new start request replaces any earlier one for the project. It always begins at status 1
     * with one role, the owner, built from the name and mobile sent.
     */
    private Object startProject(Request req) {
        JsonObject bean = req.json();
        String projectId = text(bean, "projectId");
        if (projectId.isEmpty()) {
            return error(400, "项目不存在");
        }
        JsonObject pre = new JsonObject();
        pre.addProperty("preDate", text(bean, "preDate"));
        pre.addProperty("status", 1);
        pre.addProperty("statusName", "待交底");
        pre.addProperty("mobile", text(bean, "mobile"));
        pre.addProperty("name", text(bean, "name"));
        pre.addProperty("address", text(bean, "address"));
        pre.addProperty("community", text(bean, "community"));
        JsonArray roles = new JsonArray();
        JsonObject owner = new JsonObject();
        owner.addProperty("roleName", "业主");
        owner.addProperty("userName", text(bean, "name"));
        owner.addProperty("userMobile", text(bean, "mobile"));
        roles.add(owner);
        pre.add("roleList", roles);
        synchronized (this) {
            preConfirms.add(projectId, pre);
        }
        return ok();
    }

    /**
     * Only reads, so asking again gives the same figures. realAmount is the amount minus both
     * discount and cash back: 10000 - 500 - 200 gives 9300.
     */
    private Object payDetail(Request req) {
        synchronized (this) {
            JsonElement d = payDetails.get(req.param("projectId"));
            if (d == null) {
                return error(404, "暂无可收款项");
            }
            JsonObject calc = d.getAsJsonObject().deepCopy();
            calc.addProperty("projectId", req.param("projectId"));
            double amount = calc.get("amount").getAsDouble();
            calc.addProperty("realAmount", amount - calc.get("discountAmount").getAsDouble() - calc.get("cashBackAmount").getAsDouble());
            return calc;
        }
    }

    /**
     * The amount must parse and be positive, and the project must have a pending pay detail, or
     * the answer is a 400.
     */
    private Object createCollection(Request req) {
        JsonObject form = req.json();
        String projectId = text(form, "projectId");
        double amount;
        try {
            amount = Double.parseDouble(text(form, "amount"));
        } catch (NumberFormatException e) {
            return error(400, "收款金额不正确");
        }
        synchronized (this) {
            JsonObject detail = payDetails.has(projectId) ? payDetails.getAsJsonObject(projectId) : null;
            if (detail == null || amount <= 0) {
                return error(400, "暂无可收款项");
            }
            // the discount the designer sent, where the detail's editStatus lets it change
            double discount = detail.get("editStatus").getAsBoolean() && form.has("discountAmount")
                    ? form.get("discountAmount").getAsDouble() : detail.get("discountAmount").getAsDouble();
            // The unpaid amount subtracts the discount but not the cash back, unlike payDetail's
            // realAmount: amount 10000 with discount 500 leaves 9500 unpaid.
            JsonObject order = new JsonObject();
            String orderId = "JO" + (6000 + nextId++);
            order.addProperty("orderId", orderId);
            order.addProperty("type", "工程款");
            order.addProperty("amount", amount);
            order.addProperty("paidAmount", 0.0);
            order.addProperty("unPaidAmount", amount - discount);
            order.addProperty("discountAmount", discount);
            order.add("discountNames", new JsonArray());
            order.addProperty("cashBackAmount", detail.get("cashBackAmount").getAsDouble());
            order.add("cashBackNames", new JsonArray());
            order.addProperty("remark", "");
            // createDate uses the server's local date in ISO form (year-month-day).
            order.addProperty("createDate", java.time.LocalDate.now().toString());
            if (!orders.has(projectId)) {
                orders.add(projectId, new JsonArray());
            }
            orders.getAsJsonArray(projectId).add(order);
            // The pending detail is consumed, so a second create for the same project gets a 400
            // until a new detail exists. The new order id comes back as assetId.
            payDetails.remove(projectId);
            JsonObject status = new JsonObject();
            status.addProperty("success", true);
            status.addProperty("assetId", orderId);
            return status;
        }
    }

    /**
     * A project with no orders answers an empty body. The totals count every order, paid ones
     * included, and the list is a copy.
     */
    private Object unpaid(Request req) {
        synchronized (this) {
            JsonArray list = orders.getAsJsonArray(req.param("projectId"));
            if (list == null || list.size() == 0) {
                return "";
            }
            double amount = 0;
            double paid = 0;
            double unpaid = 0;
            for (JsonElement e : list) {
                JsonObject o = e.getAsJsonObject();
                amount += o.get("amount").getAsDouble();
                paid += o.get("paidAmount").getAsDouble();
                unpaid += o.get("unPaidAmount").getAsDouble();
            }
            JsonObject details = new JsonObject();
            details.addProperty("amount", amount);
            details.addProperty("paidAmount", paid);
            details.addProperty("unPaidAmount", unpaid);
            details.add("orderList", list.deepCopy());
            JsonObject out = new JsonObject();
            out.add("data", details);
            return out;
        }
    }

    /** CancelPayData: the project and the order ids; only orders nothing was paid on go. */
    private Object cancelOrders(Request req) {
        // The project is read from projectNum. Each id is searched from the end so that removing
        // an element does not skip the next one.
        JsonObject body = req.json();
        synchronized (this) {
            JsonArray list = orders.getAsJsonArray(text(body, "projectNum"));
            JsonArray ids = body.getAsJsonArray("orderList");
            if (list == null || ids == null) {
                return error(404, "订单不存在");
            }
            int removed = 0;
            for (JsonElement id : ids) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    JsonObject o = list.get(i).getAsJsonObject();
                    if (text(o, "orderId").equals(id.getAsString())) {
                        // Stops at the first paid order with a 400, but orders already removed
                        // earlier in the same request stay removed.
                        if (o.get("paidAmount").getAsDouble() > 0) {
                            return error(400, "已支付的收款不能取消");
                        }
                        list.remove(i);
                        removed++;
                    }
                }
            }
            // A 404 when none of the ids matched an order.
            return removed == 0 ? error(404, "订单不存在") : ok();
        }
    }

    /**
     * A booking needs consumerMobile and pkgType. An incomplete one answers success false, with no
     * asset id and nothing stored; a complete one stores the request body itself with its new
     * assetId added.
     */
    private Object booking(Request req) {
        JsonObject form = req.json();
        JsonObject status = new JsonObject();
        boolean complete = !text(form, "consumerMobile").isEmpty() && !text(form, "pkgType").isEmpty();
        synchronized (this) {
            if (complete) {
                String assetId = "A" + (9100 + nextId++);
                form.addProperty("assetId", assetId);
                bookings.add(form);
                status.addProperty("assetId", assetId);
            }
        }
        status.addProperty("success", complete);
        return status;
    }

    /**
     * For OwnerHandler: null when id is neither the asset nor the project id of a designer's project, else the ids of
     * its collection orders still unpaid, joined with commas ("" when all are paid).
     */
    static String unpaidOrders(String id) {
        // Matches the asset id or the project id and looks at the first matching project only. For
        // example, orders with unPaidAmount 0 and 300 give just the second order's id, and a
        // project with no orders gives "".
        DesignerHandler h = current;
        synchronized (h) {
            for (JsonElement e : h.projects) {
                if (id.equals(text(e.getAsJsonObject(), "assetId")) || id.equals(text(e.getAsJsonObject(), "projectId"))) {
                    StringBuilder ids = new StringBuilder();
                    JsonArray list = h.orders.getAsJsonArray(text(e.getAsJsonObject(), "projectId"));
                    for (JsonElement o : list == null ? new JsonArray() : list) {
                        if (o.getAsJsonObject().get("unPaidAmount").getAsDouble() > 0) {
                            ids.append(ids.length() == 0 ? "" : ",").append(text(o.getAsJsonObject(), "orderId"));
                        }
                    }
                    return ids.toString();
                }
            }
        }
        return null;
    }

    /** For OwnerHandler: a copy of the designer's demand with that needs id, null when none. */
    static JsonObject demand(String needsId) {
        // Locks the demand list rather than the handler, as demandList does, and returns a copy so
        // OwnerHandler cannot change the seed.
        DesignerHandler h = current;
        synchronized (h.demands) {
            for (JsonElement e : h.demands) {
                if (needsId.equals(text(e.getAsJsonObject(), "needsId"))) {
                    return e.getAsJsonObject().deepCopy();
                }
            }
        }
        return null;
    }

    /**
     * Callers hold the handler's lock. The match is exact, and null means no ERP has that id.
     */
    private JsonObject findErp(String erpId) {
        for (JsonElement e : erpProjects) {
            if (text(e.getAsJsonObject(), "erpId").equals(erpId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A missing key answers an empty body rather than an error. A present value is copied under
     * the handler's lock.
     */
    private Object found(JsonObject map, String key) {
        synchronized (this) {
            JsonElement v = map.get(key);
            return v == null ? "" : v.deepCopy();
        }
    }

    private static JsonElement copy(JsonElement e) {
        return e == null ? null : e.deepCopy();
    }

    private static JsonObject ok() {
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        return out;
    }

    /**
     * The error body carries only msg. The HTTP status carries the kind of failure.
     */
    private static Response error(int status, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("msg", msg);
        return Response.json(status, out);
    }

    /**
     * Locks the record map itself. An order with no records gives an empty array.
     */
    private Object payRecords(Request req) {
        synchronized (payRecords) {
            JsonElement list = payRecords.get(req.param("orderId"));
            return list == null ? new JsonArray() : list.deepCopy();
        }
    }

    /**
     * type must equal the project's status as a string. keyword matches as a substring of name,
     * phone or assetId. Empty filters are ignored, and the filtered list is then paged under
     * "data".
     */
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
        return page(found, req, "data");
    }

    /**
     * type must equal a demand's projectType exactly. The matches are paged under "demands".
     */
    private Object demandList(Request req) {
        String type = req.param("type");
        JsonArray found = new JsonArray();
        synchronized (demands) {
            for (JsonElement e : demands) {
                if (type.equals(text(e.getAsJsonObject(), "projectType"))) {
                    found.add(e.deepCopy());
                }
            }
        }
        return page(found, req, "demands");
    }

    /** One page (offset, limit: 10) of found under listKey, with count, offset and limit. */
    private static JsonObject page(JsonArray found, Request req, String listKey) {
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
        out.add(listKey, page);
        return out;
    }

    /**
     * A null object, a missing field and JSON null all give "". Primitives give their string form,
     * so a number 5 reads as "5".
     */
    private static String text(JsonObject o, String name) {
        JsonElement v = o == null ? null : o.get(name);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    /**
     * Trims before parsing. Null, or text such as "10.5", gives the fallback.
     */
    private static int number(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
