/*
 * Static helpers that fill a parameter or header map and pass it, with the caller's callback, to
 * the shared ConsumerApi instance; nothing is parsed here, so the callback gets the raw result.
 * The two favorite calls read the user's access token from AccountManager when called.
 */
package com.evrinex.talvario.consumer.designer.material.api;

import com.evrinex.talvario.consumer.common.api.ConsumerApi;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;

import java.util.HashMap;
import java.util.Map;

public class MaterialApi {
    /**
     * Passes the callback straight to ConsumerApi.getFavoriteIds with no parameters.
     */
    public static void loadBrandTree(IRequestCallback requestCallback) {
        ConsumerApi.Companion.getInstance().getFavoriteIds(requestCallback);
    }

    public static void loadProductsByBrand(String ids, IRequestCallback requestCallback) {
        // Offset and limit go as "0" and "1", so this asks for one product from the start.
        loadProducts(ids, String.valueOf(0), String.valueOf(1), requestCallback);
    }

    /**
     * The ids string goes unchanged into "brandsIds"; offset and limit arrive already as strings.
     */
    private static void loadProducts(String ids, String offset, String limit, IRequestCallback requestCallback) {
        HashMap<String, String> param = new HashMap<>();
        param.put("tenant", "ezhome");
        param.put("l", "zh_CN");
        param.put("branch", "");
        param.put("treeId", "front-category-root");
        param.put("offset", offset);
        param.put("limit", limit);
        param.put("brandsIds", ids);
        param.put("status", "1");

        ConsumerApi.Companion.getInstance().getProductList(param, requestCallback);
    }

    /**
     * follow the material
     */
    public static void loadProductDetail(String id, IRequestCallback requestCallback) {
        HashMap<String, String> param = new HashMap<>();
        param.put("tenant", "ezhome");
        param.put("fid", "default");
        param.put("branch", "");
        param.put("productId", id);
        // The token goes into the map as "sid", and the map is sent through postAddFavorite.
        param.put("sid", AccountManager.getUserInfo().getAccessToken());

        ConsumerApi.Companion.getInstance().postAddFavorite(param, requestCallback);

    }

    /**
     * unfollow the material
     */
    public static void loadProductWithToken(String id, IRequestCallback requestCallback) {
        Map<String, String> headerMap = new HashMap<>();
        // Here the token travels as an "authorization" header, and the id goes to deleteFavorite
        // as its own argument.
        headerMap.put("authorization", AccountManager.getUserInfo().getAccessToken());
        ConsumerApi.Companion.getInstance().deleteFavorite(id, headerMap, requestCallback);
    }

    /**
     * loads an individual product item
     */
    public static void loadCategoryItems(String productId, IRequestCallback requestCallback) {
        HashMap<String, String> param = new HashMap<>();
        param.put("t", "ezhome");
        param.put("l", "zh_CN");
        param.put("branch", "");

        // productId is a separate argument to getProductDetail, outside the tenant and locale map.
        ConsumerApi.Companion.getInstance().getProductDetail(productId, param, requestCallback);
    }

    public static void loadBrandPage(int index, IRequestCallback requestCallback) {

        HashMap<String, String> param = new HashMap<>();
        param.put("locale", "zh_CN");
        // Pages hold ten entries, so index 3 gives offset 30 with limit 10.
        param.put("offset", String.valueOf(index * 10));
        param.put("limit", String.valueOf(10));
        ConsumerApi.Companion.getInstance().getFavorites(param, requestCallback);
    }
}
