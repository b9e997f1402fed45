/*
 * Pairs the recommend record screen with its presenter: the presenter fetches records and reports
 * each request back through one of the three view callbacks, hiding loading first.
 */
package com.evrinex.talvario.consumer.consumer.personal.recommend

import com.evrinex.talvario.consumer.consumer.personal.entity.RecommendRecord
import com.evrinex.talvario.shared.framework.base.BasePresenter
import com.evrinex.talvario.shared.framework.base.BaseView

/**
 * 【推荐】记录合约
 */
interface RecommendContract {

    interface RecommendView : BaseView<RecommendPresenter> {

        fun onFetchSuccess(list: List<RecommendRecord>)

        fun onFetchFailed(message: String?)

        fun showEmptyView()

    }

    interface RecommendPresenter : BasePresenter<RecommendView>

}
