/*
 * Serializable value whose only mutable field is isSelect; as a plain class, equality is by
 * reference.
 */
package com.evrinex.talvario.consumer.designer.project.entity

import java.io.Serializable

class Promotion(

    val rewardType: Int,

    val promotionH5Url: String,

    val promotionId: String,

    val promotionName: String,

    var isSelect: Boolean

) : Serializable
