/*
 * Defines the contract for searching brand recommendations by keyword in pages set by offset and
 * limit. Results or failures are reported back through the Presenter to the View, with a flag
 * telling whether more results exist.
 */
package com.talvario.malllib.decoration.recommendlist.presenter

import com.talvario.malllib.decoration.recommendlist.entity.RecommendBrandItemEntity

interface RecommendBrandSearchContact {

    interface View {
        fun showLoading()

        fun hideLoading()

        fun searchOk(data: List<RecommendBrandItemEntity?>?, haveMore: Boolean)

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
        /**
         * The keyword is non-null here but nullable at the Model.
         */
        fun search(keyword: String, offset: Int, limit: Int)
        fun searchOk(data: List<RecommendBrandItemEntity?>?, haveMore: Boolean)
        fun searchError()
        fun searchNetworkError()
        fun detach()
    }


}
