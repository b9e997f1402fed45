/*
 * Groups the paging loader contract for designer scores and the listener that receives each page
 * as raw JSON.
 */
package com.evrinex.talvario.consumer.common.decorationdesigners.listeners

import com.evrinex.talvario.consumer.router.bean.BlurKeep

open class ScoreCallbacks : BlurKeep() {
    interface ScoreLoader {
        fun loadScores(offset: Int, limit: Int, listener: ScoreListener)
    }

    interface ScoreListener {
        fun resultScore(json: String)
    }
}
