/*
 * User profile calls that return nothing; results come back through the IRequestCallback passed to
 * each method.
 */
package com.evrinex.talvario.shared.framework.network

import org.json.JSONObject

interface IBaseNetWorkService {

    /**
     * 获取用户信息
     */
    fun getUserInfo(userId: String, requestCallback: IRequestCallback)

    /**
     * 修改用户信息
     */
    fun modifyUserInfo(userId: String, params: JSONObject, requestCallback: IRequestCallback)
}
