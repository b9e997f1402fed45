/*
 * Splits co-brand search into view, presenter and model roles. The model runs a keyword search
 * with offset and limit and calls back the presenter's searchOk or error methods, which the
 * presenter forwards to the view.
 */
package com.talvario.malllib.decoration.cobrands.presenter

import com.talvario.malllib.decoration.cobrands.entity.CoBrandItemEntity

public interface CoBrandsSearchContact {
    interface View {
        fun showLoading()

        fun hideLoading()

        fun searchOk(data: MutableList<CoBrandItemEntity?>?, haveMore:Boolean)

        fun searchError()

        fun searchNetworkError()
    }

    public interface Presenter {
        fun attach(view: View)

        fun detach()

        fun search(keyword: String, offset: Int, limit: Int)

        fun searchOk(data: MutableList<CoBrandItemEntity?>?, haveMore:Boolean)

        fun searchError()

        fun searchNetworkError()
    }

    public interface Model {
        fun attach(presenter: Presenter?)

        fun detach()

        fun search(keyword: String?, offset: Int, limit: Int)
    }
}
