// Part of the stand-in server (stubs/server): the app's real backend can't be had, so tests run against this one.
package com.evrinex.talvario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The mall's installment plug-in (com.evvenia.easyhomeplugin), decoration fund and designer
 * recommendation lists. Seed: mallplugin.json.
 * <ul>
 * <li>decoration fund log (MallHttpManager.getMyFundList): /marketing-sign/api/v1/decorationFund/logs</li>
 * <li>co-operating brands of a designer: /manufacturer-sign/api/v1/decoration/designer/getBrandPageByMemberId</li>
 * <li>product recommendation lists: /recommend-sign/api/v1/recommends, /recommends/app/{id}</li>
 * <li>brand recommendation lists: /recommend-sign/api/v1/recommendsBrand (GET page, POST create, PUT update),
 * /recommendsBrand/detail/{id}, /recommendsBrand/detailForUpdate/{id}, DELETE /recommendsBrand/{ids}</li>
 * <li>the brands a list can hold, from the seed's brands: /recommend-sign/api/v1/mdm/catalogs,
 * /mdm/catalog/{level}/{id}/brands, /mdm/search-brand?name=</li>
 * <li>the plug-in's own server (FrameworkConfig.baseUrl .../mpweb/): TokenLogin.do answers the member's
 * installment account (the seed's, e.g. 13800000003's opened one with its available amount, which the member
 * profile shows too); a member without one has an account that is not opened (OpenFinance "false").</li>
 * </ul>
 */
public final class MallPluginHandler implements Handler {

    private final List<JsonObject> fundLogs = new ArrayList<>();
    private final List<JsonObject> coBrands = new ArrayList<>();
    private final List<JsonObject> recommends = new ArrayList<>();
    private final List<JsonObject> brandLists = new ArrayList<>();
    /** Brands with their first- (cat1) and second-level (cat2) catalogue. */
    private final List<JsonObject> brands = new ArrayList<>();
    /** Orders clients placed from designers' recommendations (designerId) and their refunds. */
    private final List<JsonObject> recommendOrders = new ArrayList<>();
    private final List<JsonObject> recommendReturns = new ArrayList<>();
    /** Installment accounts of the plug-in by mobile. */
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    private int nextBrandListId = 9000;
    /** The running server's plug-in, whose installment accounts the member profile shows (HomeHandler). */
    private static volatile MallPluginHandler current;

    public MallPluginHandler() {
        current = this;
        JsonObject seed = Seed.load("mallplugin");
        add(fundLogs, seed.getAsJsonArray("fundLogs"));
        add(coBrands, seed.getAsJsonArray("coBrands"));
        add(recommends, seed.getAsJsonArray("recommends"));
        add(brandLists, seed.getAsJsonArray("brandLists"));
        add(brands, seed.getAsJsonArray("brands"));
        add(recommendOrders, seed.getAsJsonArray("recommendOrders"));
        add(recommendReturns, seed.getAsJsonArray("recommendReturns"));
        for (JsonElement e : seed.getAsJsonArray("installmentAccounts")) {
            accounts.put(e.getAsJsonObject().get("UserId").getAsString(), e.getAsJsonObject());
        }
    }

