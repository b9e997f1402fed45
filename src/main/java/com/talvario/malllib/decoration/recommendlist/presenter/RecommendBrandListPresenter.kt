/*
 * Passes list requests to a model created at construction and turns each model outcome into two
 * view calls: hideLoading first, then the result or error callback. After detach both references
 * are null, so pending outcomes and new requests are dropped through the safe calls.
 */
package com.talvario.malllib.decoration.recommendlist.presenter

import com.talvario.malllib.decoration.recommendlist.entity.RecommendBrandItemEntity
import com.talvario.malllib.decoration.recommendlist.model.RecommendBrandListModel

class RecommendBrandListPresenter : RecommendBrandListContact.Presenter {
    private var mView: RecommendBrandListContact.View? = null
    private var mModel: RecommendBrandListContact.Model? = RecommendBrandListModel()

    init {
        mModel?.attach(this)
    }

    override fun attach(view: RecommendBrandListContact.View) {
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
     * Both the list and its items may be null, and they are forwarded as given along with
     * haveMore.
     */
    override fun loadOk(data: List<RecommendBrandItemEntity?>?, haveMore: Boolean) {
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
