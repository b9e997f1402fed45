// Part of the stand-in server (stubs/server): the app's real backend can't be had, so tests run against this one.
package com.evrinex.talvario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The owner's screens (consumer.consumer): sample rooms, reservations, design orders and their
 * collections and payments, the message centre, the budget calculator and the owner's projects.
 * Seed: owner.json. Payments are never made here: a pay request only hands out an order string
 * for the (unpaid) Alipay stand-in.
 */
public final class OwnerHandler implements Handler {

    private static final String GATEWAY = "/gateway-sign/api/v1";
    private static final String JR = "/jrdesign-sign/api/v1";
    private static final String ORDER = "/order-sign/api/v1";
    private static final String QUOTE = "/quote-app-sign/api/v1";
    private static final String MAIN_DESIGN = "/design-app-sign/v1/api";

    private final JsonArray sampleRoomTags;
    private final JsonArray designStyles;
    private final List<JsonObject> sampleRooms = new ArrayList<>();
    private final Map<String, JsonObject> designs = new LinkedHashMap<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final Map<String, JsonObject> projects = new LinkedHashMap<>();
    private final List<JsonObject> bookings = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    /** What designers recommended to members, newest first; each record names its member. */
    private final List<JsonObject> recommendRecords = new ArrayList<>();
    private int budgetCount;
    private int nextId = 1;
    /** The last handler started: DesignerHandler's refund detail reads the refunds asked here (chargeback). */
    private static volatile OwnerHandler current;