    @Override
    public void register(Routes routes) {
        // FundListEntity: one page of the member's records of one log type and the count of all of them.
        routes.get("/marketing-sign/api/v1/decorationFund/logs", req -> {
            String member = req.header("X-Member-Id");
            String logType = req.param("logType");
            List<JsonObject> found = new ArrayList<>();
            synchronized (fundLogs) {
                for (JsonObject log : fundLogs) {
                    if (text(log, "memberId").equals(member) && text(log, "logType").equals(logType)) {
                        found.add(log);
                    }
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("totalCount", found.size());
            result.add("list", page(found, req));
            return result;
        });
        // CoBrandsEntity: the designer's co-operating brands, filtered by brand name.
        routes.get("/manufacturer-sign/api/v1/decoration/designer/getBrandPageByMemberId", req -> {
            String member = req.param("jMemberId");
            String name = req.param("brandName");
            List<JsonObject> found = new ArrayList<>();
            synchronized (coBrands) {
                for (JsonObject brand : coBrands) {
                    if (text(brand, "designerId").equals(member)
                            && (isEmpty(name) || text(brand, "brandName").contains(name))) {
                        found.add(brand);
                    }
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("offset", number(req.param("offset"), 0));
            result.addProperty("limit", number(req.param("limit"), found.size()));
            result.addProperty("count", found.size());
            result.add("rows", page(found, req));
            return result;
        });
        // RecommendListResultEntity: the asking designer's product lists whose name holds the search word.
        routes.get("/recommend-sign/api/v1/recommends", req -> {
            List<JsonObject> found = named(recommends, req.header("X-Member-Id"), req.param("name"));
            JsonObject result = new JsonObject();
            result.addProperty("count", found.size());
            result.add("list", page(found, req));
            return result;
        });
        routes.get("/recommend-sign/api/v1/recommends/app/{id}", req -> {
            JsonObject list = find(recommends, "baseId", req.param("id"));
            return list == null ? Response.json(404, error("no recommend list " + req.param("id"))) : list;
        });
        // RecommendBrandListEntity: the asking designer's brand lists (name, count, covers) whose name holds the search word.
        routes.get("/recommend-sign/api/v1/recommendsBrand", req -> {
            List<JsonObject> found = named(brandLists, req.header("X-Member-Id"), req.param("name"));
            JsonArray rows = new JsonArray();
            for (JsonElement e : page(found, req)) {
                rows.add(card(e.getAsJsonObject()));
            }
            JsonObject result = new JsonObject();
            result.addProperty("total", found.size());
            result.add("list", rows);
            return result;
        });
        routes.get("/recommend-sign/api/v1/recommendsBrand/detail/{id}", req -> {
            JsonObject list = find(brandLists, "recommendsBrandId", req.param("id"));
            return list == null ? Response.json(404, error("no brand list " + req.param("id"))) : list;
        });
        // ModifyRecommendBrandBean: what the edit screen starts from.
        routes.get("/recommend-sign/api/v1/recommendsBrand/detailForUpdate/{id}", req -> {
            JsonObject list = find(brandLists, "recommendsBrandId", req.param("id"));
            if (list == null) {
                return Response.json(404, error("no brand list " + req.param("id")));
            }
            JsonObject bean = new JsonObject();
            for (String key : new String[]{"recommendsBrandId", "designerId", "decorationId", "name", "description"}) {
                if (list.has(key)) {
                    bean.add(key, list.get(key));
                }
            }
            JsonArray items = new JsonArray();
            for (JsonElement e : list.getAsJsonArray("itemList")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.remove("products");
                items.add(item);
            }
            bean.add("brandItemList", items);
            return bean;
        });
        routes.post("/recommend-sign/api/v1/recommendsBrand", req -> {
            JsonObject bean = req.json();
            if (isEmpty(text(bean, "name"))) {
                return Response.json(400, error("name is required"));
            }
            JsonObject list = new JsonObject();
            synchronized (brandLists) {
                list.addProperty("recommendsBrandId", String.valueOf(nextBrandListId++));
                list.addProperty("designerName", SsoHandler.nickNameOf(req.header("X-Member-Id")));
                fill(list, bean);
                brandLists.add(0, list);
            }
            return ok();
        });
        routes.put("/recommend-sign/api/v1/recommendsBrand", req -> {
            JsonObject bean = req.json();
            JsonObject list = find(brandLists, "recommendsBrandId", text(bean, "recommendsBrandId"));
            if (list == null) {
                return Response.json(404, error("no brand list " + text(bean, "recommendsBrandId")));
            }
            synchronized (brandLists) {
                fill(list, bean);
            }
            return ok();
        });
        routes.delete("/recommend-sign/api/v1/recommendsBrand/{ids}", req -> {
            synchronized (brandLists) {
                for (String id : req.param("ids").split(",")) {
                    brandLists.remove(find(brandLists, "recommendsBrandId", id.trim()));
                }
            }
            return ok();
        });
        // CataLogsBean: the brands' first-level catalogues (key "1"), each with its second-level ones (key "2").
        routes.get("/recommend-sign/api/v1/mdm/catalogs", req -> {
            Map<String, JsonObject> catalogs = new LinkedHashMap<>();
            List<String> subs = new ArrayList<>();
            for (JsonObject brand : brands) {
                JsonObject catalog = catalogs.computeIfAbsent(text(brand, "cat1Id"), id -> catalog(id, text(brand, "cat1Name"), "1"));
                if (!subs.contains(text(brand, "cat2Id"))) {
                    subs.add(text(brand, "cat2Id"));
                    catalog.getAsJsonArray("subList").add(catalog(text(brand, "cat2Id"), text(brand, "cat2Name"), "2"));
                }
            }
            JsonArray result = new JsonArray();
            catalogs.values().forEach(result::add);
            return result;
        });
        // RecommendBrandBean: the brands of a catalogue of that level.
        routes.get("/recommend-sign/api/v1/mdm/catalog/{level}/{id}/brands", req -> {
            String field = "1".equals(req.param("level")) ? "cat1Id" : "cat2Id";
            return brands(brand -> text(brand, field).equals(req.param("id")));
        });
        routes.get("/recommend-sign/api/v1/mdm/search-brand", req -> brands(brand -> text(brand, "name").contains(req.param("name"))));
        // OrderListEntity: orders placed from the signed-in designer's recommendations; orderStatus
        // "10" unpaid, "20" paid, empty all; condition matches order number, brand or client name.
        routes.get("/order-sign/api/v1/orders/recommendListApp", req -> {
            String designer = req.header("X-Member-Id");
            String status = req.param("orderStatus");
            String condition = req.param("condition");
            List<JsonObject> found = new ArrayList<>();
            synchronized (recommendOrders) {
                for (JsonObject order : recommendOrders) {
                    if (!text(order, "designerId").equals(designer)
                            || (!isEmpty(status) && !text(order, "orderStatus").equals(status))) {
                        continue;
                    }
                    if (isEmpty(condition) || text(order, "ordersNo").contains(condition)
                            || text(order, "brandName").contains(condition) || text(order, "consumerName").contains(condition)) {
                        found.add(order);
                    }
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("total", found.size());
            result.add("list", page(found, req));
            return result;
        });
        // RefundOrderListEntity: refunds of those orders.
        routes.get("/order-sign/api/v1/orders/returnsListApp", req -> {
            String designer = req.header("X-Member-Id");
            List<JsonObject> found = new ArrayList<>();
            synchronized (recommendReturns) {
                for (JsonObject refund : recommendReturns) {
                    if (text(refund, "designerId").equals(designer)) {
                        found.add(refund);
                    }
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("total", found.size());
            result.add("list", page(found, req));
            return result;
        });
        // The plug-in's token login (EvveNiaMyPackage.doLogin): the member's installment account.
        routes.post("/mpweb/TokenLogin.do", req -> {
            String mobile = req.param("UserId");
            JsonObject account;
            synchronized (accounts) {
                account = accounts.get(mobile);
                if (account == null) {
                    // a member the plug-in never saw gets an account that is not opened
                    account = new JsonObject();
                    account.addProperty("UserId", mobile);
                    account.addProperty("Mobile", mobile);
                    account.addProperty("OpenFinance", "false");
                    account.addProperty("IsMix", "Y");
                    accounts.put(mobile, account);
                }
            }
            if (isEmpty(req.param("XToken"))) {
                JsonObject refused = new JsonObject();
                refused.addProperty("_RejCode", "000001");
                refused.addProperty("jsonError", "xtoken");
                return refused;
            }
            JsonObject answer = account.deepCopy();
            answer.addProperty("_RejCode", "000000");
            return answer;
        });
    }

    /** Puts the installment account of the mobile (its state, limit and available amount ablAmt) into a profile's extension. */
    static void installment(String mobile, JsonObject extension) {
        MallPluginHandler h = current;
        synchronized (h.accounts) {
            JsonObject account = h.accounts.get(mobile);
            if (account == null) {
                return;
            }
            for (String key : new String[]{"status", "validLimit", "ablAmt"}) {
                if (account.has(key)) {
                    extension.add(key, account.get(key));
                }
            }
        }
    }

    /** A brand list as the list page shows it: covers from its brands, their count. */
    private static JsonObject card(JsonObject list) {
        JsonObject card = new JsonObject();
        card.add("recommendsBrandId", list.get("recommendsBrandId"));
        card.add("name", list.get("name"));
        card.add("lastUpdateTime", list.get("lastUpdateTime"));
        JsonArray brands = new JsonArray();
        JsonArray items = list.has("itemList") ? list.getAsJsonArray("itemList") : new JsonArray();
        for (JsonElement e : items) {
            JsonObject brand = new JsonObject();
            brand.add("brandId", e.getAsJsonObject().get("brandId"));
            brand.add("brandName", e.getAsJsonObject().get("brandName"));
            brand.add("brandLogo", e.getAsJsonObject().get("brandLogo"));
            brands.add(brand);
        }
        card.addProperty("totalBrandCount", items.size());
        card.add("brandList", brands);
        return card;
    }

    /** RecommendBrandBean: the seed's brands that match. */
    private JsonArray brands(java.util.function.Predicate<JsonObject> match) {
        JsonArray found = new JsonArray();
        for (JsonObject brand : brands) {
            if (match.test(brand)) {
                found.add(brand);
            }
        }
        return found;
    }

    private static JsonObject catalog(String id, String name, String key) {
        JsonObject catalog = new JsonObject();
        catalog.addProperty("id", id);
        catalog.addProperty("name", name);
        catalog.addProperty("key", key);
        if ("1".equals(key)) {
            catalog.add("subList", new JsonArray());
        }
        return catalog;
    }

    /** Copies a saved ModifyRecommendBrandBean into a stored list. */
    private static void fill(JsonObject list, JsonObject bean) {
        for (String key : new String[]{"designerId", "decorationId", "name", "description"}) {
            if (bean.has(key)) {
                list.add(key, bean.get(key));
            }
        }
        list.addProperty("lastUpdateTime", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(new java.util.Date()));
        list.add("itemList", bean.has("brandItemList") ? bean.get("brandItemList").deepCopy() : new JsonArray());
    }

    private static List<JsonObject> named(List<JsonObject> lists, String designer, String name) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (lists) {
            for (JsonObject list : lists) {
                if (text(list, "designerId").equals(designer) && (isEmpty(name) || text(list, "name").contains(name))) {
                    found.add(list);
                }
            }
        }
        return found;
    }

    private static JsonObject find(List<JsonObject> items, String key, String value) {
        synchronized (items) {
            for (JsonObject item : items) {
                if (text(item, key).equals(value)) {
                    return item;
                }
            }
        }
        return null;
    }

    private static JsonArray page(List<JsonObject> items, Request req) {
        int offset = number(req.param("offset"), 0);
        int limit = number(req.param("limit"), items.size());
        JsonArray array = new JsonArray();
        for (int i = offset; i < items.size() && i < offset + limit; i++) {
            array.add(items.get(i));
        }
        return array;
    }

    private static void add(List<JsonObject> into, JsonArray from) {
        if (from != null) {
            for (JsonElement e : from) {
                into.add(e.getAsJsonObject());
            }
        }
    }

    private static JsonObject ok() {
        JsonObject ok = new JsonObject();
        ok.addProperty("code", "0");
        return ok;
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("msg", message);
        return error;
    }

    private static String text(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static int number(String value, int fallback) {
        try {
            return isEmpty(value) ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
