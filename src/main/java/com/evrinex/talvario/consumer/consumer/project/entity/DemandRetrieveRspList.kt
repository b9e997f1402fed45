/*
 * Holds nullable text fields and an integer id defaulting to zero, and can be written with Java
 * serialization.
 */
package com.evrinex.talvario.consumer.consumer.project.entity

import java.io.Serializable

class DemandRetrieveRspList : Serializable {
    var cityName: String? = null
    var communityName: String? = null
    var contest: String? = null
    var designAssetId: Int = 0
    var districtName: String? = null
    var projectNum: String? = null
    var provinceName: String? = null

}
