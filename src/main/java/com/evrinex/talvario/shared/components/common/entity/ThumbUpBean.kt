/*
 * Serializable record whose constructor parameters all have defaults, so it builds with no
 * arguments; both id strings default to empty.
 */
package com.evrinex.talvario.shared.components.common.entity

import java.io.Serializable

class ThumbUpBean(
        var platform: String? = null,
        var type:Int = 0,
        var resourceIdStr:String? = "",
        var createIdStr:String? = ""
) : Serializable {

    companion object {
        private const val serialVersionUID: Long = -8048982543519642935L
    }
}
