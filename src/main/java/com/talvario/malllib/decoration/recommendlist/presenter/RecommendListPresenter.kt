/*
 * Drives a paged recommendation list. Requests go to a model built in init, and each outcome from
 * the model calls hideLoading before the view gets the data or error. Detach releases both view
 * and model, so late outcomes and later requests are dropped.
 */
package com.talvario.malllib.decoration.recommendlist.presenter

import com.talvario.malllib.decoration.recommendlist.entity.RecommendListEntity
import com.talvario.malllib.decoration.recommendlist.model.RecommendListModel

class RecommendListPresenter : RecommendListContact.Presenter {
    private var mView: RecommendListContact.View? = null
    private var mModel: RecommendListContact.Model?

    init {
        mModel = RecommendListModel()
        mModel?.attach(this)
    }

    override fun attach(view: RecommendListContact.View) {
        mView = view
    }

    override fun detach() {
        if (mView != null) {
            mView = null
        }
        mModel?.detach()
        mModel = null
    }

    override fun loadRecommendList(name: String, offset: Int, limit: Int) {
        mModel?.loadRecommendList(name, offset, limit)
    }

    /**
     * hideLoading runs before loadOK, so the view's loading state has ended by the time the data
     * arrives.
     */
    override fun loadOk(data: List<RecommendListEntity>?, haveMore: Boolean) {
        mView?.hideLoading()
        mView?.loadOK(data, haveMore)
    }

    override fun loadError() {
        mView?.hideLoading()
        mView?.loadError()
    }

    override fun loadNetworkError() {
        mView?.hideLoading()
        mView?.loadNetworkError()
    }
}
