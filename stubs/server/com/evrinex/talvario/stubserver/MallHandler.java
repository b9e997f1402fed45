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
 * Seed: mall.json. Payments: the pay request is answered with the order still unpaid; only a test's own
 * call (POST /stub/mall/orders/{id}/paid) marks an order paid.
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
    /** Cart lines: cartItemId, memberId, sku, itemQuantity, chooseStatus. */
    private final List<JsonObject> cart = new ArrayList<>();
    private int nextId = 1;

    public MallHandler() {
        JsonObject seed = Seed.load("mall");
        copy(seed, "categories", categories);
        copy(seed, "banners", banners);
        copy(seed, "stores", stores);
        copy(seed, "addresses", addresses);
        copy(seed, "coupons", coupons);
        copy(seed, "orders", orders);
        copy(seed, "invoices", invoices);
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            products.put(p.get("catalogEntryId").getAsString(), p);
        }
    }

    @Override
    public void register(Routes routes) {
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
            info.add("activityInfo", new JsonArray());
            info.add("coupons", new JsonArray());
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
                        amount += q * productOfSku(line.get("sku").getAsString()).get("price").getAsDouble();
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
                return shopCar(member(req));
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
        routes.get(MEM + "/address/member/{memberId}/region/{region}", req -> {
            synchronized (this) {
                JsonObject any = null;
                for (JsonObject a : addresses) {
                    if (a.get("memberId").getAsString().equals(req.param("memberId"))) {
                        if (a.get("isPrimary").getAsBoolean()) {
                            return a;
                        }
                        any = any == null ? a : any;
                    }
                }
                return any == null ? Response.json(404, error("没有收货地址")) : any;
            }
        });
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
        routes.get(PG + "/coupon/selfCoupon", req -> {
            String status = req.param("status");
            JsonArray list = new JsonArray();
            synchronized (this) {
                for (JsonObject c : coupons) {
                    if (c.get("memberId").getAsString().equals(member(req))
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
        });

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
            return i;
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
                    if (tab == 1 && !unpaid || tab == 2 && (unpaid || status >= 60)) {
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
            JsonObject result = new JsonObject();
            result.add("list", new JsonArray());
            result.addProperty("total", 0);
            return result;
        });
        routes.put(PO + "/orders/cancel/{id}", req -> changeStatus(req.param("id"), 60, 10, 15, 16));
        routes.put(PO + "/orders/receipt/{id}", req -> changeStatus(req.param("id"), 30, 20));
        routes.get(PO + "/orders/{id}", req -> {
            synchronized (this) {
                JsonObject o = order(req.param("id"));
                return o == null ? Response.json(404, error("订单不存在")) : o;
            }
        });
        // the order's pay id and the amount still due
        routes.post(PG + "/pay/goPay/{orderId}/{brandId}", req -> goPay(req.param("orderId")));
        routes.post(PO + "/orders/goPay/{orderId}", req -> goPay(req.param("orderId")));
        // WeChat / Alipay / UnionPay: the request is taken, nothing is paid (no payment service here)
        routes.post(PG + "/pay/payRequest", req -> {
            String orderId = req.param("payOrderId");
            synchronized (this) {
                JsonObject o = orderOfPay(orderId);
                if (o == null) {
                    return Response.json(404, error("订单不存在"));
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("payOrderId", orderId);
                answer.addProperty("payType", req.param("payType"));
                answer.addProperty("paid", false);
                answer.addProperty("orderStatus", o.get("orderStatus").getAsInt());
                return answer;
            }
        });
        // a test's own call: the payment arrived
        routes.post("/stub/mall/orders/{id}/paid", req -> {
            synchronized (this) {
                JsonObject o = order(req.param("id"));
                if (o == null) {
                    return Response.json(404, error("订单不存在"));
                }
                o.addProperty("orderStatus", 20);
                o.addProperty("orderStatusName", "已付款");
                o.addProperty("paidAmount", o.get("payAmount").getAsDouble());
                o.addProperty("unPaidAmount", 0);
                return o;
            }
        });
    }

    // ---------------------------------------------------------------- helpers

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
        floor.addProperty("subTitle", category.get("categoryId").getAsString());
        floor.addProperty("categoryId", category.get("categoryId").getAsString());
        JsonArray elements = new JsonArray();
        for (JsonObject p : products.values()) {
            if (p.get("categoryId").getAsString().equals(category.get("categoryId").getAsString())) {
                JsonObject ext = new JsonObject();
                ext.addProperty("goodid", p.get("catalogEntryId").getAsString());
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
        d.addProperty("hasSingleSKU", true);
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
        d.add("brandResponseBean", brand);
        JsonObject sku = new JsonObject();
        sku.addProperty("uniqueId", p.get("sku").getAsString());
        sku.addProperty("partNumber", p.get("sku").getAsString());
        sku.addProperty("name", p.get("name").getAsString());
        sku.addProperty("isAvailable", true);
        sku.addProperty("onShelf", true);
        sku.add("prices", priceList(p.get("price").getAsDouble()));
        sku.add("images", images);
        sku.add("definingAttributes", new JsonArray());
        JsonArray skus = new JsonArray();
        skus.add(sku);
        d.add("childSKUs", skus);
        d.add("availAttributes", new JsonArray());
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
            if (p.get("sku").getAsString().equals(sku)) {
                return p;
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
            item.addProperty("itemPrice", p.get("price").getAsDouble());
            item.addProperty("itemQuantity", line.get("itemQuantity").getAsInt());
            item.addProperty("sku", line.get("sku").getAsString());
            item.addProperty("chooseStatus", line.get("chooseStatus").getAsInt());
            item.addProperty("status", 1);
            JsonArray skuList = new JsonArray();
            JsonObject color = new JsonObject();
            color.addProperty("name", "颜色");
            color.addProperty("value", p.get("color").getAsString());
            skuList.add(color);
            item.add("skuList", skuList);
            item.add("promotions", new JsonArray());
            group.getAsJsonArray("items").add(item);
            if (line.get("chooseStatus").getAsInt() == 1) {
                amount += p.get("price").getAsDouble() * line.get("itemQuantity").getAsInt();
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

    private JsonObject orderOfPay(String payId) {
        for (JsonObject o : orders) {
            if (payId != null && (payId.equals("pay-" + o.get("ordersId").getAsString()) || payId.equals(o.get("ordersId").getAsString()))) {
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
                    o.addProperty("orderStatusName", to == 60 ? "已取消" : "已完成");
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
