/*
 * Loads one page of a designer's member scores and hands the raw JSON reply to a ScoreListener.
 */
package com.evrinex.talvario.consumer.common.decorationdesigners.presenters

import android.app.Activity
import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager
import com.evrinex.talvario.consumer.common.base.BaseLoadingView
import com.evrinex.talvario.consumer.common.base.BaseRequestCallback
import com.evrinex.talvario.consumer.common.base.DesignerNavigation
import com.evrinex.talvario.consumer.common.decorationdesigners.listeners.ScoreCallbacks.ScoreListener
import com.evrinex.talvario.consumer.common.decorationdesigners.listeners.ScoreCallbacks.ScoreLoader
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult

class DesignerScorePresenter(context: Activity) : BaseLoadingView(context), ScoreLoader {

    /**
     * Passes the reply message on unchanged; hideLoading is overridden with an empty body.
     */
    private class ScoreCallback constructor(private val listener: ScoreListener) : BaseRequestCallback() {

        override fun onSuccessful(result: NetworkOKResult) {
            listener.resultScore(result.message)
        }

        override fun hideLoading(isShowing: Boolean) {
        }
    }

    /**
     * Offset and limit are sent as string parameters, so offset 20 and limit 10 become {offset=20,
     * limit=10}; the designer id is read through DesignerNavigation from the hosting activity.
     */
    override fun loadScores(offset: Int, limit: Int, listener: ScoreListener) {
        val params = HashMap<String, String>()
        params["offset"] = offset.toString()
        params["limit"] = limit.toString()
        ConsumerNetworkManager.instance
                .getDesignerMemberScores(params, DesignerNavigation.getDesignerIdExtra(mContext), ScoreCallback(listener))
    }
}
