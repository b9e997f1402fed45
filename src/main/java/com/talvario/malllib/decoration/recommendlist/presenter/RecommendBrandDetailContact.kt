/*
 * Defines the three-part contract for a brand recommendation detail screen. The View receives the
 * outcomes of loading and removal, the Model takes requests by recommendation id, and the
 * Presenter sits between them: it forwards requests to the Model and receives the Model's outcome
 * callbacks.
 */
package com.talvario.malllib.decoration.recommendlist.presenter

import com.talvario.malllib.decoration.recommendlist.entity.RecommendBrandDetailEntity

interface RecommendBrandDetailContact {

    interface View {
        fun showLoading()

        fun hideLoading()

        fun loadDetailOK(detailEntity: RecommendBrandDetailEntity?)

        fun loadDetailError()

        fun loadDetailNetworkError()

        fun removeRecommendBrandOk()

        fun removeRecommendBrandError()
    }

    /**
     * The Model is handed its Presenter through attach, and outcomes come back along that link.
     */
    interface Model {
        fun loadDetail(recommendId: String?)

        fun removeRecommendBrand(recommendId: String?)

        fun attach(presenter: Presenter?)

        fun detach()
    }

    interface Presenter {
        fun attach(view: View)

        fun loadDetail(recommendId: String?)

        fun loadDetailOK(detailEntity: RecommendBrandDetailEntity?)

        fun loadDetailError()

        fun loadDetailNetworkError()

        fun removeRecommendBrand(recommendId: String?)

        fun removeRecommendBrandOk()

        fun removeRecommendBrandError()

        fun detach()
    }


}
