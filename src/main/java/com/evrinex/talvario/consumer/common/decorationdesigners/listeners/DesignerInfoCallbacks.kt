/*
 * Groups the callback interface through which the designer presenter hands raw JSON replies back
 * to the view.
 */
package com.evrinex.talvario.consumer.common.decorationdesigners.listeners

import com.evrinex.talvario.consumer.router.bean.BlurKeep

open class DesignerInfoCallbacks : BlurKeep() {
    interface DesignerResultListener {
        fun resultDesignerFollow(json: String)

        fun resultDesignerInfo(json: String)
    }
}
