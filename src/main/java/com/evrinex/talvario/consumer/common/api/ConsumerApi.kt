/*
 * Pairs each ApiUrls address with a call on the shared SJJNetworkProxy and passes the caller's map
 * and callback straight through. URLs are read at call time, so they follow the current host key.
 * Results arrive only through the IRequestCallback.
 */
package com.evrinex.talvario.consumer.common.api

import com.evrinex.talvario.shared.components.common.tools.login.AccountManager
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.SJJNetworkProxy

@Suppress("deprecation")
class ConsumerApi {

    fun getBaseInfo(map: Map<String, String>, callback: IRequestCallback) {
        val url = ApiUrls.baseUrl
        SJJNetworkProxy.getInstance().get(url, null, map, callback)
    }

    fun getMiniProducts(map: HashMap<String, String>, callback: IRequestCallback) {
        val url = ApiUrls.miniProductsSearchUrl
        SJJNetworkProxy.getInstance().get(false, url, null, map, callback)
    }

    fun getCategories(map: HashMap<String, String>, callback: IRequestCallback) {
        val url = ApiUrls.categoryUrl
        SJJNetworkProxy.getInstance().get(url, null, map, callback)
    }

    fun postAddFavorite(map: HashMap<String, String>, callback: IRequestCallback) {
        val url = ApiUrls.addFavUrl
        // The map is converted to a JSON string with GsonUtil before it is handed to post.
        SJJNetworkProxy.getInstance().post(url, null, GsonUtil.beanToString(map), callback)
    }

    fun getProductDetail(modelId: String, map: HashMap<String, String>, callback: IRequestCallback) {
        val url = ApiUrls.productUrl + modelId
        SJJNetworkProxy.getInstance().get(url, null, map, callback)
    }

    fun deleteFavorite(modelId: String, heads: Map<String, String>, callback: IRequestCallback) {
        // The model id is appended directly to the path, and heads is forwarded where the other
        // methods pass null.
        val url = ApiUrls.deleteFavoriteUrl + modelId
        SJJNetworkProxy.getInstance().delete(false, url, heads, null, null, callback)
    }

    fun getFavorites(map: HashMap<String, String>, callback: IRequestCallback) {
        // The access token of the user that AccountManager returns becomes the last path segment.
        val url = ApiUrls.favUrl + AccountManager.getUserInfo().accessToken
        SJJNetworkProxy.getInstance().get(url, null, map, callback)
    }

    fun getProductList(map: HashMap<String, String>, callback: IRequestCallback) {
        // Sends the same request as getMiniProducts, to the mini products search URL.
        getMiniProducts(map, callback)
    }

    fun searchComments3d(map: HashMap<String, String>, callback: IRequestCallback) {
        val url = ApiUrls.comments3dSearchUrl
        SJJNetworkProxy.getInstance().get(url, null, map, callback)
    }

    fun postEmail(map: HashMap<String, String>, callback: IRequestCallback) {
        val url = ApiUrls.emailUrl
        SJJNetworkProxy.getInstance().post(url, null, GsonUtil.beanToString(map), callback)
    }

    fun getFavoriteIds(callback: IRequestCallback) {
        val url = ApiUrls.favIdsUrl + AccountManager.getUserInfo().accessToken
        // The token goes in the path here as well, and no parameter map is sent.
        SJJNetworkProxy.getInstance().get(url, null, null, callback)
    }

    companion object {
        /**
         * Each access builds a new ConsumerApi, and the class holds no state, so any instance
         * serves equally.
         */
        val instance: ConsumerApi
            get() = ConsumerApi()
    }
}
