/*
 * Defines the contract for a paged brand recommendation list. Requests carry a name, an offset and
 * a limit, and results come back as a possibly null list of possibly null items with a flag saying
 * whether more exist.
 */
package com.talvario.malllib.decoration.recommendlist.presenter

import com.talvario.malllib.decoration.recommendlist.entity.RecommendBrandItemEntity

interface RecommendBrandListContact {


    interface View {
        fun showLoading()

        fun hideLoading()

        fun loadOK(data: List<RecommendBrandItemEntity?>?, haveMore: Boolean)

        fun loadError()

        fun loadNetworkError()
    }

    interface Model {
        fun loadRecommendList(name: String?, offset: Int, limit: Int)

        fun attach(presenter: Presenter?)

        fun detach()
    }

    interface Presenter {
        fun attach(view: View)

        /**
         * Unlike the Model method, name is non-null here.
         */
        fun loadRecommendList(name: String, offset: Int, limit: Int)

        fun loadOk(data: List<RecommendBrandItemEntity?>?, haveMore: Boolean)

        fun loadError()

        fun loadNetworkError()

        fun detach()
    }
}
