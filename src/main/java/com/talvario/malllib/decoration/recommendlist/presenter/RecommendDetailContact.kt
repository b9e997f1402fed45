/*
 * Defines the contract for loading a single recommendation's detail by id. The View only shows
 * loading state and the outcome of the load, and the Model reports back by calling the Presenter
 * it was attached to.
 */
package com.talvario.malllib.decoration.recommendlist.presenter

import com.talvario.malllib.decoration.recommendlist.entity.RecommendDetailEntity

interface RecommendDetailContact {
    interface View {
        fun showLoading()

        fun hideLoading()

        fun loadDetailOK(detailEntity: RecommendDetailEntity?)

        fun loadDetailError()

        fun loadDetailNetworkError()
    }

    interface Model {
        fun loadDetail(recommendId: String?)

        fun attach(presenter: Presenter?)

        fun detach()
    }

    interface Presenter {
        fun attach(view: View)

        fun loadDetail(recommendId: String?)

        fun loadDetailOK(detailEntity: RecommendDetailEntity?)

        fun loadDetailError()

        fun loadDetailNetworkError()

        fun detach()
    }
}
