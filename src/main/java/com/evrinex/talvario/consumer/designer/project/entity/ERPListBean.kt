/*
 * Wraps a Gson-parsed list of project records read from the JSON key data, each record a mutable
 * bean of nullable strings.
 */
package com.evrinex.talvario.consumer.designer.project.entity

import com.google.gson.annotations.SerializedName

class ERPListBean(@SerializedName("data") var erpListBean: List<ErpProjectBean>) {

    class ErpProjectBean {
        /**
         * JSON keys that are absent leave these fields null.
         */
        var name: String? = null
        var erpId: String? = null
        var designer: String? = null
        var designerName: String? = null
        var phoneNum: String? = null
        var address: String? = null
        var serviceStore: String? = null
        var serviceStoreName: String? = null
    }
}
