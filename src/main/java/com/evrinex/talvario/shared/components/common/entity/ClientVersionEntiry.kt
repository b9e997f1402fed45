/*
 * Serializable holder for one nullable version string, carried as the android field of JsonEntity.
 */
package com.evrinex.talvario.shared.components.common.entity

import java.io.Serializable

class ClientVersionEntiry : Serializable {
    var consumerVersionFinance: String? = null

    companion object {
        private const val serialVersionUID: Long = 7886411778354395768L
    }
}
