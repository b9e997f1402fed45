/*
 * Declares the view and presenter roles for a paged co-brand list. The presenter loads pages by
 * limit and offset, and reports results, loading state, emptiness and errors back through View.
 */
package com.talvario.malllib.decoration.cobrands.presenter

import com.talvario.malllib.decoration.cobrands.entity.CoBrandItemEntity

interface CoBrandsContract {
    public  interface View {
        fun setPresenter(presenter: CoBrandsPresenter?)

        fun showCoBrandList(items: List<CoBrandItemEntity>, haveMore: Boolean)

        fun showLoading()

        fun hideLoading()

        fun showLoadProductError()

        fun showEmtpyView()

        fun showNetworkError()
    }

    public interface Presenter {
        fun init(fragment: View)

        fun getCoBrandList(limit: Int, offset: Int)

        fun detachView()
    }
}
