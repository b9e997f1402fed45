/*
 * Forwards brand keyword searches from a view to a model it builds in init. It passes the model's
 * result, error and network error callbacks straight to the view, without calling hideLoading.
 */
package com.talvario.malllib.decoration.recommendlist.presenter

import com.talvario.malllib.decoration.recommendlist.entity.RecommendBrandItemEntity
import com.talvario.malllib.decoration.recommendlist.model.RecommendBrandSearchModel

class RecommendBrandSearchPresenter : RecommendBrandSearchContact.Presenter {
    private var mView: RecommendBrandSearchContact.View? = null
    private var mModel: RecommendBrandSearchContact.Model? = null

    init {
        mModel = RecommendBrandSearchModel()
        mModel?.attach(this)
    }

    override fun attach(view: RecommendBrandSearchContact.View) {
        mView = view
    }

    /**
     * Clears the view before detaching the model, then drops the model. A later search call does
     * nothing, so the presenter has to be replaced rather than reattached.
     */
    override fun detach() {
        mView = null
        mModel?.detach()
        mModel = null
    }

    override fun search(keyword: String, offset: Int, limit: Int) {
        mModel?.search(keyword, offset, limit)
    }

    override fun searchOk(data: List<RecommendBrandItemEntity?>?, haveMore: Boolean) {
        mView?.searchOk(data, haveMore)
    }

    override fun searchError() {
        mView?.searchError()
    }

    override fun searchNetworkError() {
        mView?.searchNetworkError()
    }
}
