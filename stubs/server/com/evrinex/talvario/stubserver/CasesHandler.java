// Part of the stand-in server (stubs/server): the app's real backend can't be had, so tests run against this one.
package com.evrinex.talvario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The lists the case and designer tabs load: the 3D / 2D case search, the designer search,
 * case detail, likes and comments, a case's recommended products, designer pages and scores. Seed: cases.json, copied into memory per handler.
 */
public final class CasesHandler implements Handler {

    /**
     * Path prefix that register puts before the routes built on it, such as the newer case
     * searches, the designer search and the follow routes.
     */
    private static final String GATEWAY = "/gateway-sign/api/v1";
    /**
     * caseSearch drops a filterQuery pair whose value equals this constant, so that field then
     * limits nothing.
     */
    private static final String ALL = "\u5168\u90e8";

    /**
     * None of the eight seed fields below is changed after the constructor; readers lock the one
     * they read, and what leaves the handler is a deep copy, mostly made by page.
     */
    private final JsonArray cases3d;
    private final JsonArray cases2d;
    private final JsonArray designers;
    private final JsonArray caseFilters;
    private final JsonArray designerFilters;
    private final JsonObject caseProducts;
    private final JsonArray recommendCategories;
    private final JsonObject designerScores;
    /** Members who liked a case, by the case's numeric id (sourceId). */
    private final Map<String, Set<String>> likes = new HashMap<>();
    /** Case comments sent to this server, newest first, by case id (resourceId). */
    private final Map<String, JsonArray> comments = new HashMap<>();
    /** Ids given to the comments sent here. */
    private int nextCommentId = 1;
    /** "member/designer" pairs that follow. */
    private final Set<String> follows = new LinkedHashSet<>();

