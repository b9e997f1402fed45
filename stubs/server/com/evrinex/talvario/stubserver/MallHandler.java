// Part of the stand-in server (stubs/server): the app's real backend can't be had, so tests run against this one.
package com.evrinex.talvario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The mall (com.talvario.malllib): products, carts, orders, addresses, coupons and invoices kept in memory.
 * Seed: mall.json. Payments: the pay request of a mall pay id (payRequest, asked by OwnerHandler's route) is answered
 * from its orders, which stay unpaid.
 */
public final class MallHandler implements Handler {

    private static final String PG = "/gateway-sign/api/v1";
    private static final String PO = "/order-sign/api/v1";
    private static final String MEM = "/member-sign/api/v1";

    private final List<JsonObject> categories = new ArrayList<>();
    private final List<JsonObject> banners = new ArrayList<>();
    private final List<JsonObject> stores = new ArrayList<>();
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    private final List<JsonObject> addresses = new ArrayList<>();
    private final List<JsonObject> coupons = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> invoices = new ArrayList<>();
    /** Coupons a brand hands out (brandId, name = the coupon kind, coupon = its text), shown on the product page. */
    private final List<JsonObject> couponOffers = new ArrayList<>();
    /** Cart lines: cartItemId, memberId, sku, itemQuantity, chooseStatus. */
    private final List<JsonObject> cart = new ArrayList<>();
    /** Refund requests (RefundOrderEntity + reason, contact): processStatus 10 refunding, 30 agreed, 40 refunded. */
    private final List<JsonObject> refunds = new ArrayList<>();
    /** Ids the server gives out (i-, o-, r-, ...) start above the seed's, so a new record never takes a seeded id. */
    private int nextId = 100;
    /** Days a brand needs before it ships an order: the earliest delivery date a pending order offers, an order's leadTime. */
    private static final int LEAD_DAYS = 3;
    /** The running server's mall, which keeps the decoration fund HomeHandler's profile shows. */
    private static volatile MallHandler current;

    public MallHandler() {
        current = this;
        JsonObject seed = Seed.load("mall");
        copy(seed, "categories", categories);
        copy(seed, "banners", banners);
        copy(seed, "stores", stores);
        copy(seed, "addresses", addresses);
        copy(seed, "coupons", coupons);
        copy(seed, "orders", orders);
        copy(seed, "invoices", invoices);
        if (seed.has("couponOffers")) {
            copy(seed, "couponOffers", couponOffers);
        }
        if (seed.has("fundBalances")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("fundBalances").entrySet()) {
                fundBalances.put(e.getKey(), e.getValue().getAsDouble());
            }
        }
        if (seed.has("cart")) {
            copy(seed, "cart", cart);
        }
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            products.put(p.get("catalogEntryId").getAsString(), p);
            if (p.has("promotions")) {
                for (JsonElement a : p.getAsJsonArray("promotions")) {
                    JsonObject activity = a.getAsJsonObject();
                    activity.addProperty("endsAt", System.currentTimeMillis() + activity.get("hours").getAsLong() * 3600_000L);
                    activity.addProperty("sold", 0);
                    activity.add("bought", new JsonObject());
                }
            }
        }
    }

    @Override
    public void register(Routes routes) {
        checkout(routes);
        // ---- browsing ----
        routes.get(PG + "/espot/espotOfIndex", req -> {
            JsonObject home = new JsonObject();
            home.add("banner", bannerList());
            JsonArray floors = new JsonArray();
            synchronized (this) {
                for (JsonObject c : categories) {
                    if (!c.get("market").getAsBoolean()) {
                        floors.add(floor(c));
                    }
                }
            }
            home.add("materialsEsports", floors);
            return home;
        });
        routes.get(PG + "/espot/supermarketIndex", req -> {
            JsonObject market = new JsonObject();
            market.add("banner", bannerList());
            JsonArray category = new JsonArray();
            JsonObject first = null;
            synchronized (this) {
                for (JsonObject c : categories) {
                    if (c.get("market").getAsBoolean()) {
                        JsonObject o = new JsonObject();
                        o.addProperty("categoryName", c.get("name").getAsString());
                        o.addProperty("categoryId", c.get("categoryId").getAsString());
                        o.addProperty("categoryImgurl", c.get("image").getAsString());
                        category.add(o);
                        if (first == null) {
                            first = c;
                        }
                    }
                }
                market.add("product", first == null ? new JsonObject() : floor(first));
            }
            market.add("category", category);
            return market;
        });
        routes.get(PG + "/product/list/{categoryId}", req -> {
            List<JsonObject> found = new ArrayList<>();
            synchronized (this) {
                for (JsonObject p : products.values()) {
                    if (p.get("categoryId").getAsString().equals(req.param("categoryId"))) {
                        found.add(p);
                    }
                }
            }
            return productPage(found, req, new JsonObject());
        });
        routes.get(PG + "/product/search", req -> {
            String term = decode(req.param("searchTerm"));
            String facet = decode(req.param("facet"));
            String sort = decode(req.param("sort"));
            String catalog = req.param("catalogId");
            List<JsonObject> found = new ArrayList<>();
            synchronized (this) {
                for (JsonObject p : products.values()) {
                    if (!empty(term) && !p.get("name").getAsString().contains(term)
                            && !p.get("brand").getAsString().contains(term)) {
                        continue;
                    }
                    if (!empty(catalog) && !"null".equals(catalog) && !catalog.equals(p.get("catalogId").getAsString())) {
                        continue;
                    }
                    if (!matchesFacets(p, facet)) {
                        continue;
                    }
                    found.add(p);
                }
            }
            if ("price_asc".equals(sort) || "price_desc".equals(sort)) {
                final int sign = "price_asc".equals(sort) ? 1 : -1;
                found.sort((a, b) -> sign * Double.compare(a.get("price").getAsDouble(), b.get("price").getAsDouble()));
            }
            JsonObject result = new JsonObject();
            result.add("facetList", facets(found));
            JsonArray sortList = new JsonArray();
            sortList.add(labelValue("价格从低到高", "price_asc"));
            sortList.add(labelValue("价格从高到低", "price_desc"));
            result.add("sortList", sortList);
            return productPage(found, req, result);
        });
        routes.get(PG + "/product/detail/{id}", req -> {
            JsonObject p;
            synchronized (this) {
                p = products.get(req.param("id"));
            }
            if (p == null) {
                return Response.json(404, error("商品不存在"));
            }
            JsonObject info = new JsonObject();
            info.add("product", detail(p));
            info.add("stores", storeList());
            info.addProperty("merchantMobile", "010-80000001");
            info.add("sampleroom", new JsonArray());
            info.add("activityInfo", activityInfo(p, req.param("activityId"), member(req)));
            info.add("coupons", couponGroups(p.get("brandId").getAsString()));
            info.add("discount", new JsonArray());
            return info;
        });
        routes.get(PG + "/product/productInfo/{id}", req -> {
            JsonObject p;
            synchronized (this) {
                p = products.get(req.param("id"));
            }
            return p == null ? Response.json(404, error("商品不存在")) : detail(p);
        });

        // ---- cart ----
        routes.get(PO + "/cart/getCartInfo", req -> {
            int quantity = 0;
            int selected = 0;
            double amount = 0;
            synchronized (this) {
                for (JsonObject line : cartOf(member(req))) {
                    int q = line.get("itemQuantity").getAsInt();
                    quantity += q;
                    if (line.get("chooseStatus").getAsInt() == 1) {
                        selected += q;
                        amount += q * skuOf(line.get("sku").getAsString()).get("price").getAsDouble();
                    }
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("itemQuantity", quantity);
            info.addProperty("itemSelectedQuantity", selected);
            info.addProperty("orderAmount", String.valueOf(amount));
            info.addProperty("discountAmount", "0");
            info.add("cartItems", new JsonArray());
            return info;
        });
        routes.post(PG + "/cartItem/addCartItem", req -> {
            JsonObject body = req.json();
            String sku = body.has("sku") ? body.get("sku").getAsString() : null;
            int quantity = body.has("itemQuantity") ? body.get("itemQuantity").getAsInt() : 0;
            synchronized (this) {
                if (sku == null || productOfSku(sku) == null || quantity <= 0) {
                    return Response.json(400, error("商品规格不存在"));
                }
                String memberId = member(req);
                for (JsonObject line : cartOf(memberId)) {
                    if (line.get("sku").getAsString().equals(sku)) {
                        line.addProperty("itemQuantity", line.get("itemQuantity").getAsInt() + quantity);
                        return line;
                    }
                }
                JsonObject line = new JsonObject();
                line.addProperty("cartItemId", "ci-" + (nextId++));
                line.addProperty("memberId", memberId);
                line.addProperty("sku", sku);
                line.addProperty("itemQuantity", quantity);
                line.addProperty("chooseStatus", 1);
                cart.add(line);
                return line;
            }
        });
        routes.get(PO + "/cartItem/getCartItems", req -> {
            synchronized (this) {
                JsonObject car = shopCar(member(req));
                // every product here is sold in the member's region
                String region = req.header("X-Region") == null ? "" : req.header("X-Region");
                for (JsonElement g : car.getAsJsonArray("cartItems")) {
                    for (JsonElement i : g.getAsJsonObject().getAsJsonArray("items")) {
                        i.getAsJsonObject().addProperty("regionId", region);
                    }
                }
                return car;
            }
        });
        routes.delete(PO + "/cartItem/deleteCartItem", req -> {
            String ids = req.param("cartItemIds");
            if (ids == null) {
                ids = req.param("cartItemId");
            }
            synchronized (this) {
                for (Iterator<JsonObject> it = cart.iterator(); it.hasNext(); ) {
                    JsonObject line = it.next();
                    if (ids != null && contains(ids, line.get("cartItemId").getAsString())) {
                        it.remove();
                    }
                }
                return shopCar(member(req));
            }
        });
        routes.put(PO + "/cartItem/select", req -> select(req, 1));
        routes.put(PO + "/cartItem/cancel", req -> select(req, 0));

        // ---- addresses ----
        routes.get(MEM + "/address/member/{memberId}", req -> {
            JsonArray list = new JsonArray();
            synchronized (this) {
                for (JsonObject a : addresses) {
                    if (a.get("memberId").getAsString().equals(req.param("memberId"))) {
                        list.add(a);
                    }
                }
            }
            return list;
        });
        routes.get(MEM + "/address/member/{memberId}/region/{region}", this::defaultAddress);
        routes.post(MEM + "/address", req -> {
            JsonObject a = req.json();
            synchronized (this) {
                a.addProperty("addressId", "a-" + (nextId++));
                if (!a.has("isPrimary")) {
                    a.addProperty("isPrimary", false);
                }
                if (a.get("isPrimary").getAsBoolean()) {
                    clearPrimary(a.get("memberId").getAsString());
                }
                addresses.add(a);
            }
            return a;
        });
        routes.put(MEM + "/address/primary/{id}", req -> {
            synchronized (this) {
                JsonObject a = address(req.param("id"));
                if (a == null) {
                    return Response.json(404, error("地址不存在"));
                }
                clearPrimary(a.get("memberId").getAsString());
                a.addProperty("isPrimary", true);
                return a;
            }
        });
        routes.put(MEM + "/address/{id}", req -> {
            synchronized (this) {
                JsonObject a = address(req.param("id"));
                if (a == null) {
                    return Response.json(404, error("地址不存在"));
                }
                for (Map.Entry<String, JsonElement> e : req.json().entrySet()) {
                    if (!"addressId".equals(e.getKey())) {
                        a.add(e.getKey(), e.getValue());
                    }
                }
                return a;
            }
        });
        routes.delete(MEM + "/address/{id}", req -> {
            synchronized (this) {
                JsonObject a = address(req.param("id"));
                if (a == null) {
                    return Response.json(404, error("地址不存在"));
                }
                addresses.remove(a);
                return a;
            }
        });

        // ---- coupons ----
        routes.get(PG + "/coupon/selfCoupon", this::memberCoupons);

        // ---- invoices ----
        routes.get(PO + "/invoices/getInvoiceList", req -> {
            JsonArray general = new JsonArray();
            JsonArray special = new JsonArray();
            synchronized (this) {
                for (JsonObject i : invoices) {
                    if (i.get("memberId").getAsString().equals(member(req))) {
                        (i.get("invoiceType").getAsInt() == 2 ? special : general).add(i);
                    }
                }
            }
            JsonObject result = new JsonObject();
            result.add("generalInvoices", general);
            result.add("specialInvoices", special);
            result.add("electronicInvoice", new JsonArray());
            return result;
        });
        routes.post(PG + "/invoices/createInvoice", req -> {
            JsonObject i = req.json();
            synchronized (this) {
                i.addProperty("invoiceId", "i-" + (nextId++));
                i.addProperty("memberId", member(req));
                if (!i.has("invoiceType")) {
                    i.addProperty("invoiceType", 1);
                }
                invoices.add(i);
            }
            // the new invoice's id, as the invoice screen reads it (DataBean.data)
            JsonObject created = new JsonObject();
            created.addProperty("data", i.get("invoiceId").getAsString());
            return created;
        });

        // ---- orders ----
        routes.get(PO + "/orders/list", req -> {
            int tab = number(req.param("orderStatus"), 0);
            List<JsonObject> found = new ArrayList<>();
            synchronized (this) {
                for (JsonObject o : orders) {
                    if (!o.get("memberId").getAsString().equals(member(req))) {
                        continue;
                    }
                    int status = o.get("orderStatus").getAsInt();
                    boolean unpaid = status == 10 || status == 15 || status == 16;
                    if (tab == 1 && !unpaid || tab == 2 && (unpaid || status >= 50)) {
                        continue;
                    }
                    found.add(o);
                }
            }
            int offset = number(req.param("offset"), 0);
            int limit = number(req.param("limit"), found.size());
            JsonArray list = new JsonArray();
            for (int i = offset; i < found.size() && i < offset + limit; i++) {
                list.add(found.get(i));
            }
            JsonObject result = new JsonObject();
            result.add("list", list);
            result.addProperty("total", found.size());
            return result;
        });
        routes.get(PO + "/returngoods/myList", req -> {
            JsonArray list = new JsonArray();
            synchronized (this) {
                for (JsonObject r : refunds) {
                    if (r.get("memberId").getAsString().equals(member(req))) {
                        list.add(r);
                    }
                }
            }
            JsonObject result = new JsonObject();
            result.add("list", list);
            result.addProperty("total", list.size());
            return result;
        });
        routes.put(PO + "/orders/cancel/{id}", req -> changeStatus(req.param("id"), 50, 10, 15, 16));
        routes.put(PO + "/orders/receipt/{id}", req -> changeStatus(req.param("id"), 40, 20));
        routes.get(PO + "/orders/{id}", req -> {
            synchronized (this) {
                JsonObject o = order(req.param("id"));
                return o == null ? Response.json(404, error("订单不存在")) : orderDetail(o);
            }
        });
        // the order's pay id and the amount still due
        routes.post(PG + "/pay/goPay/{orderId}/{brandId}", req -> payOrderData(goPay(req.param("orderId"))));

        // ---- refunds (mall2) ----
        routes.get(PO + "/orders/return/{orderId}", req -> {
            synchronized (this) {
                JsonObject o = order(req.param("orderId"));
                if (o == null) {
                    return Response.json(404, error("订单不存在"));
                }
                JsonObject r = new JsonObject();
                r.addProperty("orderStatus", o.get("orderStatus").getAsInt());
                r.addProperty("orderType", o.get("orderType").getAsInt());
                JsonObject a = primaryAddress(o.get("memberId").getAsString());
                r.addProperty("name", a == null ? "" : a.get("name").getAsString());
                r.addProperty("mobile", a == null ? "" : a.get("phone").getAsString());
                r.addProperty("merchantMobile", merchantMobile());
                JsonArray items = new JsonArray();
                for (JsonElement e : o.getAsJsonArray("itemList")) {
                    JsonObject i = e.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"orderItemId", "itemType", "itemImg", "itemName", "itemPrice", "itemQuantity", "payAmount", "skuList"}) {
                        if (i.has(key)) {
                            item.add(key, i.get(key));
                        }
                    }
                    item.addProperty("returnedQuantity", returnedQuantity(i.get("orderItemId").getAsString()));
                    item.addProperty("returnGoodsStatus", i.has("returnStatus") ? i.get("returnStatus").getAsInt() : 1);
                    items.add(item);
                }
                r.add("itemList", items);
                return r;
            }
        });
        routes.post(PO + "/returngoods/supportChooseQuantity", req -> {
            JsonObject body = req.json();
            synchronized (this) {
                JsonArray chosen = body.has("itemList") ? body.getAsJsonArray("itemList") : new JsonArray();
                JsonObject o = null;
                JsonArray details = new JsonArray();
                double amount = 0;
                for (JsonElement e : chosen) {
                    JsonObject c = e.getAsJsonObject();
                    String itemId = c.get("orderItemId").getAsString();
                    JsonObject owner = orderOfItem(itemId);
                    if (owner == null || o != null && owner != o) {
                        return Response.json(400, error("退款商品不存在"));
                    }
                    o = owner;
                    JsonObject item = itemOf(o, itemId);
                    int quantity = c.has("orderItemQuantity") ? c.get("orderItemQuantity").getAsInt() : 0;
                    if (quantity <= 0 || quantity + returnedQuantity(itemId) > item.get("itemQuantity").getAsInt()) {
                        return Response.json(400, error("退款数量不正确"));
                    }
                    double each = item.get("payAmount").getAsDouble() / item.get("itemQuantity").getAsInt();
                    JsonObject d = new JsonObject();
                    d.addProperty("itemId", itemId);
                    d.addProperty("orderItemId", itemId);
                    d.addProperty("itemType", item.has("itemType") ? item.get("itemType").getAsInt() : 0);
                    d.addProperty("itemName", item.get("itemName").getAsString());
                    d.addProperty("itemImg", item.get("itemImg").getAsString());
                    d.addProperty("itemPrice", money(item.get("itemPrice").getAsDouble()));
                    d.addProperty("itemQuantity", quantity);
                    d.addProperty("itemAmount", item.get("itemPrice").getAsDouble() * quantity);
                    d.addProperty("returnAmount", each * quantity);
                    d.addProperty("payAmount", each * quantity);
                    d.add("skuList", item.has("skuList") ? item.get("skuList") : new JsonArray());
                    details.add(d);
                    amount += each * quantity;
                    item.addProperty("returnStatus", 2);
                }
                if (o == null) {
                    return Response.json(400, error("请选择退款商品"));
                }
                String id = "r-" + (nextId++);
                JsonObject r = new JsonObject();
                r.addProperty("returnGoodsId", id);
                r.addProperty("returnGoodsOrderNo", "NO" + id);
                r.addProperty("orderId", o.get("ordersId").getAsString());
                r.addProperty("memberId", o.get("memberId").getAsString());
                r.addProperty("brandName", o.get("brandName").getAsString());
                r.addProperty("orderType", o.get("orderType").getAsInt());
                r.addProperty("contactMobile", merchantMobile());
                r.addProperty("createTime", now());
                r.addProperty("refundType", 1);
                r.addProperty("processStatus", 10);
                r.addProperty("returnAmount", amount);
                r.addProperty("payAmount", amount);
                r.addProperty("realityReturnAmount", amount);
                r.addProperty("returnReason", body.has("returnGoodsReason") ? body.get("returnGoodsReason").getAsString() : "");
                r.addProperty("userName", body.has("userName") ? body.get("userName").getAsString() : "");
                r.addProperty("userMobile", body.has("userMobile") ? body.get("userMobile").getAsString() : "");
                r.add("detailList", details);
                refunds.add(r);
                o.addProperty("canRefund", refundable(o));
                JsonObject result = new JsonObject();
                result.addProperty("data", id);
                return result;
            }
        });
        routes.get(PO + "/returngoods/{id}", req -> {
            synchronized (this) {
                JsonObject r = refund(req.param("id"));
                return r == null ? Response.json(404, error("退款单不存在")) : r;
            }
        });
        routes.put(PO + "/returngoods/receipt/{id}", req -> {
            synchronized (this) {
                JsonObject r = refund(req.param("id"));
                if (r == null) {
                    return Response.json(404, error("退款单不存在"));
                }
                if (r.get("processStatus").getAsInt() != 30) {
                    return Response.json(400, error("退款单状态不允许此操作"));
                }
                r.addProperty("processStatus", 40);
                return r;
            }
        });
        // a test's own call: the merchant agrees to (30) or refuses (50) a refund
        routes.post("/stub/mall/refunds/{id}/{decision}", req -> {
            synchronized (this) {
                JsonObject r = refund(req.param("id"));
                if (r == null) {
                    return Response.json(404, error("退款单不存在"));
                }
                r.addProperty("processStatus", "agree".equals(req.param("decision")) ? 30 : 50);
                JsonObject o = order(r.get("orderId").getAsString());
                o.addProperty("canRefund", refundable(o));
                return r;
            }
        });

        // ---- an order's invoice (mall2) ----
        routes.get(PO + "/invoices/getInvoice", req -> {
            synchronized (this) {
                for (JsonObject i : invoices) {
                    if (i.get("invoiceId").getAsString().equals(req.param("invoiceId"))
                            && i.get("memberId").getAsString().equals(req.param("memberId"))) {
                        return i;
                    }
                }
            }
            return Response.json(404, error("发票不存在"));
        });
    }

    // ---------------------------------------------------------------- checkout (helper "mall": jobs 5-7)

    /** Pending orders by pendingOrderId (CommitOrderBean as the commit screen reads it, plus the cart lines it came from). */
    private final Map<String, JsonObject> pendingOrders = new LinkedHashMap<>();
    /** Decoration fund balance by member (the commit screen's userPointAmount). */
    private final Map<String, Double> fundBalances = new LinkedHashMap<>();

    private void checkout(Routes routes) {
        // buy now (general), custom goods, promotion purchase: a pending order of one line
        routes.post(PO + "/pendingOrder/addGeneral", req -> buyOne(req, req.param("sku"), req.param("itemQuantity"), 1));
        routes.post(PO + "/pendingOrder/addCustom", req -> buyOne(req, req.param("sku"), req.param("itemQuantity"), 0));
        // a promotion (flash sale) line at the activity's sale price, within its stock and the member's limit
        routes.post(PO + "/pendingOrder/addPromotion", req -> {
            JsonObject body = req.json();
            String sku = body.has("sku") && !body.get("sku").isJsonNull() ? body.get("sku").getAsString() : null;
            String activityId = body.has("activityId") && !body.get("activityId").isJsonNull() ? body.get("activityId").getAsString() : null;
            int q = body.has("itemQuantity") ? number(body.get("itemQuantity").getAsString(), 0) : 0;
            synchronized (this) {
                JsonObject activity = promotion(activityId);
                if (activity == null || !activity.get("sku").getAsString().equals(sku)
                        || !body.has("activityType") || body.get("activityType").getAsInt() != activity.get("activityType").getAsInt()) {
                    return Response.json(400, error("活动不存在"));
                }
                if (activity.get("endsAt").getAsLong() <= System.currentTimeMillis()) {
                    return Response.json(400, error("活动已结束"));
                }
                int bought = boughtBy(activity, member(req));
                if (q <= 0 || q > activity.get("stockQuantity").getAsInt() || q + bought > activity.get("limitQuantity").getAsInt()) {
                    JsonObject e = error("超出可抢购数量");
                    e.addProperty("quantity", bought);
                    return Response.json(400, e);
                }
                JsonObject line = new JsonObject();
                line.addProperty("sku", sku);
                line.addProperty("itemQuantity", q);
                line.addProperty("price", activity.get("salePrice").getAsDouble());
                line.addProperty("activityId", activityId);
                line.addProperty("activityType", activity.get("activityType").getAsInt());
                List<JsonObject> lines = new ArrayList<>();
                lines.add(line);
                return newPending(member(req), lines, 1);
            }
        });
        // settle the cart: the selected lines become a pending order
        routes.post(PO + "/pendingOrder/addPendingOrder", req -> {
            synchronized (this) {
                List<JsonObject> chosen = new ArrayList<>();
                for (JsonObject line : cartOf(member(req))) {
                    if (line.get("chooseStatus").getAsInt() == 1) {
                        chosen.add(line);
                    }
                }
                if (chosen.isEmpty()) {
                    return Response.json(400, error("请选择要结算的商品"));
                }
                return newPending(member(req), chosen, 1);
            }
        });
        routes.get(PO + "/pendingOrder/getPendingOrder", req -> {
            synchronized (this) {
                JsonObject last = null;
                for (JsonObject p : pendingOrders.values()) {
                    if (p.get("memberId").getAsString().equals(member(req))) {
                        last = p;
                    }
                }
                return last == null ? Response.json(404, error("没有待提交的订单")) : last;
            }
        });
        routes.get(PO + "/pendingOrder/serviceStores", req -> {
            synchronized (this) {
                if (subOrder(req.param("subOrderId")) == null) {
                    return Response.json(404, error("订单不存在"));
                }
                JsonArray list = new JsonArray();
                for (int i = 0; i < stores.size(); i++) {
                    JsonObject s = new JsonObject();
                    s.addProperty("storeId", storeId(i));
                    s.addProperty("storeName", stores.get(i).get("storeName").getAsString());
                    list.add(s);
                }
                return list;
            }
        });
        // coupons the member can use on a sub-order (same shape as the member's own coupon list)
        routes.get(PG + "/coupon/pendingCoupon", this::memberCoupons);
        routes.put(PG + "/pendingOrder/addPendingCoupon", req -> useCoupon(req, req.param("couponIds"), true));
        routes.put(PG + "/pendingOrder/cancelPendingCoupon", req -> useCoupon(req, req.param("couponId"), false));
        routes.post(PO + "/pendingOrder/usedDecorationFund", req -> {
            synchronized (this) {
                JsonObject p = pendingOrders.get(req.param("pendingOrderId"));
                if (p == null) {
                    return Response.json(404, error("订单不存在"));
                }
                int amount = number(req.param("fundAmount"), -1);
                Double balance = fundBalances.get(member(req));
                if (amount < 0 || amount > (balance == null ? 0 : balance) || amount > p.get("usedPointAmount").getAsDouble()) {
                    return Response.json(400, error("装修基金余额不足"));
                }
                p.addProperty("fundAmount", amount);
                reprice(p);
                return p;
            }
        });
        // place the pending order: one order per brand (sub-order), unpaid; the cart lines it came from are gone
        routes.put(PG + "/pendingOrder/place/order", req -> {
            JsonObject body = req.json();
            synchronized (this) {
                JsonObject p = body.has("pendingOrderId") ? pendingOrders.get(body.get("pendingOrderId").getAsString()) : null;
                if (p == null || !p.get("memberId").getAsString().equals(member(req))) {
                    return Response.json(404, error("订单不存在"));
                }
                if (!body.has("addressId") || address(body.get("addressId").getAsString()) == null) {
                    return Response.json(400, error("请选择收货地址"));
                }
                Map<String, JsonObject> chosen = new LinkedHashMap<>();
                for (JsonElement e : body.getAsJsonArray("pendingOrders")) {
                    chosen.put(e.getAsJsonObject().get("subOrderId").getAsString(), e.getAsJsonObject());
                }
                for (JsonElement e : p.getAsJsonArray("pendingOrders")) {
                    JsonObject c = chosen.get(e.getAsJsonObject().get("subOrderId").getAsString());
                    if (c == null || !c.has("storeId") || !c.has("dispatchTime")) {
                        return Response.json(400, error("请选择服务门店和送货时间"));
                    }
                }
                // one pay id for the placement (its orders together), not the first order's own
                String payOrderId = "pay-" + p.get("pendingOrderId").getAsString();
                // the fund used comes off the orders in turn; the balance pays only what they took
                double fundLeft = p.has("fundAmount") ? p.get("fundAmount").getAsDouble() : 0;
                for (JsonElement e : p.getAsJsonArray("pendingOrders")) {
                    JsonObject sub = e.getAsJsonObject();
                    JsonObject c = chosen.get(sub.get("subOrderId").getAsString());
                    double fund = Math.min(fundLeft, sub.get("payAmount").getAsDouble());
                    fundLeft -= fund;
                    JsonObject o = new JsonObject();
                    String id = "o-" + (nextId++);
                    o.addProperty("ordersId", id);
                    o.addProperty("ordersNo", "NO" + id);
                    o.addProperty("payOrderId", payOrderId);
                    o.addProperty("memberId", member(req));
                    o.addProperty("orderStatus", 10);
                    o.addProperty("orderStatusName", "待付款");
                    o.addProperty("orderType", sub.get("orderType").getAsInt());
                    o.addProperty("brandId", sub.get("brandId").getAsString());
                    o.addProperty("brandName", sub.get("brandName").getAsString());
                    o.addProperty("storeName", storeName(c.get("storeId").getAsString()));
                    o.addProperty("addressId", body.get("addressId").getAsString());
                    o.addProperty("dispatchTime", c.get("dispatchTime").getAsString());
                    if (c.has("invoiceId")) {
                        o.addProperty("invoiceId", c.get("invoiceId").getAsString());
                    }
                    if (c.has("remark")) {
                        o.addProperty("remark", c.get("remark").getAsString());
                    }
                    o.addProperty("createTime", now());
                    o.addProperty("orderAmount", goodsAmount(sub));
                    o.addProperty("couponAmount", sub.has("discountAmount") ? sub.get("discountAmount").getAsDouble() : 0);
                    o.addProperty("pointAmount", fund);
                    o.addProperty("payAmount", sub.get("payAmount").getAsDouble() - fund);
                    o.addProperty("paidAmount", 0);
                    o.addProperty("unPaidAmount", sub.get("payAmount").getAsDouble() - fund);
                    o.addProperty("canRefund", false);
                    JsonArray items = new JsonArray();
                    int n = 1;
                    for (JsonElement ie : sub.getAsJsonArray("orderItems")) {
                        JsonObject i = ie.getAsJsonObject().deepCopy();
                        i.addProperty("orderItemId", id + "-" + (n++));
                        i.addProperty("itemAmount", i.get("itemPrice").getAsDouble() * i.get("itemQuantity").getAsInt());
                        i.addProperty("payAmount", i.get("itemPrice").getAsDouble() * i.get("itemQuantity").getAsInt());
                        // 1: no refund (2 refunding, 3 refunded)
                        i.addProperty("returnStatus", 1);
                        items.add(i);
                    }
                    o.add("itemList", items);
                    orders.add(0, o);
                    // promotion lines take from the activity's stock and count against the member's limit
                    for (JsonElement ie : items) {
                        JsonObject i = ie.getAsJsonObject();
                        JsonObject activity = i.has("activityId") ? promotion(i.get("activityId").getAsString()) : null;
                        if (activity != null) {
                            int q = i.get("itemQuantity").getAsInt();
                            activity.addProperty("stockQuantity", activity.get("stockQuantity").getAsInt() - q);
                            activity.addProperty("sold", activity.get("sold").getAsInt() + q);
                            activity.getAsJsonObject("bought").addProperty(member(req), boughtBy(activity, member(req)) + q);
                        }
                    }
                    if (sub.has("couponID")) {
                        for (JsonObject cp : coupons) {
                            if (cp.get("couponId").getAsString().equals(sub.get("couponID").getAsString())) {
                                cp.addProperty("status", "2");
                            }
                        }
                    }
                }
                for (JsonElement e : p.getAsJsonArray("cartItemIds")) {
                    for (Iterator<JsonObject> it = cart.iterator(); it.hasNext(); ) {
                        if (it.next().get("cartItemId").getAsString().equals(e.getAsString())) {
                            it.remove();
                        }
                    }
                }
                if (p.has("fundAmount")) {
                    fundBalances.put(member(req), fundBalances.get(member(req)) - (p.get("fundAmount").getAsDouble() - fundLeft));
                }
                pendingOrders.remove(p.get("pendingOrderId").getAsString());
                JsonObject result = new JsonObject();
                result.addProperty("data", payOrderId);
                result.addProperty("orderAmount", p.get("payAmount").getAsDouble());
                return result;
            }
        });
        // the pay screen's prompt (PaymentOrderPresenterImpl.showMsg reads "data"): the member's fund and unpaid orders
        routes.get("/marketing-sign/api/v1/cash/back/surplus/info", req -> {
            synchronized (this) {
                int unpaid = 0;
                double due = 0;
                for (JsonObject o : orders) {
                    int status = o.get("orderStatus").getAsInt();
                    if (o.get("memberId").getAsString().equals(member(req)) && (status == 10 || status == 15 || status == 16)) {
                        unpaid++;
                        due += o.get("unPaidAmount").getAsDouble();
                    }
                }
                JsonObject result = new JsonObject();
                result.addProperty("data", "装修基金余额¥" + money(fundBalance(member(req))) + "，待付款订单" + unpaid + "笔共¥" + money(due));
                return result;
            }
        });
        // the commit screen's default address while the app has no region yet (".../region/" with an empty region)
        routes.get(MEM + "/address/member/{memberId}/region", this::defaultAddress);
        // chat with a product's dealer (ChatUtils.startChat): the dealer's IM account
        routes.post("/manufacturer-sign/api/v1/nim/createByIos/{code}", req -> {
            synchronized (this) {
                for (JsonObject p : products.values()) {
                    if (("dealer-" + p.get("brandId").getAsString()).equals(req.param("code"))) {
                        JsonObject result = new JsonObject();
                        result.addProperty("data", "nim-" + req.param("code"));
                        return result;
                    }
                }
                return Response.json(404, error("商家不存在"));
            }
        });
        // a cart line's spec or quantity (ShopCarNumber): answers ItemBeans
        routes.put(PO + "/cartItem/updateCartItemForSku", this::updateCartLines);
        routes.put(PO + "/cartItem/updateItemQuantiy", this::updateCartLines);
    }

    private Object buyOne(Request req, String sku, String quantity, int orderType) {
        int q = number(quantity, 0);
        synchronized (this) {
            if (sku == null || productOfSku(sku) == null || q <= 0) {
                return Response.json(400, error("商品规格不存在"));
            }
            JsonObject line = new JsonObject();
            line.addProperty("sku", sku);
            line.addProperty("itemQuantity", q);
            // a custom line (orderType 0) is its product's deposit now; the rest is paid later
            JsonObject product = productOfSku(sku);
            if (orderType == 0 && product.has("deposit")) {
                line.addProperty("price", product.get("deposit").getAsDouble());
            }
            List<JsonObject> lines = new ArrayList<>();
            lines.add(line);
            return newPending(member(req), lines, orderType);
        }
    }

    /** A pending order of the lines (sku, itemQuantity, cartItemId when from the cart), one sub-order per brand. */
    private JsonObject newPending(String memberId, List<JsonObject> lines, int orderType) {
        JsonObject p = new JsonObject();
        String id = "po-" + (nextId++);
        p.addProperty("pendingOrderId", id);
        p.addProperty("memberId", memberId);
        Double balance = fundBalances.get(memberId);
        p.addProperty("userPointAmount", balance == null ? 0 : balance);
        Map<String, JsonObject> byBrand = new LinkedHashMap<>();
        JsonArray cartIds = new JsonArray();
        int quantity = 0;
        for (JsonObject line : lines) {
            JsonObject product = productOfSku(line.get("sku").getAsString());
            JsonObject sub = byBrand.get(product.get("brandId").getAsString());
            if (sub == null) {
                sub = new JsonObject();
                sub.addProperty("subOrderId", id + "-" + (byBrand.size() + 1));
                sub.addProperty("brandId", product.get("brandId").getAsString());
                sub.addProperty("brandName", product.get("brand").getAsString());
                sub.addProperty("merchantMobile", "010-80000001");
                sub.addProperty("orderType", orderType);
                sub.addProperty("leadTime", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT)
                        .format(new java.util.Date(System.currentTimeMillis() + LEAD_DAYS * 24L * 3600 * 1000)));
                sub.add("orderItems", new JsonArray());
                byBrand.put(product.get("brandId").getAsString(), sub);
            }
            int q = line.get("itemQuantity").getAsInt();
            JsonObject item = new JsonObject();
            item.addProperty("itemName", product.get("name").getAsString());
            item.addProperty("itemImg", "/h5/images/" + product.get("catalogEntryId").getAsString() + ".png");
            // a promotion line keeps its sale price and activity, a custom line its deposit
            item.addProperty("itemPrice", line.has("price") ? line.get("price").getAsDouble()
                    : skuOf(line.get("sku").getAsString()).get("price").getAsDouble());
            if (line.has("activityId")) {
                item.addProperty("activityId", line.get("activityId").getAsString());
                item.addProperty("activityType", line.get("activityType").getAsInt());
            }
            item.addProperty("itemQuantity", q);
            // 0: an ordinary line (1 would be a gift)
            item.addProperty("itemType", 0);
            JsonArray skuList = new JsonArray();
            JsonObject color = new JsonObject();
            color.addProperty("name", "颜色");
            color.addProperty("value", skuOf(line.get("sku").getAsString()).get("color").getAsString());
            skuList.add(color);
            item.add("skuList", skuList);
            sub.getAsJsonArray("orderItems").add(item);
            quantity += q;
            if (line.has("cartItemId")) {
                cartIds.add(line.get("cartItemId").getAsString());
            }
        }
        JsonArray subs = new JsonArray();
        for (JsonObject sub : byBrand.values()) {
            subs.add(sub);
        }
        p.add("pendingOrders", subs);
        p.addProperty("itemQuantity", quantity);
        p.add("cartItemIds", cartIds);
        reprice(p);
        pendingOrders.put(id, p);
        return p;
    }

    /** Sub-order amounts less their coupons, the order total less the fund used; usedPointAmount = what the fund may still cover. */
    private void reprice(JsonObject p) {
        double total = 0;
        for (JsonElement e : p.getAsJsonArray("pendingOrders")) {
            JsonObject sub = e.getAsJsonObject();
            double amount = goodsAmount(sub);
            int q = 0;
            for (JsonElement ie : sub.getAsJsonArray("orderItems")) {
                q += ie.getAsJsonObject().get("itemQuantity").getAsInt();
            }
            double discount = sub.has("discountAmount") ? sub.get("discountAmount").getAsDouble() : 0;
            // 商家优惠: the stand-in's merchants give none
            sub.addProperty("vendorAmount", 0);
            sub.addProperty("promotionAmount", discount);
            sub.addProperty("payAmount", Math.max(0, amount - discount));
            sub.addProperty("itemQuantity", q);
            total += Math.max(0, amount - discount);
        }
        double fund = p.has("fundAmount") ? p.get("fundAmount").getAsDouble() : 0;
        p.addProperty("usedPointAmount", total);
        p.addProperty("payAmount", Math.max(0, total - fund));
    }

    /** A sub-order's goods amount (price times quantity of its lines). */
    private static double goodsAmount(JsonObject sub) {
        double amount = 0;
        for (JsonElement ie : sub.getAsJsonArray("orderItems")) {
            JsonObject i = ie.getAsJsonObject();
            amount += i.get("itemPrice").getAsDouble() * i.get("itemQuantity").getAsInt();
        }
        return amount;
    }

    /** The goods amount a coupon needs (its "minAmount", 0 without one). */
    private static double minAmount(JsonObject coupon) {
        return coupon.has("minAmount") ? coupon.get("minAmount").getAsDouble() : 0;
    }

    private Object useCoupon(Request req, String couponId, boolean use) {
        synchronized (this) {
            JsonObject sub = subOrder(req.param("subOrderId"));
            JsonObject coupon = null;
            for (JsonObject c : coupons) {
                if (c.get("couponId").getAsString().equals(couponId) && c.get("memberId").getAsString().equals(member(req))) {
                    coupon = c;
                }
            }
            if (sub == null || coupon == null) {
                return Response.json(404, error("优惠券不存在"));
            }
            if (use) {
                if (!"1".equals(coupon.get("status").getAsString()) || minAmount(coupon) > goodsAmount(sub)) {
                    return Response.json(400, error("优惠券不可用"));
                }
                sub.addProperty("couponID", couponId);
                sub.addProperty("discountAmount", Double.parseDouble(coupon.get("discountAmount").getAsString()));
            } else {
                sub.remove("couponID");
                sub.remove("discountAmount");
            }
            JsonObject p = pendingOf(sub);
            reprice(p);
            JsonObject result = new JsonObject();
            result.addProperty("discountAmount", use ? sub.get("discountAmount").getAsDouble() : 0);
            result.addProperty("usedPointAmount", p.get("usedPointAmount").getAsDouble());
            result.addProperty("pendingSubAmount", sub.get("payAmount").getAsDouble());
            result.addProperty("pendingAmount", p.get("payAmount").getAsDouble());
            return result;
        }
    }

    private Object updateCartLines(Request req) {
        JsonObject body = req.json();
        synchronized (this) {
            String memberId = member(req);
            for (JsonElement e : body.getAsJsonArray("cartItemBeans")) {
                JsonObject change = e.getAsJsonObject();
                JsonObject line = null;
                for (JsonObject l : cartOf(memberId)) {
                    if (l.get("cartItemId").getAsString().equals(change.get("cartItemId").getAsString())) {
                        line = l;
                    }
                }
                String sku = change.has("sku") ? change.get("sku").getAsString() : null;
                if (line == null || sku == null || productOfSku(sku) == null || change.get("itemQuantity").getAsInt() <= 0) {
                    return Response.json(400, error("商品规格不存在"));
                }
                line.addProperty("sku", sku);
                line.addProperty("itemQuantity", change.get("itemQuantity").getAsInt());
            }
            JsonObject car = shopCar(memberId);
            JsonArray items = new JsonArray();
            int quantity = 0;
            for (JsonElement g : car.getAsJsonArray("cartItems")) {
                for (JsonElement i : g.getAsJsonObject().getAsJsonArray("items")) {
                    items.add(i);
                    quantity += i.getAsJsonObject().get("itemQuantity").getAsInt();
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("memberId", memberId);
            info.addProperty("itemQuantity", quantity);
            info.addProperty("orderAmount", car.get("orderAmount").getAsDouble());
            info.addProperty("discountAmount", 0);
            JsonObject result = new JsonObject();
            result.add("cartInfo", info);
            result.add("cartItem", items);
            return result;
        }
    }

    private JsonObject subOrder(String subOrderId) {
        for (JsonObject p : pendingOrders.values()) {
            for (JsonElement e : p.getAsJsonArray("pendingOrders")) {
                if (e.getAsJsonObject().get("subOrderId").getAsString().equals(subOrderId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private JsonObject pendingOf(JsonObject sub) {
        for (JsonObject p : pendingOrders.values()) {
            for (JsonElement e : p.getAsJsonArray("pendingOrders")) {
                if (e == sub) {
                    return p;
                }
            }
        }
        return null;
    }

    private static String storeId(int index) {
        return "st-" + (index + 1);
    }

    private String storeName(String storeId) {
        for (int i = 0; i < stores.size(); i++) {
            if (storeId(i).equals(storeId)) {
                return stores.get(i).get("storeName").getAsString();
            }
        }
        return storeId;
    }

    // ---------------------------------------------------------------- promotions (helper "mall7")

    /** The activity (flash sale) of this id among the products' promotions. */
    private JsonObject promotion(String activityId) {
        for (JsonObject p : products.values()) {
            if (p.has("promotions")) {
                for (JsonElement a : p.getAsJsonArray("promotions")) {
                    if (a.getAsJsonObject().get("activityId").getAsString().equals(activityId)) {
                        return a.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private static int boughtBy(JsonObject activity, String memberId) {
        JsonObject bought = activity.getAsJsonObject("bought");
        return bought.has(memberId) ? bought.get(memberId).getAsInt() : 0;
    }

    /**
     * The product's running activities as the detail reads them (PromotionInfo: sku, tagInfos = FlashSaleInfo JSON
     * strings); only the one asked for when the page was opened from an activity (activityId).
     */
    private JsonArray activityInfo(JsonObject p, String activityId, String memberId) {
        JsonArray list = new JsonArray();
        if (!p.has("promotions")) {
            return list;
        }
        synchronized (this) {
            for (JsonElement e : p.getAsJsonArray("promotions")) {
                JsonObject a = e.getAsJsonObject();
                long left = a.get("endsAt").getAsLong() - System.currentTimeMillis();
                if (left <= 0 || !empty(activityId) && !activityId.equals(a.get("activityId").getAsString())) {
                    continue;
                }
                JsonObject sku = skuOf(a.get("sku").getAsString());
                JsonObject tag = new JsonObject();
                tag.addProperty("activityId", a.get("activityId").getAsString());
                tag.addProperty("activityType", a.get("activityType").getAsInt());
                tag.addProperty("activityName", a.get("activityName").getAsString());
                tag.addProperty("itemName", p.get("name").getAsString());
                tag.addProperty("itemImg", "/h5/images/" + p.get("catalogEntryId").getAsString() + ".png");
                tag.addProperty("itemPrice", money(sku.get("price").getAsDouble()));
                tag.addProperty("salePrice", money(a.get("salePrice").getAsDouble()));
                tag.addProperty("dexTime", left);
                tag.addProperty("isStart", true);
                tag.addProperty("limitQuantity", a.get("limitQuantity").getAsInt());
                tag.addProperty("stockQuantity", a.get("stockQuantity").getAsInt());
                tag.addProperty("buyQuantity", a.get("sold").getAsInt());
                tag.addProperty("quantity", boughtBy(a, memberId));
                JsonObject color = new JsonObject();
                color.addProperty("name", "颜色");
                color.addProperty("value", sku.get("color").getAsString());
                JsonArray skuValues = new JsonArray();
                skuValues.add(color);
                tag.add("skuValues", skuValues);
                JsonArray tagInfos = new JsonArray();
                tagInfos.add(tag.toString());
                JsonObject info = new JsonObject();
                info.addProperty("sku", a.get("sku").getAsString());
                info.add("tagInfos", tagInfos);
                list.add(info);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- helpers

    /** The order as the detail page reads it (OrderDetailEntity): items under orderItemList, the receiver, amounts. */
    private JsonObject orderDetail(JsonObject o) {
        JsonObject d = o.deepCopy();
        JsonArray items = new JsonArray();
        double amount = 0;
        for (JsonElement e : o.getAsJsonArray("itemList")) {
            JsonObject i = e.getAsJsonObject().deepCopy();
            if (!i.has("itemId") && i.has("itemImg")) {
                String img = i.get("itemImg").getAsString();
                i.addProperty("itemId", img.substring(img.lastIndexOf('/') + 1).replace(".png", ""));
            }
            amount += i.get("itemAmount").getAsDouble();
            items.add(i);
        }
        d.add("orderItemList", items);
        if (!d.has("orderAmount")) {
            d.addProperty("orderAmount", amount);
        }
        JsonObject a = o.has("addressId") ? address(o.get("addressId").getAsString()) : null;
        if (a == null) {
            a = primaryAddress(o.get("memberId").getAsString());
        }
        if (a != null && !d.has("addressDetail")) {
            d.addProperty("name", a.get("name").getAsString());
            d.addProperty("mobile", a.get("phone").getAsString());
            d.addProperty("province", a.get("province").getAsString());
            d.addProperty("city", a.get("city").getAsString());
            d.addProperty("region", a.get("district").getAsString());
            d.addProperty("addressDetail", a.get("addressInfo").getAsString());
        }
        if (!d.has("contactMobile")) {
            d.addProperty("contactMobile", merchantMobile());
        }
        d.addProperty("leadTime", String.valueOf(LEAD_DAYS));
        return d;
    }

    /** The coupons of a brand grouped by kind, as the product page reads them (Coupons: name, list). */
    private JsonArray couponGroups(String brandId) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        synchronized (this) {
            for (JsonObject offer : couponOffers) {
                if (offer.get("brandId").getAsString().equals(brandId)) {
                    String name = offer.get("name").getAsString();
                    JsonObject group = groups.get(name);
                    if (group == null) {
                        group = new JsonObject();
                        group.addProperty("name", name);
                        group.add("list", new JsonArray());
                        groups.put(name, group);
                    }
                    group.getAsJsonArray("list").add(offer.get("coupon").getAsString());
                }
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject g : groups.values()) {
            list.add(g);
        }
        return list;
    }

    /** What the order list and detail read from a goPay answer (GotoPayResultEntity): data.payOrderId. */
    private static Object payOrderData(Object goPay) {
        if (!(goPay instanceof JsonObject)) {
            return goPay;
        }
        JsonObject data = new JsonObject();
        data.addProperty("payOrderId", ((JsonObject) goPay).get("payOrderId").getAsString());
        JsonObject result = new JsonObject();
        result.add("data", data);
        return result;
    }

    /** The member's default address (the primary one, else any), for the commit screen. */
    private synchronized Object defaultAddress(Request req) {
        JsonObject a = primaryAddress(req.param("memberId"));
        return a == null ? Response.json(404, error("没有收货地址")) : a;
    }

    /** The member's coupons, of one status or all; for a sub-order (pendingSubOrderId) only those its goods amount reaches. */
    private Object memberCoupons(Request req) {
        String status = req.param("status");
        String subOrderId = req.param("pendingSubOrderId");
        JsonArray list = new JsonArray();
        synchronized (this) {
            JsonObject sub = subOrderId == null ? null : subOrder(subOrderId);
            double reach = subOrderId == null ? Double.MAX_VALUE : sub == null ? 0 : goodsAmount(sub);
            for (JsonObject c : coupons) {
                if (c.get("memberId").getAsString().equals(member(req)) && minAmount(c) <= reach
                        && (empty(status) || status.equals(c.get("status").getAsString()))) {
                    list.add(c);
                }
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("type", status);
        result.addProperty("totalCount", list.size());
        result.add("list", list);
        return result;
    }

    private JsonObject primaryAddress(String memberId) {
        JsonObject any = null;
        for (JsonObject a : addresses) {
            if (a.get("memberId").getAsString().equals(memberId)) {
                if (a.get("isPrimary").getAsBoolean()) {
                    return a;
                }
                any = any == null ? a : any;
            }
        }
        return any;
    }

    private String merchantMobile() {
        return stores.isEmpty() ? "" : stores.get(0).get("mobile").getAsString();
    }

    private JsonObject orderOfItem(String orderItemId) {
        for (JsonObject o : orders) {
            if (itemOf(o, orderItemId) != null) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject itemOf(JsonObject order, String orderItemId) {
        for (JsonElement e : order.getAsJsonArray("itemList")) {
            if (e.getAsJsonObject().get("orderItemId").getAsString().equals(orderItemId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private int returnedQuantity(String orderItemId) {
        int quantity = 0;
        for (JsonObject r : refunds) {
            if (r.get("processStatus").getAsInt() == 50) {
                continue;
            }
            for (JsonElement e : r.getAsJsonArray("detailList")) {
                if (e.getAsJsonObject().get("orderItemId").getAsString().equals(orderItemId)) {
                    quantity += e.getAsJsonObject().get("itemQuantity").getAsInt();
                }
            }
        }
        return quantity;
    }

    /** The time an order is placed or a refund asked. */
    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT).format(new java.util.Date());
    }

    /** Whether some of the order's goods are still neither refunded nor asked back. */
    private boolean refundable(JsonObject order) {
        for (JsonElement e : order.getAsJsonArray("itemList")) {
            JsonObject i = e.getAsJsonObject();
            if (returnedQuantity(i.get("orderItemId").getAsString()) < i.get("itemQuantity").getAsInt()) {
                return true;
            }
        }
        return false;
    }

    private JsonObject refund(String id) {
        for (JsonObject r : refunds) {
            if (r.get("returnGoodsId").getAsString().equals(id)) {
                return r;
            }
        }
        return null;
    }

    private JsonArray bannerList() {
        JsonArray list = new JsonArray();
        synchronized (this) {
            for (JsonObject b : banners) {
                JsonObject o = new JsonObject();
                o.addProperty("title", b.get("title").getAsString());
                o.addProperty("operation_type", "GOOD_DETAIL");
                o.addProperty("operation_content", b.get("goodid").getAsString());
                JsonObject ext = new JsonObject();
                ext.addProperty("image", b.get("image").getAsString());
                ext.addProperty("goodid", b.get("goodid").getAsString());
                ext.addProperty("resourceId", b.get("goodid").getAsString());
                o.add("extend_dic", ext);
                list.add(o);
            }
        }
        return list;
    }

    /** A home floor (MaterialsEsports) of one category: its products as GOOD_DETAIL elements. */
    private JsonObject floor(JsonObject category) {
        JsonObject floor = new JsonObject();
        floor.addProperty("mainTitle", category.get("name").getAsString());
        floor.addProperty("subTitle", category.get("subTitle").getAsString());
        floor.addProperty("categoryId", category.get("categoryId").getAsString());
        JsonArray elements = new JsonArray();
        for (JsonObject p : products.values()) {
            if (p.get("categoryId").getAsString().equals(category.get("categoryId").getAsString())) {
                JsonObject ext = new JsonObject();
                ext.addProperty("goodid", p.get("catalogEntryId").getAsString());
                ext.addProperty("resourceId", p.get("catalogEntryId").getAsString());
                ext.addProperty("name", p.get("name").getAsString());
                ext.addProperty("title", p.get("name").getAsString());
                ext.addProperty("price", money(p.get("price").getAsDouble()));
                ext.addProperty("priceOriginal", money(p.get("priceOriginal").getAsDouble()));
                ext.addProperty("image", "/h5/images/" + p.get("catalogEntryId").getAsString() + ".png");
                JsonObject element = new JsonObject();
                element.addProperty("operation_type", "GOOD_DETAIL");
                element.add("extend_dic", ext);
                elements.add(element);
            }
        }
        floor.add("elementList", elements);
        return floor;
    }

    private static JsonObject productEntity(JsonObject p) {
        JsonObject e = new JsonObject();
        e.addProperty("catalogEntryId", p.get("catalogEntryId").getAsString());
        e.addProperty("catalogEntryTypeCode", "ProductBean");
        e.addProperty("name", p.get("name").getAsString());
        e.addProperty("thumbnail", "/h5/images/" + p.get("catalogEntryId").getAsString() + ".png");
        e.addProperty("prices", p.get("price").getAsDouble());
        e.addProperty("priceOriginal", p.get("priceOriginal").getAsDouble());
        e.add("discount", new JsonArray());
        e.add("coupon", new JsonArray());
        e.add("tags", new JsonArray());
        return e;
    }

    private static JsonObject productPage(List<JsonObject> found, Request req, JsonObject result) {
        int offset = number(req.param("offset"), 0);
        int limit = number(req.param("limit"), found.size());
        JsonArray list = new JsonArray();
        for (int i = offset; i < found.size() && i < offset + limit; i++) {
            list.add(productEntity(found.get(i)));
        }
        result.add("productList", list);
        result.addProperty("recordSetStartNumber", offset);
        result.addProperty("recordSetCount", list.size());
        result.addProperty("recordSetTotal", found.size());
        result.addProperty("recordSetTotalMatches", String.valueOf(found.size()));
        result.addProperty("recordSetComplete", String.valueOf(offset + list.size() >= found.size()));
        return result;
    }

    /** Facet groups over the found products: category (parentCatgroup_id_facet), brand and price. */
    private JsonArray facets(List<JsonObject> found) {
        Map<String, JsonObject> byCategory = new LinkedHashMap<>();
        Map<String, JsonObject> byBrand = new LinkedHashMap<>();
        for (JsonObject p : found) {
            String c = p.get("categoryId").getAsString();
            String b = p.get("brand").getAsString();
            byCategory.put(c, labelValue(categoryName(c), "parentCatgroup_id_facet:" + c));
            byBrand.put(b, labelValue(b, "brand:" + b));
        }
        JsonArray list = new JsonArray();
        list.add(facet("parentCatgroup_id_facet", "分类", byCategory.values()));
        list.add(facet("brand", "品牌", byBrand.values()));
        List<JsonObject> prices = new ArrayList<>();
        prices.add(labelValue("0-500", "price:0-500"));
        prices.add(labelValue("500以上", "price:500-*"));
        list.add(facet("price", "价格", prices));
        return list;
    }

    private static JsonObject facet(String field, String label, Iterable<JsonObject> values) {
        JsonObject f = new JsonObject();
        f.addProperty("facetFieldName", field);
        f.addProperty("facetLabel", label);
        JsonArray array = new JsonArray();
        for (JsonObject v : values) {
            array.add(v);
        }
        f.add("facetEntryValueList", array);
        return f;
    }

    private static boolean matchesFacets(JsonObject p, String facet) {
        if (empty(facet)) {
            return true;
        }
        for (String one : facet.split(",")) {
            int colon = one.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String field = one.substring(0, colon);
            String value = one.substring(colon + 1);
            if ("brand".equals(field) && !value.equals(p.get("brand").getAsString())) {
                return false;
            }
            if ("parentCatgroup_id_facet".equals(field) && !value.equals(p.get("categoryId").getAsString())) {
                return false;
            }
            if ("price".equals(field)) {
                String[] range = value.split("-");
                double price = p.get("price").getAsDouble();
                if (price < Double.parseDouble(range[0]) || !"*".equals(range[1]) && price > Double.parseDouble(range[1])) {
                    return false;
                }
            }
        }
        return true;
    }

    private String categoryName(String id) {
        for (JsonObject c : categories) {
            if (c.get("categoryId").getAsString().equals(id)) {
                return c.get("name").getAsString();
            }
        }
        return id;
    }

    /** The product as the detail page reads it (GoodsInfo.product). */
    private static JsonObject detail(JsonObject p) {
        String id = p.get("catalogEntryId").getAsString();
        JsonObject d = new JsonObject();
        d.addProperty("catalogEntryId", id);
        d.addProperty("uniqueId", id);
        d.addProperty("partNumber", id);
        d.addProperty("catalogEntryTypeCode", "ProductBean");
        d.addProperty("name", p.get("name").getAsString());
        d.addProperty("shortDescription", p.get("name").getAsString());
        d.addProperty("longDescription", "<p>" + p.get("name").getAsString() + "</p>");
        d.addProperty("thumbnail", "/h5/images/" + id + ".png");
        d.addProperty("fullImage", "/h5/images/" + id + ".png");
        d.addProperty("isAvailable", true);
        d.addProperty("onShelf", true);
        d.addProperty("hasSingleSKU", skusOf(p).size() == 1);
        boolean customizable = p.has("customizable") && p.get("customizable").getAsBoolean();
        d.addProperty("isCustomizable", customizable);
        d.add("prices", priceList(p.get("price").getAsDouble()));
        d.add("priceOriginal", priceList(p.get("priceOriginal").getAsDouble()));
        JsonArray images = new JsonArray();
        JsonObject image = new JsonObject();
        image.addProperty("imageUrl", "/h5/images/" + id + ".png");
        image.addProperty("usage", "1");
        image.addProperty("sequence", "1");
        images.add(image);
        d.add("images", images);
        JsonObject brand = new JsonObject();
        brand.addProperty("brandName", p.get("brand").getAsString());
        brand.addProperty("brandId", p.get("brandId").getAsString());
        if (p.has("deposit")) {
            JsonArray deposit = new JsonArray();
            deposit.add(money(p.get("deposit").getAsDouble()));
            brand.add("deposit", deposit);
        }
        d.add("brandResponseBean", brand);
        d.addProperty("dealerId", "dealer-" + p.get("brandId").getAsString());
        JsonArray skus = new JsonArray();
        JsonArray colors = new JsonArray();
        for (JsonObject one : skusOf(p)) {
            JsonObject sku = new JsonObject();
            sku.addProperty("uniqueId", one.get("sku").getAsString());
            sku.addProperty("partNumber", one.get("sku").getAsString());
            sku.addProperty("name", p.get("name").getAsString());
            sku.addProperty("isAvailable", true);
            sku.addProperty("onShelf", true);
            sku.addProperty("isCustomizable", customizable);
            sku.add("prices", priceList(one.get("price").getAsDouble()));
            sku.add("images", images);
            JsonObject defining = new JsonObject();
            defining.addProperty("identifier", "color");
            defining.addProperty("name", "颜色");
            defining.addProperty("value", one.get("color").getAsString());
            defining.addProperty("valueId", one.get("color").getAsString());
            JsonArray definingAttributes = new JsonArray();
            definingAttributes.add(defining);
            sku.add("definingAttributes", definingAttributes);
            skus.add(sku);
            JsonObject value = new JsonObject();
            value.addProperty("identifier", one.get("color").getAsString());
            value.addProperty("value", one.get("color").getAsString());
            value.addProperty("sequence", String.valueOf(colors.size() + 1));
            value.addProperty("customizable", customizable);
            colors.add(value);
        }
        d.add("childSKUs", skus);
        JsonObject color = new JsonObject();
        color.addProperty("identifier", "color");
        color.addProperty("name", "颜色");
        color.addProperty("sequence", "1");
        color.addProperty("usage", "Defining");
        color.add("values", colors);
        JsonArray attributes = new JsonArray();
        attributes.add(color);
        d.add("availAttributes", attributes);
        d.add("descriptionAttributes", new JsonArray());
        return d;
    }

    private static JsonArray priceList(double value) {
        JsonObject price = new JsonObject();
        price.addProperty("currency", "CNY");
        price.addProperty("usage", "Display");
        price.addProperty("value", money(value));
        JsonArray list = new JsonArray();
        list.add(price);
        return list;
    }

    private JsonArray storeList() {
        JsonArray list = new JsonArray();
        synchronized (this) {
            for (JsonObject s : stores) {
                list.add(s);
            }
        }
        return list;
    }

    private JsonObject productOfSku(String sku) {
        for (JsonObject p : products.values()) {
            for (JsonObject one : skusOf(p)) {
                if (one.get("sku").getAsString().equals(sku)) {
                    return p;
                }
            }
        }
        return null;
    }

    /** A product's SKUs (sku, color, price): its "skus" list, or the one its own sku, color and price name. */
    private static List<JsonObject> skusOf(JsonObject p) {
        List<JsonObject> list = new ArrayList<>();
        if (p.has("skus")) {
            for (JsonElement e : p.getAsJsonArray("skus")) {
                JsonObject one = e.getAsJsonObject().deepCopy();
                if (!one.has("price")) {
                    one.addProperty("price", p.get("price").getAsDouble());
                }
                list.add(one);
            }
        } else {
            JsonObject one = new JsonObject();
            one.addProperty("sku", p.get("sku").getAsString());
            one.addProperty("color", p.get("color").getAsString());
            one.addProperty("price", p.get("price").getAsDouble());
            list.add(one);
        }
        return list;
    }

    /** The SKU entry (sku, color, price) of a sku id. */
    private JsonObject skuOf(String sku) {
        JsonObject p = productOfSku(sku);
        if (p != null) {
            for (JsonObject one : skusOf(p)) {
                if (one.get("sku").getAsString().equals(sku)) {
                    return one;
                }
            }
        }
        return null;
    }

    private List<JsonObject> cartOf(String memberId) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject line : cart) {
            if (line.get("memberId").getAsString().equals(memberId)) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** The cart grouped by brand (ShopCarBean). */
    private JsonObject shopCar(String memberId) {
        Map<String, JsonObject> byBrand = new LinkedHashMap<>();
        double amount = 0;
        for (JsonObject line : cartOf(memberId)) {
            JsonObject p = productOfSku(line.get("sku").getAsString());
            JsonObject group = byBrand.get(p.get("brandId").getAsString());
            if (group == null) {
                group = new JsonObject();
                group.addProperty("brandId", p.get("brandId").getAsString());
                group.addProperty("brandName", p.get("brand").getAsString());
                group.add("items", new JsonArray());
                byBrand.put(p.get("brandId").getAsString(), group);
            }
            JsonObject item = new JsonObject();
            item.addProperty("cartItemId", line.get("cartItemId").getAsString());
            item.addProperty("itemId", p.get("catalogEntryId").getAsString());
            item.addProperty("itemName", p.get("name").getAsString());
            item.addProperty("itemImg", "/h5/images/" + p.get("catalogEntryId").getAsString() + ".png");
            item.addProperty("itemPrice", skuOf(line.get("sku").getAsString()).get("price").getAsDouble());
            item.addProperty("itemQuantity", line.get("itemQuantity").getAsInt());
            item.addProperty("sku", line.get("sku").getAsString());
            item.addProperty("chooseStatus", line.get("chooseStatus").getAsInt());
            // 0: on sale (in the region of the request, see getCartItems); 1 would be a line no longer sold
            item.addProperty("status", 0);
            JsonArray skuList = new JsonArray();
            JsonObject color = new JsonObject();
            color.addProperty("name", "颜色");
            color.addProperty("nameId", "color");
            color.addProperty("value", skuOf(line.get("sku").getAsString()).get("color").getAsString());
            color.addProperty("valueId", skuOf(line.get("sku").getAsString()).get("color").getAsString());
            skuList.add(color);
            item.add("skuList", skuList);
            item.add("promotions", new JsonArray());
            group.getAsJsonArray("items").add(item);
            if (line.get("chooseStatus").getAsInt() == 1) {
                amount += skuOf(line.get("sku").getAsString()).get("price").getAsDouble() * line.get("itemQuantity").getAsInt();
            }
        }
        JsonObject car = new JsonObject();
        JsonArray groups = new JsonArray();
        for (JsonObject g : byBrand.values()) {
            groups.add(g);
        }
        car.add("cartItems", groups);
        car.addProperty("orderAmount", amount);
        car.addProperty("realAmount", amount);
        car.addProperty("discountAmount", 0);
        return car;
    }

    private Object select(Request req, int status) {
        String ids = req.param("cartItemIds");
        if (ids == null) {
            ids = req.param("cartItemId");
        }
        synchronized (this) {
            for (JsonObject line : cartOf(member(req))) {
                if (ids != null && contains(ids, line.get("cartItemId").getAsString())) {
                    line.addProperty("chooseStatus", status);
                }
            }
            return shopCar(member(req));
        }
    }

    private JsonObject address(String id) {
        for (JsonObject a : addresses) {
            if (a.get("addressId").getAsString().equals(id)) {
                return a;
            }
        }
        return null;
    }

    private void clearPrimary(String memberId) {
        for (JsonObject a : addresses) {
            if (a.get("memberId").getAsString().equals(memberId)) {
                a.addProperty("isPrimary", false);
            }
        }
    }

    private JsonObject order(String id) {
        for (JsonObject o : orders) {
            if (o.get("ordersId").getAsString().equals(id) || o.get("ordersNo").getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    private Object changeStatus(String id, int to, int... from) {
        synchronized (this) {
            JsonObject o = order(id);
            if (o == null) {
                return Response.json(404, error("订单不存在"));
            }
            int status = o.get("orderStatus").getAsInt();
            for (int f : from) {
                if (f == status) {
                    o.addProperty("orderStatus", to);
                    o.addProperty("orderStatusName", to == 50 ? "交易关闭" : "交易完成");
                    return o;
                }
            }
            return Response.json(400, error("订单状态不允许此操作"));
        }
    }

    private Object goPay(String orderId) {
        synchronized (this) {
            JsonObject o = order(orderId);
            if (o == null) {
                return Response.json(404, error("订单不存在"));
            }
            int status = o.get("orderStatus").getAsInt();
            if (status != 10 && status != 15 && status != 16) {
                return Response.json(400, error("订单无需支付"));
            }
            JsonObject result = new JsonObject();
            result.addProperty("payOrderId", "pay-" + o.get("ordersId").getAsString());
            result.addProperty("data", "pay-" + o.get("ordersId").getAsString());
            result.addProperty("payAmount", o.get("unPaidAmount").getAsDouble());
            return result;
        }
    }

    /**
     * The pay request (MallHttpManager.toPay) of a pay id the mall gave out ("pay-" and a placement or an order): the
     * SDK order string for what its unpaid orders owe, or for the part of it the member asks; null for another part's
     * pay id (a project's, whose orders OwnerHandler and SharedImHandler keep).
     */
    static Object payRequest(String payOrderId, String payAmount) {
        if (payOrderId == null || !payOrderId.startsWith("pay-")) {
            return null;
        }
        MallHandler h = current;
        synchronized (h) {
            double due = 0;
            boolean unpaid = false;
            for (JsonObject o : h.orders) {
                int status = o.get("orderStatus").getAsInt();
                if ((payOrderId.equals("pay-" + o.get("ordersId").getAsString())
                        || o.has("payOrderId") && payOrderId.equals(o.get("payOrderId").getAsString()))
                        && (status == 10 || status == 15 || status == 16)) {
                    unpaid = true;
                    due += o.get("unPaidAmount").getAsDouble();
                }
            }
            if (!unpaid) {
                return Response.json(400, error("订单无需支付"));
            }
            double asked;
            try {
                asked = Double.parseDouble(payAmount);
            } catch (RuntimeException e) {
                asked = due;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("data", "app_id=stand-in&out_trade_no=" + payOrderId + "&total_amount=" + money(asked > 0 && asked < due ? asked : due));
            return answer;
        }
    }

    /** The member's decoration fund balance (0 without one). */
    static double fundBalance(String memberId) {
        MallHandler h = current;
        synchronized (h) {
            Double balance = h.fundBalances.get(memberId);
            return balance == null ? 0 : balance;
        }
    }

    private static String member(Request req) {
        String m = req.header("X-Member-Id");
        return m == null ? "0" : m;
    }

    private static JsonObject labelValue(String label, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("label", label);
        o.addProperty("value", value);
        return o;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        o.addProperty("msg", message);
        return o;
    }

    private static boolean contains(String csv, String id) {
        for (String s : csv.split(",")) {
            if (s.trim().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static String decode(String s) {
        if (s == null) {
            return null;
        }
        try {
            return java.net.URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int number(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static void copy(JsonObject seed, String key, List<JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(key)) {
            into.add(e.getAsJsonObject());
        }
    }
}
