/*
 * Connects a recommendation detail view to a model created during construction. loadDetail goes to
 * the model, and the model's three outcome callbacks go to the view.
 */
package com.talvario.malllib.decoration.recommendlist.presenter

import com.talvario.malllib.decoration.recommendlist.entity.RecommendDetailEntity
import com.talvario.malllib.decoration.recommendlist.model.RecommendDetailModel

class RecommendDetailPresenter : RecommendDetailContact.Presenter {
    private var mView: RecommendDetailContact.View? = null
    /**
     * Has no initializer because init assigns it. detach sets it to null, after which loadDetail
     * is ignored.
     */
    private var mModel: RecommendDetailContact.Model?

    init {
        mModel = RecommendDetailModel()
        mModel?.attach(this)
    }

    override fun attach(view: RecommendDetailContact.View) {
        mView = view
    }

    override fun detach() {
        mView = null
        mModel?.detach()
        mModel = null
    }

    override fun loadDetail(recommendId: String?) {
        mModel?.loadDetail(recommendId)
    }

    override fun loadDetailOK(detailEntity: RecommendDetailEntity?) {
        mView?.loadDetailOK(detailEntity)
    }

    override fun loadDetailError() {
        mView?.loadDetailError()
    }

    override fun loadDetailNetworkError() {
        mView?.loadDetailNetworkError()
    }
}
