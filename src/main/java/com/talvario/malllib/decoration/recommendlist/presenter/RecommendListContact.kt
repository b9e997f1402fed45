/*
 * Defines the contract for a paged recommendation list. The View gets a possibly null list of
 * non-null entries and a more-pages flag. Unlike the other Model contracts here, attach takes a
 * non-null Presenter.
 */
package com.talvario.malllib.decoration.recommendlist.presenter

import com.talvario.malllib.decoration.recommendlist.entity.RecommendListEntity

interface RecommendListContact {
    interface View {
        fun showLoading()

        fun hideLoading()

        fun loadOK(data: List<RecommendListEntity>?, haveMore: Boolean)

        fun loadError()

        fun loadNetworkError()
    }

    interface Model {
        fun loadRecommendList(name: String?, offset: Int, limit: Int)

        fun attach(presenter: Presenter)

        fun detach()
    }

    interface Presenter {
        fun attach(view: View)

        fun loadRecommendList(name: String, offset: Int, limit: Int)

        fun loadOk(data: List<RecommendListEntity>?, haveMore: Boolean)

        fun loadError()

        fun loadNetworkError()

        fun detach()
    }
}
