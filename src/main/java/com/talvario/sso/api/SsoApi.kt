package com.talvario.sso.api

import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.SJJNetworkProxy

import java.util.HashMap

/**
 * API请求层
 *
 * 所有请求统一使用 SJJNetworkProxy，请求头取自 [ApiUrls.getHeaders]，请求体由 [ApiUrls.toJson] 生成。
 */
class SsoApi {

    /**
     * GET 请求 [ApiUrls.getImageCodeUrl]("create") 地址
     *
     * @param callback 请求回调
     */
    fun getCreate(callback: IRequestCallback) {
        // The literal "create" is the key handed to getImageCodeUrl for this request.
        val url = ApiUrls.getImageCodeUrl("create")
        // Unlike getMember, this call uses the four-argument get overload and passes null
        // explicitly.
        SJJNetworkProxy.getInstance().get(url, ApiUrls.getHeaders(), null, callback)
    }

    /**
     * POST 到 [ApiUrls.getLoginUrl] 地址
     * 请求方式：POST JSON
     *
     * @param map JSON 参数 Map
     * @param callback 请求回调
     */
    fun submitForm(map: HashMap<String, String>, callback: IRequestCallback) {
        val url = ApiUrls.getLoginUrl()
        SJJNetworkProxy.getInstance().post(url, ApiUrls.getHeaders(), ApiUrls.toJson(map), callback)
    }

    /**
     * 由 [ApiUrls.getAuthImageUrl] 构造 URL（只返回 String，不发送请求）
     *
     * @param key 传给 [ApiUrls.getAuthImageUrl] 的 key
     * @return 构造出的完整 URL
     */
    fun buildUrl(key: String): String {
        // Nothing is sent. Only the key comes from the caller; the uuid part always comes from
        // ApiUrls.getUuid().
        return ApiUrls.getAuthImageUrl(key, ApiUrls.getUuid())
    }

    /**
     * POST 到 [ApiUrls.getSmsCodeUrl] 地址
     * 请求方式：POST JSON
     *
     * @param key 传给 [ApiUrls.getSmsCodeUrl] 的 key
     * @param map JSON 参数 Map
     * @param callback 请求回调
     */
    fun postWithKey(key: String, map: HashMap<String, String>, callback: IRequestCallback) {
        val url = ApiUrls.getSmsCodeUrl(key)
        SJJNetworkProxy.getInstance().post(url, ApiUrls.getHeaders(), ApiUrls.toJson(map), callback)
    }

    /**
     * POST 到 [ApiUrls.getSmsValidateUrl] 地址
     * 请求方式：POST JSON
     *
     * @param key 传给 [ApiUrls.getSmsValidateUrl] 的 key
     * @param map JSON 参数 Map
     * @param callback 请求回调
     */
    fun postToKey(key: String, map: HashMap<String, String>, callback: IRequestCallback) {
        val url = ApiUrls.getSmsValidateUrl(key)
        SJJNetworkProxy.getInstance().post(url, ApiUrls.getHeaders(), ApiUrls.toJson(map), callback)
    }

    /**
     * POST 到 [ApiUrls.getUsersUrl] 地址，请求体额外带上 "platform": "android"
     * 请求方式：POST JSON
     *
     * @param map JSON 参数 Map
     * @param callback 请求回调
     */
    fun postWithPlatform(map: HashMap<String, String>, callback: IRequestCallback) {
        val url = ApiUrls.getUsersUrl()
        // This writes into the caller's map, so the caller's HashMap keeps the "platform" entry
        // afterwards. Any "platform" value the caller set is overwritten with "android".
        map["platform"] = "android"
        SJJNetworkProxy.getInstance().post(url, ApiUrls.getHeaders(), ApiUrls.toJson(map), callback)
    }

    /**
     * PUT 到 [ApiUrls.getPasswordUrl] 地址
     * 请求方式：PUT JSON
     *
     * @param map JSON 参数 Map
     * @param callback 请求回调
     */
    fun putForm(map: HashMap<String, String>, callback: IRequestCallback) {
        val url = ApiUrls.getPasswordUrl()
        SJJNetworkProxy.getInstance().put(url, ApiUrls.getHeaders(), ApiUrls.toJson(map), callback)
    }

    /**
     * PUT 到 [ApiUrls.getBindingPasswordUrl] 地址
     * 请求方式：PUT JSON
     *
     * @param map JSON 参数 Map
     * @param callback 请求回调
     */
    fun putUpdate(map: Map<String, String>, callback: IRequestCallback) {
        // Takes a read-only Map, unlike putForm's HashMap. Nothing is added to the body here, so
        // the caller's map is only read.
        val url = ApiUrls.getBindingPasswordUrl()
        SJJNetworkProxy.getInstance().put(url, ApiUrls.getHeaders(), ApiUrls.toJson(map), callback)
    }

    /**
     * PUT 到 [ApiUrls.getRoleInfoUrl] 地址
     * 请求方式：PUT JSON
     *
     * @param map JSON 参数 Map
     * @param memberId 用户 ID
     * @param callBack 请求回调
     */
    fun putMember(map: Map<String, String>, memberId: String, callBack: IRequestCallback) {
        val url = ApiUrls.getRoleInfoUrl(memberId)
        SJJNetworkProxy.getInstance().put(url, ApiUrls.getHeaders(), ApiUrls.toJson(map), callBack)
    }

    /**
     * POST 到 [ApiUrls.getBindingSmsUrl] 地址
     * 请求方式：POST JSON
     *
     * @param map JSON 参数 Map
     * @param callBack 请求回调
     */
    fun postRegister(map: Map<String, String>, callBack: IRequestCallback) {
        val url = ApiUrls.getBindingSmsUrl()
        SJJNetworkProxy.getInstance().post(url, ApiUrls.getHeaders(), ApiUrls.toJson(map), callBack)
    }

    /**
     * POST 到 [ApiUrls.getBindingValidateUrl] 地址
     * 请求方式：POST JSON
     *
     * @param map JSON 参数 Map
     * @param callBack 请求回调
     */
    fun postLogin(map: Map<String, String>, callBack: IRequestCallback) {
        val url = ApiUrls.getBindingValidateUrl()
        SJJNetworkProxy.getInstance().post(url, ApiUrls.getHeaders(), ApiUrls.toJson(map), callBack)
    }

    /**
     * GET 查询用户信息
     * 请求方式：GET
     *
     * @param memberId 用户 ID
     * @param callBack 请求回调
     */
    fun getMember(memberId: String, callBack: IRequestCallback) {
        val url = ApiUrls.getMemberUrl(memberId)
        // Uses the three-argument get overload with no extra argument, unlike getCreate.
        SJJNetworkProxy.getInstance().get(url, ApiUrls.getHeaders(), callBack)
    }
}