    public OwnerHandler() {
        current = this;
        JsonObject seed = Seed.load("owner");
        sampleRoomTags = seed.getAsJsonArray("sampleRoomTags");
        designStyles = seed.getAsJsonArray("designStyles");
        for (JsonElement e : seed.getAsJsonArray("sampleRooms")) {
            sampleRooms.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("designs")) {
            designs.put(e.getAsJsonObject().get("assetId").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            messages.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("projects")) {
            projects.put(e.getAsJsonObject().get("assetId").getAsString(), e.getAsJsonObject());
        }
        budgetCount = seed.get("budgetCount").getAsInt();
        for (JsonElement e : seed.getAsJsonArray("recommendRecords")) {
            recommendRecords.add(e.getAsJsonObject());
        }
    }

    @Override
    public void register(Routes routes) {
        // --- sample rooms: a page of Prototype, filtered by tags ({"mark":"id,id"}) and searchTerm.
        routes.get(GATEWAY + "/sampleRoom/tags", req -> sampleRoomTags);
        routes.get(GATEWAY + "/sampleRoom/list/{type}", this::sampleRoomList);

        // --- free reservation (FreeReservationFragment): the design styles to pick from.
        routes.get(GATEWAY + "/espot/styles", req -> designStyles.deepCopy());
        // --- reservation (ReservationActivity): the booking becomes a design order awaiting review.
        routes.post(JR + "/demand/booking", this::booking);
        // For tests: the bookings received, oldest first.
        routes.get("/stub/owner/bookings", req -> {
            JsonArray all = new JsonArray();
            synchronized (this) {
                for (JsonObject b : bookings) {
                    all.add(b.deepCopy());
                }
            }
            return all;
        });

        // --- design orders (DesignDetailsActivity): the detail as DesignDetailBean.
        routes.get(JR + "/demand/member/{assetId}/detail", req -> {
            synchronized (this) {
                JsonObject d = designs.computeIfAbsent(req.param("assetId"), id -> designOfDemand(id, req.header("X-Member-Id")));
                return d == null ? Response.json(404, error("no design order " + req.param("assetId"))) : d.deepCopy();
            }
        });
        // The designer creates a deposit order for the design (InitiateCollectionActivity).
        routes.post(JR + "/demand/order/create", req -> {
            JsonObject body = req.json();
            String amount = text(body, "amount");
            if (amount.isEmpty()) {
                return Response.json(400, error("请输入收款金额"));
            }
            return addOrder(text(body, "assetId"), amount, text(body, "remark"), "");
        });
        // Face to face: the order (created unless one is waiting) and the QR code's pay URL; a designer's
        // project (DesignerHandler, by project id) collects its unpaid orders.
        routes.post(JR + "/demand/order/face2Face", req -> {
            JsonObject body = req.json();
            String orderNos = DesignerHandler.unpaidOrders(text(body, "assetId"));
            if ("".equals(orderNos)) {
                return Response.json(400, error("暂无可收款项"));
            }
            if (orderNos == null) {
                Object created = addOrder(text(body, "assetId"), text(body, "orderAmount"), text(body, "remark"),
                        "4".equals(text(body, "payType")) ? "微信" : "支付宝");
                if (created instanceof Response) {
                    return created;
                }
                orderNos = ((JsonObject) created).get("orderNo").getAsString();
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("url", "https://pay.stand-in/qr/" + orderNos);
            return answer;
        });
        // "1" once the design's order is paid ("11" or "20") or a designer's project has no unpaid order;
        // nothing here pays it.
        routes.get(JR + "/demand/payStatus/{assetId}", req -> {
            JsonObject answer = new JsonObject();
            String unpaid = DesignerHandler.unpaidOrders(req.param("assetId"));
            if (unpaid != null) {
                answer.addProperty("status", unpaid.isEmpty() ? "1" : "0");
                return answer;
            }
            synchronized (this) {
                JsonObject d = designs.get(req.param("assetId"));
                if (d == null) {
                    return Response.json(404, error("no design order " + req.param("assetId")));
                }
                JsonObject order = firstOrder(d);
                String status = order == null ? "" : order.get("orderStatus").getAsString();
                answer.addProperty("status", "11".equals(status) || "20".equals(status) ? "1" : "0");
            }
            return answer;
        });
        // Only a test's own call pays a design order (the customer scanning the QR code): "11".
        routes.post("/stub/owner/orders/{orderNo}/paid", req -> {
            synchronized (this) {
                JsonObject order = orderByNo(req.param("orderNo"));
                if (order != null) {
                    order.addProperty("orderStatus", "11");
                    order.addProperty("paymentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                    order.addProperty("tradeNo", "T" + order.get("orderNo").getAsString());
                    return order.deepCopy();
                }
            }
            return Response.json(404, error("no order " + req.param("orderNo")));
        });
        // The SDK order string for a pay order (MallHttpManager.toPay); the payment stays unpaid.
        // The mall answers its own pay ids from its orders.
        routes.post(GATEWAY + "/pay/payRequest", req -> {
            String payOrderId = req.param("payOrderId");
            Object mall = MallHandler.payRequest(payOrderId, req.param("payAmount"));
            if (mall != null) {
                return mall;
            }
            if (payOrderId == null || payOrderId.isEmpty()) {
                return Response.json(400, error("payOrderId is required"));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("data", "app_id=stand-in&out_trade_no=" + payOrderId + "&total_amount=" + req.param("payAmount"));
            return answer;
        });
        // Deposit payment (DepositPaymentActivity): Alipay parameters of a design order line.
        routes.get(MAIN_DESIGN + "/pay/alipay/app/parameters", req -> {
            synchronized (this) {
                JsonObject order = orderByNo(req.param("orderId"));
                if (order != null) {
                    JsonObject answer = new JsonObject();
                    String orderString = "app_id=stand-in&out_trade_no=" + req.param("orderId") + "-" + req.param("orderLineId")
                            + "&total_amount=" + text(order, "amount");
                    answer.addProperty("order_str", orderString);
                    answer.addProperty("data", orderString);
                    return answer;
                }
            }
            return Response.json(404, error("no order " + req.param("orderId")));
        });

        // --- message centre: the receiver's messages, newest first, a page of 10.
        routes.get(JR + "/message/page", req -> {
            List<JsonObject> mine = new ArrayList<>();
            synchronized (this) {
                for (JsonObject m : messages) {
                    if (text(m, "receiver").equals(req.param("receiver"))) {
                        mine.add(0, m);
                    }
                }
            }
            JsonObject page = new JsonObject();
            page.addProperty("count", mine.size());
            page.add("data", slice(mine, req.param("offset"), req.param("limit")));
            return page;
        });

        // --- recommend record (Mine): RecommendRecordList, the records of the member in X-Member-Id.
        routes.get("/recommend-sign/api/v1/recommends/share/record/member", req -> {
            List<JsonObject> mine = new ArrayList<>();
            synchronized (this) {
                for (JsonObject r : recommendRecords) {
                    if (text(r, "member").equals(req.header("X-Member-Id"))) {
                        mine.add(r);
                    }
                }
            }
            JsonObject page = new JsonObject();
            page.add("list", slice(mine, req.param("offset"), req.param("limit")));
            return page;
        });

        // --- budget calculator: the count, an SMS code per mobile, and the result once it matches.
        routes.get(QUOTE + "/budgets/count", req -> {
            JsonObject answer = new JsonObject();
            synchronized (this) {
                answer.addProperty("data", String.valueOf(budgetCount));
            }
            return answer;
        });
        routes.post(QUOTE + "/sms/sms_codes/", req -> {
            String mobile = text(req.json(), "mobile");
            if (!mobile.matches("1\\d{10}")) {
                return Response.json(400, error("手机号码格式不正确"));
            }
            String code;
            synchronized (this) {
                code = String.format("%06d", (mobile.hashCode() & 0x7fffffff) % 1000000);
                smsCodes.put(mobile, code);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("data", "验证码已发送");
            return answer;
        });
        // For tests: the code last "sent" to a mobile (what the phone would show), 404 when none.
        routes.get("/stub/owner/sms/{mobile}", req -> {
            synchronized (this) {
                String code = smsCodes.get(req.param("mobile"));
                if (code == null) {
                    return Response.json(404, error("no code sent to " + req.param("mobile")));
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("code", code);
                return answer;
            }
        });
        routes.post(QUOTE + "/budgets/result", req -> {
            JsonObject body = req.json();
            synchronized (this) {
                String code = smsCodes.get(text(body, "mobile"));
                if (code == null || !code.equals(text(body, "smsCode"))) {
                    return Response.json(400, error("验证码错误"));
                }
                smsCodes.remove(text(body, "mobile"));
                budgetCount++;
            }
            double area = body.has("area") ? body.get("area").getAsDouble() : 0;
            JsonObject answer = new JsonObject();
            answer.addProperty("data", "预算结果已发送至" + text(body, "mobile") + "，约"
                    + Math.round(area * 1200 / 1000.0) / 10.0 + "万元");
            return answer;
        });

        // --- my projects (owner): those of the member in X-Member-Id
        routes.get(GATEWAY + "/demand/list/customerProject", req -> {
            List<JsonObject> list = new ArrayList<>();
            synchronized (this) {
                for (JsonObject p : projects.values()) {
                    if (text(p, "consumer").equals(req.header("X-Member-Id"))) {
                        list.add(listItem(p));
                    }
                }
            }
            JsonObject page = new JsonObject();
            page.addProperty("count", list.size());
            page.addProperty("limit", intOf(req.param("limit"), 10));
            page.addProperty("offset", intOf(req.param("offset"), 0));
            page.add("data", slice(list, req.param("offset"), req.param("limit")));
            return page;
        });
        // The member's decoration projects (ConsumerProjectRepository.getDecorationProjectList), as DecorationProject.
        routes.get(GATEWAY + "/design/construct/project/list/{memberId}", req -> {
            List<JsonObject> list = new ArrayList<>();
            synchronized (this) {
                for (JsonObject p : projects.values()) {
                    if (!text(p, "consumer").equals(req.param("memberId"))) {
                        continue;
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("projectNum", text(p, "assetId"));
                    item.addProperty("communityName", text(p, "communityName"));
                    item.addProperty("provinceName", text(p, "provinceName"));
                    item.addProperty("cityName", text(p, "cityName"));
                    item.addProperty("districtName", text(p, "districtName"));
                    list.add(item);
                }
            }
            JsonObject page = new JsonObject();
            page.addProperty("count", list.size());
            page.add("demandRetrieveRspList", slice(list, req.param("offset"), req.param("limit")));
            return page;
        });
        routes.get(GATEWAY + "/demand/customer/project/{id}", req -> {
            synchronized (this) {
                JsonObject p = projects.get(req.param("id"));
                return p == null ? Response.json(404, error("no project " + req.param("id"))) : detail(p);
            }
        });
        // Cancelling the reservation closes a project nothing was paid for (status 3).
        routes.post(GATEWAY + "/demand/booking/cancel/{id}", req -> {
            JsonObject reason = req.json();
            synchronized (this) {
                JsonObject p = projects.get(req.param("id"));
                if (p == null) {
                    return Response.json(404, error("no project " + req.param("id")));
                }
                if (p.get("paidAmount").getAsDouble() > 0 || p.get("status").getAsInt() > 1) {
                    return Response.json(400, error("当前状态不能取消预约"));
                }
                p.addProperty("status", 3);
                p.addProperty("statusName", "已取消预约");
                p.addProperty("cancelReason", text(reason, "reason"));
                return detail(p);
            }
        });
        // Asking for a refund of a paid project: a "project" cash record under review.
        routes.post(JR + "/order/cancel", req -> {
            JsonObject body = req.json();
            synchronized (this) {
                JsonObject p = projects.get(text(body, "projectId"));
                if (p == null) {
                    return Response.json(404, error("no project " + text(body, "projectId")));
                }
                JsonObject cash = new JsonObject();
                cash.addProperty("drawCashOrderId", "RF" + (nextId++));
                cash.addProperty("amount", p.get("paidAmount").getAsDouble());
                cash.addProperty("operateStatus", 0);
                cash.addProperty("remark", text(body, "remark"));
                cash.addProperty("type", "project");
                cash.addProperty("showContent", "退单审核中");
                // what the refund detail (退单详情, ChargbackData) shows of it
                cash.add("orderId", cash.get("drawCashOrderId"));
                cash.addProperty("projectType", "project");
                cash.add("projectTypeName", p.get("pkgName"));
                cash.add("consumerName", p.get("name"));
                cash.add("consumerMobile", p.get("phone"));
                cash.add("address", p.get("address"));
                cash.addProperty("operateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                cash.addProperty("operateStatusName", "退单审核中");
                cash.addProperty("refundStatus", 10);
                JsonArray cashDto = new JsonArray();
                cashDto.add(cash);
                p.add("cashDto", cashDto);
                return cash;
            }
        });
        routes.get(GATEWAY + "/demand/contract/{id}/{role}", req -> {
            synchronized (this) {
                JsonObject p = projects.get(req.param("id"));
                if (p == null) {
                    return Response.json(404, error("no project " + req.param("id")));
                }
                return p.has("contracts") ? p.get("contracts") : new JsonArray();
            }
        });
        // an owner's project, or a designer's (DesignerHandler, by asset id: the designer's face-to-face collection)
        routes.get(JR + "/order/checkPromotion/{id}", req -> {
            JsonObject answer = new JsonObject();
            boolean designers = DesignerHandler.unpaidOrders(req.param("id")) != null;
            synchronized (this) {
                answer.addProperty("success", designers || projects.containsKey(req.param("id")));
            }
            return answer;
        });
        routes.get(JR + "/order/checkPayStatus/{id}", req -> {
            JsonObject answer = new JsonObject();
            synchronized (this) {
                JsonObject p = projects.get(req.param("id"));
                boolean payable = p != null && p.get("unPaidAmount").getAsDouble() > 0;
                answer.addProperty("success", payable);
                answer.addProperty("mainOrderId", p == null ? "" : text(p, "mainOrderId"));
                answer.addProperty("message", payable ? "" : "没有待支付的款项");
            }
            return answer;
        });
        // Only a test's own call pays a project (the pay channel's notice): what was unpaid is paid.
        routes.post("/stub/owner/projects/{id}/paid", req -> {
            synchronized (this) {
                JsonObject p = projects.get(req.param("id"));
                if (p == null) {
                    return Response.json(404, error("no project " + req.param("id")));
                }
                p.addProperty("paidAmount", p.get("paidAmount").getAsDouble() + p.get("unPaidAmount").getAsDouble());
                p.addProperty("unPaidAmount", 0);
                return detail(p);
            }
        });
        routes.post(ORDER + "/orders/package/confirmLastFee/{id}", req -> {
            synchronized (this) {
                for (JsonObject p : projects.values()) {
                    if (text(p, "mainOrderId").equals(req.param("id"))) {
                        p.addProperty("lastFeeStatus", "Y");
                        return detail(p);
                    }
                }
            }
            return Response.json(404, error("no order " + req.param("id")));
        });
    }

    private Object sampleRoomList(Request req) {
        String term = req.param("searchTerm") == null ? "" : req.param("searchTerm");
        Map<String, String> wanted = new HashMap<>();
        String tags = req.param("tags");
        if (tags != null && !tags.isEmpty()) {
            try {
                // The app encodes the tags itself before the query is encoded again.
                while (tags.contains("%")) {
                    tags = URLDecoder.decode(tags, "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                return Response.json(400, error("bad tags"));
            }
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(tags).getAsJsonObject().entrySet()) {
                wanted.put(e.getKey(), e.getValue().getAsString());
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject room : sampleRooms) {
            if (!term.isEmpty() && !text(room, "caseName").contains(term)) {
                continue;
            }
            List<String> roomTags = new ArrayList<>();
            for (JsonElement t : room.getAsJsonArray("tags")) {
                roomTags.add(t.getAsString());
            }
            boolean fits = true;
            for (String ids : wanted.values()) {
                boolean any = false;
                for (String id : ids.split(",")) {
                    any |= roomTags.contains(id);
                }
                fits &= any;
            }
            if (fits) {
                found.add(room);
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("limit", intOf(req.param("limit"), 10));
        page.addProperty("offset", intOf(req.param("offset"), 0));
        page.addProperty("count", found.size());
        page.add("data", slice(found, req.param("offset"), req.param("limit")));
        return page;
    }

    private Object booking(Request req) {
        JsonObject body = req.json();
        for (String field : new String[]{"consumerName", "consumerMobile", "houseArea", "district", "selectedType"}) {
            if (text(body, field).isEmpty()) {
                return Response.json(400, error(field + " is required"));
            }
        }
        JsonObject design = new JsonObject();
        synchronized (this) {
            String assetId = "D" + (3000 + nextId++);
            design.addProperty("assetId", assetId);
            design.addProperty("designAssetId", assetId);
            design.addProperty("publishTime", String.valueOf(System.currentTimeMillis()));
            design.addProperty("bookingStatus", "0");
            design.addProperty("showPayButton", false);
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                design.add(e.getKey(), e.getValue());
            }
            design.addProperty("consumerJMemberId", text(body, "consumerJid"));
            design.addProperty("beishu", String.valueOf(body.has("beiShu") ? body.get("beiShu").getAsInt() : 0));
            design.add("order", new JsonArray());
            design.add("d3Cases", new JsonArray());
            designs.put(assetId, design);
            bookings.add(design);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("assetId", design.get("assetId").getAsString());
        return answer;
    }

    /** A new unpaid ("10") order on the design, or the one already waiting; the order is answered. */
    private synchronized Object addOrder(String assetId, String amount, String remark, String payName) {
        JsonObject d = designs.get(assetId);
        if (d == null) {
            return Response.json(404, error("no design order " + assetId));
        }
        JsonObject waiting = firstOrder(d);
        if (waiting != null && "10".equals(text(waiting, "orderStatus"))) {
            return waiting.deepCopy();
        }
        JsonObject order = new JsonObject();
        order.addProperty("designerId", text(d, "selectedDesignerId"));
        order.addProperty("orderNo", "DO" + (4000 + nextId++));
        order.addProperty("orderLineNo", "DL" + (4000 + nextId));
        order.addProperty("amount", amount);
        order.addProperty("originateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        order.addProperty("paymentTime", "");
        order.addProperty("payType", "");
        order.addProperty("payName", payName);
        order.addProperty("tradeNo", "");
        order.addProperty("orderStatus", "10");
        order.addProperty("remark", remark);
        order.addProperty("orderType", "2");
        JsonArray orders = new JsonArray();
        orders.add(order);
        d.add("order", orders);
        return order.deepCopy();
    }

    /**
     * A designer's demand (DesignerHandler) as the design order its row opens: the demand's consumer, community,
     * place, type and time, its area and budget, house type and style in the words of the app's assets, designed by
     * the member asking; null when no demand has that id.
     */
    private static JsonObject designOfDemand(String needsId, String designer) {
        JsonObject demand = DesignerHandler.demand(needsId);
        if (demand == null) {
            return null;
        }
        JsonObject d = new JsonObject();
        String[][] fields = {{"assetId", "needsId"}, {"designAssetId", "needsId"}, {"publishTime", "publishTime"},
                {"consumerName", "contactsName"}, {"consumerMobile", "contactsMobile"}, {"consumerId", "customerId"},
                {"consumerAvatar", "avatar"}, {"communityName", "communityName"}, {"provinceName", "provinceName"},
                {"cityName", "cityName"}, {"districtName", "districtName"}, {"contest", "contest"}, {"selectedType", "projectType"},
                {"houseArea", "houseArea"}, {"decorationBudget", "decorationBudget"}};
        for (String[] f : fields) {
            d.add(f[0], demand.get(f[1]));
        }
        d.addProperty("houseType", text(Seed.load("assets/space"), text(demand, "houseType")));
        d.addProperty("designStyle", text(Seed.load("assets/style"), text(demand, "decorationStyle")));
        JsonObject consumer = SsoHandler.user(text(demand, "contactsMobile"));
        d.add("consumerJMemberId", consumer == null ? null : consumer.get("j_member_id"));
        d.addProperty("bookingStatus", "1");
        d.addProperty("beishu", "0");
        d.addProperty("showPayButton", true);
        for (String f : new String[]{"selectedDesignerId", "selectedDesignerJMemberId", "dispatchDesignerId"}) {
            d.addProperty(f, designer);
        }
        d.addProperty("selectedDesignerName", SsoHandler.nickNameOf(designer));
        d.add("order", new JsonArray());
        d.add("d3Cases", new JsonArray());
        return d;
    }

    /** The design order line with that order number, null when none; call holding this. */
    private JsonObject orderByNo(String orderNo) {
        for (JsonObject d : designs.values()) {
            for (JsonElement o : d.getAsJsonArray("order")) {
                if (text(o.getAsJsonObject(), "orderNo").equals(orderNo)) {
                    return o.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The refund (draw-cash) order of that id an owner asked for (/order/cancel), or null. */
    static JsonObject chargeback(String orderId) {
        OwnerHandler h = current;
        synchronized (h) {
            for (JsonObject p : h.projects.values()) {
                for (JsonElement c : p.has("cashDto") ? p.getAsJsonArray("cashDto") : new JsonArray()) {
                    if (orderId.equals(text(c.getAsJsonObject(), "drawCashOrderId"))) {
                        return c.getAsJsonObject().deepCopy();
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject firstOrder(JsonObject design) {
        JsonArray orders = design.getAsJsonArray("order");
        return orders == null || orders.size() == 0 ? null : orders.get(0).getAsJsonObject();
    }

    /** The project as a list row (ConsumerProject). */
    private static JsonObject listItem(JsonObject p) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"assetId", "publishTime", "pkgType", "pkgName", "status", "statusName", "name", "phone",
                "address", "designerAvatar", "designerName", "designerId", "designerMobile", "unPaidAmount", "containsFirstFee",
                "paidFirstFee", "mainOrderId", "cashDto", "cancelReason"}) {
            if (p.has(key)) {
                o.add(key.equals("cancelReason") ? "bookingFailReason" : key, p.get(key));
            }
        }
        o.addProperty("pkgViewFlag", 0);
        return o;
    }

    /** The project as ConsumerProjectDetail. */
    private static JsonObject detail(JsonObject p) {
        JsonObject base = new JsonObject();
        base.add("assetId", p.get("assetId"));
        base.add("projectId", p.get("assetId"));
        for (String key : new String[]{"erpId", "pkgType", "pkgName", "projectType", "status", "statusName", "publishTime",
                "communityName", "houseArea", "budget", "designStyleName", "roomTypeName", "houseTypeName", "unPaidAmount",
                "paidAmount", "mainOrderId", "provinceName", "cityName", "districtName", "containsFirstFee", "paidFirstFee",
                "lastFeeStatus"}) {
            if (p.has(key)) {
                base.add(key, p.get(key));
            }
        }
        base.add("consumerName", p.get("name"));
        base.add("consumerMobile", p.get("phone"));
        base.addProperty("address", "");
        base.addProperty("showSettlement", false);
        base.addProperty("amountRedirectUrl", "");
        base.addProperty("bookingFailReason", p.has("cancelReason") ? text(p, "cancelReason") : "");
        JsonObject designer = new JsonObject();
        designer.add("designerId", p.get("designerId"));
        designer.add("designerName", p.get("designerName"));
        designer.add("designerAvatar", p.get("designerAvatar"));
        designer.add("designerMobile", p.get("designerMobile"));
        JsonObject detail = new JsonObject();
        detail.add("baseInfo", base);
        detail.add("designerInfo", designer);
        detail.add("cases", new JsonArray());
        if (p.has("contractInfo")) {
            detail.add("contractInfo", p.get("contractInfo"));
        }
        if (p.has("cashDto")) {
            detail.add("cashDto", p.get("cashDto"));
        }
        return detail;
    }

    private static JsonArray slice(List<JsonObject> all, String offset, String limit) {
        int from = Math.max(0, intOf(offset, 0));
        int size = intOf(limit, 10);
        JsonArray page = new JsonArray();
        for (int i = from; i < all.size() && i < from + size; i++) {
            page.add(all.get(i).deepCopy());
        }
        return page;
    }

    private static int intOf(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String text(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("msg", message);
        return o;
    }
}
