/*
 * Serializable mutable holder for a success flag and asset id, both null until assigned.
 */
package com.evrinex.talvario.consumer.designer.personal.entity

import java.io.Serializable

class BeiShuMealBean : Serializable {
    var success: Boolean? = null
    var assetId: String? = null
}
