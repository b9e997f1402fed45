/*
 * Data holder for a member's extra profile values, layered on the JuranLoadLimitEntity fields and
 * serializable so UserInfo can carry it.
 */
package com.evrinex.talvario.consumer.consumer.personal.entity

import com.talvario.malllib.juranpay.entity.JuranLoadLimitEntity
import java.io.Serializable

class Extension : JuranLoadLimitEntity(),Serializable {

    companion object {

        var serialVersionUID: Long = -10000L

    }

    /**
     * The amount counts start at 0 and the text fields start at null.
     */
    var pointAmount : Int? = 0
    var couponsAmount : Int? = 0
    var experience : String? = null
    var measurementPrice : String? = null
    var designPriceMin : String? = null
    var designPriceMax : String? = null
    var designPriceCode : String? = null
    var canRecommend : Boolean = false


}
