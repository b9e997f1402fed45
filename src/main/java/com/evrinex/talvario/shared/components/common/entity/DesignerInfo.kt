/*
 * Serializable designer summary nested inside Case2DBean.
 */
package com.evrinex.talvario.shared.components.common.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class DesignerInfo : Serializable {
    var designerId: String? = null
    var avatar: String? = null
    var userName: String? = null
    var isFollow = false
    /**
     * Gson maps this field to the JSON key "isAuth"; it keeps its default "-1" unless that key
     * sets it.
     */
    @SerializedName("isAuth") var authType: String = "-1"

    companion object {
        private const val serialVersionUID: Long = -8048982543519642935L
    }
}
