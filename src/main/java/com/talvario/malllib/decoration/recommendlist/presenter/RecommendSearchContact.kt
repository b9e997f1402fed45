/*
 * Defines the contract for searching recommendations by keyword, paged by offset and limit. A
 * search returns either a possibly null list of entries plus a flag saying whether more results
 * exist, or one of two kinds of failure.
 */
package com.talvario.malllib.decoration.recommendlist.presenter

import com.talvario.malllib.decoration.recommendlist.entity.RecommendListEntity

interface RecommendSearchContact {


    interface View {
        fun showLoading()
        fun hideLoading()
        fun searchOk(data: List<RecommendListEntity>?, haveMore: Boolean)
        fun searchError()
        fun searchNetworkError()
    }

    interface Model {
        fun search(keyword: String?, offset: Int, limit: Int)
        fun attach(presenter: Presenter?)
        fun detach()
    }

    interface Presenter {
        fun attach(view: View)
        fun search(keyword: String, offset: Int, limit: Int)
        fun searchOk(data: List<RecommendListEntity>?, haveMore: Boolean)
        fun searchError()
        fun searchNetworkError()
        fun detach()
    }
}
