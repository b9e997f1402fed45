/*
 * Error payload type that adds nothing to BaseBean except its own serialization version id.
 */
package com.evrinex.talvario.shared.components.common.entity

class BaseErrorBean:BaseBean() {
    companion object {
        private const val serialVersionUID: Long = 1002602408254911779L
    }
}