    /**
     * Each seeded comment list goes into comments as it is and raises nextCommentId by its length,
     * so seed lists of 3 and 2 comments make the first comment sent here get id 6.
     */
    public CasesHandler() {
        JsonObject seed = Seed.load("cases");
        cases3d = seed.getAsJsonArray("cases3d");
        cases2d = seed.getAsJsonArray("cases2d");
        designers = seed.getAsJsonArray("designers");
        caseFilters = seed.getAsJsonArray("caseFilters");
        designerFilters = seed.getAsJsonArray("designerFilters");
        caseProducts = seed.getAsJsonObject("caseProducts");
        recommendCategories = seed.getAsJsonArray("recommendCategories");
        designerScores = seed.getAsJsonObject("designerScores");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("caseComments").entrySet()) {
            comments.put(e.getKey(), e.getValue().getAsJsonArray());
            nextCommentId += e.getValue().getAsJsonArray().size();
        }
    }

    /**
     * All routes share this handler's likes, comments and follows, so a like, comment or follow
     * sent through one path shows up in the detail and list routes of the others.
     */
    @Override
    public void register(Routes routes) {
        // ConsumerNetworkManager.getCaseList: offset, limit, searchTerm, filterQuery ("type:name,...").
        routes.get(GATEWAY + "/cases/3d/bySearchTerm", req -> caseSearch(cases3d, req));
        routes.get(GATEWAY + "/cases/2d/bySearchTerm", req -> caseSearch(cases2d, req));
        // The same searches as ConsumerHttpManager.getCaseList asks them (the older case-list tabs, HomeCase2D/3DFragment).
        routes.get("/search-design-sign/api/v1/search/design/case/3d/bySearchTerm", req -> caseSearch(cases3d, req));
        routes.get("/search-design-sign/api/v1/search/design/case/2d/bySearchTerm", req -> caseSearch(cases2d, req));
        // ConsumerNetworkManager / ConsumerHttpManager.findDesignerList (UrlConstants.URL_DESIGNER_SEARCH + "designers/search").
        routes.get(GATEWAY + "/designers/search", this::designerSearch);
        // ConsumerNetworkManager.getCaseLibraryComment / sendComment (case detail comments).
        routes.get("/comments/api/v1/cases/{id}/comments", this::caseComments);
        routes.post("/comments/api/v1/comments", this::sendComment);
        // BaseNetworkManager.getUserCommentList (Mine, my comments) and ConsumerNetworkManager.deleteComment.
        routes.get("/comments-sign/api/v1/members/{id}/comments", this::memberComments);
        routes.delete("/comments/api/v1/comments/{id}", this::deleteComment);
        // ConsumerNetworkManager / ConsumerHttpManager.followingOrUnFollowedDesigner: answers the follower count.
        routes.post(GATEWAY + "/follow/{member}/{designer}", req -> follow(req, true));
        routes.delete(GATEWAY + "/follow/{member}/{designer}", req -> follow(req, false));
        // ConsumerNetworkManager.getFollowList (Mine, my follows): AttentionEntity, one page (from 1) of the
        // designers the member in X-Member-Id follows, in the order followed.
        routes.get(GATEWAY + "/follow/list/{size}/{page}", this::followList);
        // ConsumerNetworkManager.getCaseFiltrateList / getDesignerFiltrateList (FiltrateActivity): CaseFilterInfo.
        routes.get("/search-design-sign/api/v1/search/design/tags/all", req -> filters(caseFilters));
        routes.get(GATEWAY + "/member/designerFilterInfo", req -> filters(designerFilters));
        // ConsumerNetworkManager.getCaseLibraryDetail (case detail): CaseLibraryDetailBean; id is assetId or caseId.
        routes.get("/search-design-sign/api/v1/search/design/case/{id}", this::caseDetail);
        // ConsumerNetworkManager.getCaseDetail (the old-format case page, CaseLibraryOldActivity): Case2DBean.
        routes.get("/search-design-sign/api/v1/search/design/case/2d/byId/{id}", this::case2dDetail);
        // ConsumerNetworkManager.postLike: LikesRequestBean; answers the case's like count.
        routes.post("/new-comments/api/v1/likes", this::like);
        // ConsumerHttpManager.getRecommendType (the tabs of a case's recommended products): RecommendTypeBean.
        routes.get("/recommend-sign/api/v1/recommends/categories", req -> filters(recommendCategories));
        // ConsumerNetworkManager.getRecommendData: RecommendListBean, the case's products; the seed files them
        // under no category, so every tab (scene) lists them all.
        routes.get("/recommend-sign/api/v1/recommends/cases/{id}", this::caseRecommends);
        // ConsumerHttpManager.getDesignerDetail (designer homepage): DesignerDetailHomeBean.
        routes.get("/member-sign/api/v1/designers/{id}", this::designerDetail);
        // The designer homepage's case tabs (ConsumerHttpManager.getDesigner2DCase, ConsumerNetworkManager
        // .getPublished3dCasesByDesigner): CaseLibraryBean of that designer's cases.
        routes.get("/search-design-sign/api/v1/search/design/case/2d/designers", req -> byDesigner(cases2d, req));
        routes.get("/search-design/api/v1/search/designers/published/3d", req -> byDesigner(cases3d, req));
        // ConsumerNetworkManager.getDesigner3dCases (designer home, my cases): MyDesignerCaseBean.
        routes.get("/jrdesign/api/v1/3d/{id}/page", this::ownCases);
        // ConsumerNetworkManager.getDesignerCaseList (the designer's own 2D cases, DesignerCase2dFragment): MyDesignerCase2dBean.
        routes.get("/jrdesign/api/v1/2d/home/{id}/page", this::own2dCases);
        // ConsumerNetworkManager.getDesignerMemberScores (designer score card, DesignerEvaluateActivity): DesignerScoreBean.
        routes.get("/jrdesign/api/v1/designer/demand/{id}/comments", this::designerScores);
    }

    /**
     * Wraps a deep copy of the seed list under data, so a caller can change the answer without
     * touching the seed.
     */
    private static JsonObject filters(JsonArray list) {
        JsonObject out = new JsonObject();
        synchronized (list) {
            out.add("data", list.deepCopy());
        }
        return out;
    }

    /**
     * Looks in the 3D cases before the 2D ones and takes the first case whose assetId or caseId
     * equals id, so an id found in both lists gives the 3D case; the copy is the caller's own, and
     * null means no match.
     */
    private JsonObject findCase(String id) {
        for (JsonArray source : new JsonArray[]{cases3d, cases2d}) {
            synchronized (source) {
                for (JsonElement e : source) {
                    JsonObject c = e.getAsJsonObject();
                    if (id.equals(text(c, "assetId")) || id.equals(text(c, "caseId"))) {
                        return c.deepCopy();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Matches jmember_id as text, so a numeric seed id 7 matches the path id "7"; returns a copy,
     * or null when no designer matches.
     */
    private JsonObject findDesigner(String id) {
        synchronized (designers) {
            for (JsonElement e : designers) {
                if (id.equals(text(e.getAsJsonObject(), "jmember_id"))) {
                    return e.getAsJsonObject().deepCopy();
                }
            }
        }
        return null;
    }

    /**
     * Counts distinct members, since each case keeps a set of them; a case never liked counts 0.
     */
    private int likeCount(String caseId) {
        synchronized (likes) {
            return likes.containsKey(caseId) ? likes.get(caseId).size() : 0;
        }
    }

    /**
     * Likes and products are looked up by the found case's own caseId and assetId, not by the path
     * id, so asking by either id gives the same answer; with caseId 42 it reads the likes that
     * like() stored under sourceId 42.
     */
    private Object caseDetail(Request req) {
        JsonObject c = findCase(req.param("id"));
        if (c == null) {
            JsonObject err = new JsonObject();
            err.addProperty("msg", "no case " + req.param("id"));
            return Response.json(404, err);
        }
        String caseId = text(c, "caseId");
        // Without an X-Member-Id header member is null, so isMemberLike and the designer's
        // isFollowing both come out false.
        String member = req.header("X-Member-Id");
        JsonObject out = new JsonObject();
        out.addProperty("caseId", caseId);
        out.addProperty("caseName", text(c, "designName"));
        out.addProperty("caseUrl", "https://m.service.example/cn/case/" + text(c, "assetId"));
        out.addProperty("likeCount", String.valueOf(likeCount(caseId)));
        synchronized (likes) {
            out.addProperty("isMemberLike", member != null && likes.containsKey(caseId) && likes.get(caseId).contains(member));
        }
        // When the case's designerId names no seed designer, designerInfo carries only jmemberId.
        JsonObject d = designerDetailOf(text(c, "designerId"), member);
        out.add("designerInfo", d);
        JsonObject share = new JsonObject();
        share.addProperty("shareTitle", text(c, "designName"));
        share.addProperty("shareContent", text(c, "style") + " " + text(c, "area") + "\u33a1");
        share.addProperty("shareImg", text(c, "designCover"));
        share.addProperty("shareUrl", "https://m.service.example/cn/case/" + text(c, "assetId"));
        out.add("shareInfo", share);
        synchronized (caseProducts) {
            out.add("productList", caseProducts.has(text(c, "assetId"))
                    ? caseProducts.get(text(c, "assetId")).deepCopy() : new JsonArray());
        }
        return out;
    }

    /**
     * Looks the path id up as a caseProducts key directly, and caseDetail reads that map by
     * assetId, so asking by caseId gives an empty list unless the seed also files products under
     * it.
     */
    private JsonObject caseRecommends(Request req) {
        JsonObject out = new JsonObject();
        synchronized (caseProducts) {
            out.add("data", caseProducts.has(req.param("id")) ? caseProducts.get(req.param("id")).deepCopy() : new JsonArray());
        }
        return out;
    }

    private Object case2dDetail(Request req) {
        JsonObject c = findCase(req.param("id"));
        if (c == null) {
            JsonObject err = new JsonObject();
            err.addProperty("msg", "no case " + req.param("id"));
            return Response.json(404, err);
        }
        JsonObject out = new JsonObject();
        out.addProperty("assetId", text(c, "assetId"));
        out.addProperty("title", text(c, "designName"));
        out.addProperty("caseCover", text(c, "designCover"));
        out.addProperty("projectStyle", text(c, "style"));
        out.addProperty("roomType", text(c, "roomType"));
        out.addProperty("bedroom", text(c, "bedRoom"));
        out.addProperty("restroom", text(c, "bathRoom"));
        out.addProperty("roomArea", text(c, "area"));
        out.addProperty("communityName", text(c, "communityName"));
        out.addProperty("caseDescription", text(c, "caseDescription"));
        // Adds the likes sent here to the seed's favoriteCount, a missing or non-numeric seed
        // count being 0: seed 5 plus two liking members gives 7.
        out.addProperty("favoriteCount", likeCount(text(c, "caseId")) + number(text(c, "favoriteCount"), 0));
        out.add("images", c.has("images") ? c.get("images") : new JsonArray());
        JsonObject designer = new JsonObject();
        designer.addProperty("designerId", text(c, "designerId"));
        designer.addProperty("userName", text(c, "designerName"));
        designer.addProperty("avatar", text(c, "designerAvatar"));
        out.add("designerInfo", designer);
        return out;
    }

    /** DesignerDetailHomeBean of a designer; followers and isFollowing come from the follows sent here. */
    private JsonObject designerDetailOf(String id, String member) {
        JsonObject d = findDesigner(id);
        JsonObject out = new JsonObject();
        out.addProperty("jmemberId", id);
        if (d == null) {
            return out;
        }
        // The seed entry needs a designer object holding is_real_name, since get and getAsInt
        // below fail when either is absent.
        JsonObject info = d.getAsJsonObject("designer");
        int followers = number(text(d, "follows"), 0);
        boolean following = false;
        synchronized (follows) {
            for (String f : follows) {
                if (f.endsWith("/" + id)) {
                    followers++;
                }
            }
            following = member != null && follows.contains(member + "/" + id);
        }
        out.addProperty("nickName", text(d, "nick_name"));
        out.addProperty("avatar", text(d, "avatar"));
        out.addProperty("experience", text(d, "experience"));
        out.addProperty("follows", followers);
        out.addProperty("isFollowing", following);
        out.addProperty("isRealName", info.get("is_real_name").getAsInt());
        out.addProperty("styleNames", text(info, "style_names"));
        out.addProperty("designPriceMin", text(info, "design_price_min"));
        out.addProperty("designPriceMax", text(info, "design_price_max"));
        // Joins the two prices with a dash: min 100 and max 300 give "100-300", and a missing side
        // reads as empty text, so only max 300 gives "-300".
        out.addProperty("designPrice", text(info, "design_price_min") + "-" + text(info, "design_price_max"));
        out.addProperty("measurementPrice", 200);
        return out;
    }

    /**
     * Checks the designer exists to answer 404, then builds the body through designerDetailOf,
     * which looks the designer up again.
     */
    private Object designerDetail(Request req) {
        if (findDesigner(req.param("id")) == null) {
            JsonObject err = new JsonObject();
            err.addProperty("msg", "no designer " + req.param("id"));
            return Response.json(404, err);
        }
        return designerDetailOf(req.param("id"), req.header("X-Member-Id"));
    }

    /**
     * text turns a missing or null field into empty text, so either id absent gives 400. The set
     * ignores a repeated like: m1 liking case 42 answers "1", m2 then "2", and m1 again still "2".
     */
    private Object like(Request req) {
        JsonObject in = req.json();
        String caseId = text(in, "sourceId");
        String member = text(in, "authorId");
        if (caseId.isEmpty() || member.isEmpty()) {
            JsonObject err = new JsonObject();
            err.addProperty("msg", "sourceId and authorId are required");
            return Response.json(400, err);
        }
        synchronized (likes) {
            likes.computeIfAbsent(caseId, k -> new HashSet<>()).add(member);
        }
        // The answer is the count as a plain string, read after the lock above is left.
        return String.valueOf(likeCount(caseId));
    }

    /**
     * designerId comes from the query; count is that designer's total, while cases holds only the
     * page that offset and limit pick.
     */
    private JsonObject byDesigner(JsonArray source, Request req) {
        JsonArray matched = ofDesigner(source, req.param("designerId"));
        JsonObject out = new JsonObject();
        out.addProperty("count", matched.size());
        out.add("cases", page(matched, req));
        return out;
    }

    /** The cases of source by that designer. */
    private static JsonArray ofDesigner(JsonArray source, String designer) {
        JsonArray matched = new JsonArray();
        synchronized (source) {
            for (JsonElement e : source) {
                if (text(e.getAsJsonObject(), "designerId").equals(designer)) {
                    matched.add(e);
                }
            }
        }
        return matched;
    }

    /**
     * Pages the designer's 3D cases and reduces each to four fields; count stays the total before
     * paging, as in own2dCases.
     */
    private JsonObject ownCases(Request req) {
        JsonArray mine = new JsonArray();
        JsonArray all = ofDesigner(cases3d, req.param("id"));
        for (JsonElement e : page(all, req)) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("caseId", text(c, "caseId"));
            o.addProperty("caseCover", text(c, "designCover"));
            o.addProperty("name", text(c, "designName"));
            o.addProperty("area", text(c, "area"));
            mine.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", all.size());
        out.add("data", mine);
        return out;
    }

    /**
     * Works as ownCases does, over the 2D cases and with the field names the 2D bean reads.
     */
    private JsonObject own2dCases(Request req) {
        JsonArray all = ofDesigner(cases2d, req.param("id"));
        JsonArray mine = new JsonArray();
        for (JsonElement e : page(all, req)) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("assetId", text(c, "assetId"));
            o.addProperty("thumbnailMainPath", text(c, "designCover"));
            o.addProperty("title", text(c, "designName"));
            o.addProperty("roomArea", text(c, "area"));
            mine.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", all.size());
        out.add("data", mine);
        return out;
    }

    /**
     * The path id is the resourceId comments were sent under; a case with none gives count 0 and
     * an empty data list.
     */
    private JsonObject caseComments(Request req) {
        JsonArray list;
        synchronized (comments) {
            list = comments.containsKey(req.param("id")) ? comments.get(req.param("id")) : new JsonArray();
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", list.size());
        out.add("data", page(list, req));
        return out;
    }

    /**
     * An empty or missing comment or resourceId gives 400. Without X-Member-Id the comment is
     * stored with an empty memberId, so memberComments lists it for no member with a non-empty id.
     */
    private Object sendComment(Request req) {
        JsonObject in = req.json();
        String text = text(in, "comment");
        String caseId = text(in, "resourceId");
        if (text.isEmpty() || caseId.isEmpty()) {
            JsonObject err = new JsonObject();
            err.addProperty("msg", "comment and resourceId are required");
            return Response.json(400, err);
        }
        JsonObject c = new JsonObject();
        c.addProperty("avatar", "");
        String member = req.header("X-Member-Id") == null ? "" : req.header("X-Member-Id");
        c.addProperty("nickName", SsoHandler.nickNameOf(member));
        c.addProperty("phone", "");
        c.addProperty("comment", text);
        // createTime follows the server's default time zone.
        c.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        c.addProperty("resourceId", caseId);
        c.addProperty("resourceName", text(in, "resourceName"));
        // type defaults to 0 when the body has none.
        c.addProperty("type", in.has("type") ? in.get("type").getAsInt() : 0);
        c.addProperty("memberId", member);
        // The id is taken and the list replaced under one lock, so comments sent at once get
        // different ids. The new list puts this comment first, then the earlier ones: after ids 5
        // then 6 are sent to a case, its list starts 6, 5.
        synchronized (comments) {
            c.addProperty("commentId", String.valueOf(nextCommentId++));
            JsonArray list = comments.containsKey(caseId) ? comments.get(caseId) : new JsonArray();
            JsonArray updated = new JsonArray();
            updated.add(c);
            updated.addAll(list);
            comments.put(caseId, updated);
        }
        return c;
    }

    /**
     * Gathers one member's comments from every case, then sorts by numeric commentId, highest
     * first, as newest first: ids 3, 12 and 7 come out 12, 7, 3, and a non-numeric id counts 0 and
     * goes after every positive one.
     */
    private JsonObject memberComments(Request req) {
        JsonArray mine = new JsonArray();
        synchronized (comments) {
            for (JsonArray list : comments.values()) {
                for (JsonElement e : list) {
                    if (req.param("id").equals(text(e.getAsJsonObject(), "memberId"))) {
                        mine.add(e);
                    }
                }
            }
        }
        List<JsonElement> sorted = new ArrayList<>();
        mine.forEach(sorted::add);
        sorted.sort((a, b) -> Integer.compare(number(text(b.getAsJsonObject(), "commentId"), 0),
                number(text(a.getAsJsonObject(), "commentId"), 0)));
        JsonArray newestFirst = new JsonArray();
        sorted.forEach(newestFirst::add);
        JsonObject out = new JsonObject();
        out.addProperty("count", newestFirst.size());
        out.add("data", page(newestFirst, req));
        return out;
    }

    /**
     * Removes the first comment with that id from whichever case holds it, changing the stored
     * list in place, and answers an empty object; no match gives 404.
     */
    private Object deleteComment(Request req) {
        synchronized (comments) {
            for (JsonArray list : comments.values()) {
                for (int i = 0; i < list.size(); i++) {
                    if (req.param("id").equals(text(list.get(i).getAsJsonObject(), "commentId"))) {
                        list.remove(i);
                        return new JsonObject();
                    }
                }
            }
        }
        JsonObject err = new JsonObject();
        err.addProperty("msg", "no comment " + req.param("id"));
        return Response.json(404, err);
    }

    /**
     * The count is the seed's follows (0 for a designer not in the seed) plus the recorded pairs
     * for this designer after the change. With seed 10, m1 following answers "11", following again
     * still "11", and unfollowing "10"; a pair is recorded even for a designer not in the seed.
     */
    private Object follow(Request req, boolean on) {
        String designer = req.param("designer");
        JsonObject d = findDesigner(designer);
        int count = d == null ? 0 : number(text(d, "follows"), 0);
        synchronized (follows) {
            // The key joins member and designer with a slash, which designerDetailOf and
            // followList match on.
            String key = req.param("member") + "/" + designer;
            if (on) {
                follows.add(key);
            } else {
                follows.remove(key);
            }
            for (String f : follows) {
                if (f.endsWith("/" + designer)) {
                    count++;
                }
            }
        }
        return String.valueOf(count);
    }

    /**
     * Uses the X-Member-Id header, not a path member; without it the list is empty and count 0.
     */
    private JsonObject followList(Request req) {
        String member = req.header("X-Member-Id");
        List<String> followed = new ArrayList<>();
        synchronized (follows) {
            for (String f : follows) {
                if (member != null && f.startsWith(member + "/")) {
                    followed.add(f.substring(member.length() + 1));
                }
            }
        }
        // A missing or non-numeric size means 10 and one below 1 means 1; page counts from 1 and
        // is handled the same way. Size 10 and page 2 give the 11th to 20th designers followed, in
        // follow order.
        int size = Math.max(1, number(req.param("size"), 10));
        int from = (Math.max(1, number(req.param("page"), 1)) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < followed.size() && i < from + size; i++) {
            JsonObject d = findDesigner(followed.get(i));
            JsonObject row = new JsonObject();
            row.addProperty("memberId", followed.get(i));
            // A followed id with no seed designer still gets a row, holding only memberId.
            if (d != null) {
                row.addProperty("nickName", text(d, "nick_name"));
                row.addProperty("avatar", text(d, "avatar"));
                row.addProperty("isRealName", d.getAsJsonObject("designer").get("is_real_name").getAsInt());
            }
            list.add(row);
        }
        JsonObject out = new JsonObject();
        // count is every designer followed, not just this page.
        out.addProperty("count", followed.size());
        out.add("designerList", list);
        return out;
    }

    /**
     * The average covers every score, not just the page, rounded to one decimal: scores 4, 5 and 5
     * average 4.666 and give "4.7"; no scores give "0". Each entry must carry a numeric score.
     */
    private JsonObject designerScores(Request req) {
        JsonArray all;
        synchronized (designerScores) {
            all = designerScores.has(req.param("id")) ? designerScores.getAsJsonArray(req.param("id")).deepCopy() : new JsonArray();
        }
        double sum = 0;
        for (JsonElement e : all) {
            sum += e.getAsJsonObject().get("score").getAsDouble();
        }
        JsonObject data = new JsonObject();
        data.addProperty("avgCommentScore", all.size() == 0 ? "0" : String.format("%.1f", sum / all.size()));
        data.add("comments", page(all, req));
        JsonObject paging = new JsonObject();
        // paging echoes the offset and limit asked for, limit defaulting to the total.
        paging.addProperty("offset", number(req.param("offset"), 0));
        paging.addProperty("limit", number(req.param("limit"), all.size()));
        paging.addProperty("total", all.size());
        JsonObject out = new JsonObject();
        out.add("data", data);
        out.add("paging", paging);
        return out;
    }

    /**
     * A case passes when the term, if given, is found in its designName, style or designerName,
     * and when it equals every kept filter exactly.
     */
    private JsonObject caseSearch(JsonArray source, Request req) {
        String term = req.param("searchTerm");
        List<String[]> filters = new ArrayList<>();
        String filterQuery = req.param("filterQuery");
        if (filterQuery != null) {
            // "style:Modern,area" keeps one filter, since a pair with no colon or a colon first is
            // ignored, as is a pair whose value is the ALL constant. An empty value is kept, so
            // "area:" matches only cases without an area.
            for (String pair : filterQuery.split(",")) {
                int colon = pair.indexOf(':');
                if (colon > 0 && !ALL.equals(pair.substring(colon + 1))) {
                    filters.add(new String[]{pair.substring(0, colon), pair.substring(colon + 1)});
                }
            }
        }
        JsonArray matched = new JsonArray();
        synchronized (source) {
            for (JsonElement e : source) {
                JsonObject c = e.getAsJsonObject();
                if (term != null && !term.isEmpty() && !text(c, "designName").contains(term)
                        && !text(c, "style").contains(term) && !text(c, "designerName").contains(term)) {
                    continue;
                }
                boolean ok = true;
                for (String[] f : filters) {
                    // f[0] names the case field and f[1] the value; every filter must match,
                    // compared as text.
                    if (!f[1].equals(text(c, f[0]))) {
                        ok = false;
                        break;
                    }
                }
                if (ok) {
                    matched.add(c);
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", matched.size());
        out.add("cases", page(matched, req));
        return out;
    }

    /**
     * Each given criterion must hold: nick inside nick_name, style inside designer.style_names,
     * price equal to design_price_code, experience within start to end inclusive. A missing or
     * non-numeric bound leaves that side open, so start 3 alone passes 3 and above.
     */
    private JsonObject designerSearch(Request req) {
        String nick = req.param("nick_name");
        String style = req.param("style_names");
        String price = req.param("design_price_code");
        int start = number(req.param("start_experience"), Integer.MIN_VALUE);
        int end = number(req.param("end_experience"), Integer.MAX_VALUE);
        JsonArray matched = new JsonArray();
        synchronized (designers) {
            for (JsonElement e : designers) {
                JsonObject d = e.getAsJsonObject();
                if (nick != null && !nick.isEmpty() && !text(d, "nick_name").contains(nick)) {
                    continue;
                }
                if (style != null && !style.isEmpty()
                        && !text(d.getAsJsonObject("designer"), "style_names").contains(style)) {
                    continue;
                }
                if (price != null && !price.isEmpty() && !price.equals(text(d, "design_price_code"))) {
                    continue;
                }
                // Each designer that passes the text criteria must carry a numeric experience,
                // since getAsInt reads it.
                int experience = d.get("experience").getAsInt();
                if (experience < start || experience > end) {
                    continue;
                }
                matched.add(d);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", matched.size());
        out.add("designer_list", page(matched, req));
        return out;
    }

    /**
     * An offset below 0 counts as 0 and a missing limit takes everything: with 25 items, offset 20
     * and limit 10 give items 20 to 24, and a negative limit gives an empty page. Items are
     * deep-copied, so the answer shares no objects with the seed or stored comments.
     */
    private static JsonArray page(JsonArray all, Request req) {
        int offset = Math.max(number(req.param("offset"), 0), 0);
        int limit = number(req.param("limit"), all.size());
        JsonArray out = new JsonArray();
        for (int i = offset; i < all.size() && i < offset + limit; i++) {
            out.add(all.get(i).deepCopy());
        }
        return out;
    }

    /**
     * A null object, missing field or JSON null gives empty text; a primitive gives its string
     * (number 42 gives "42"), an object or array its JSON text. Ids are compared through this, so
     * numeric seed ids match path text.
     */
    private static String text(JsonObject o, String name) {
        if (o == null || !o.has(name) || o.get(name).isJsonNull()) {
            return "";
        }
        JsonElement v = o.get(name);
        return v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    /**
     * Trims and parses a whole number: " 12 " gives 12, while null, empty, "1.5" or a value beyond
     * int range give the fallback.
     */
    private static int number(String s, int fallback) {
        if (s == null || s.isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
