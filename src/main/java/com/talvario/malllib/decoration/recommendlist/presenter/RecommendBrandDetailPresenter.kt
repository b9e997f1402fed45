/*
 * Relays brand recommendation detail and removal requests from a view to a model, and relays the
 * model's outcomes back to the view. The constructor creates the model and registers itself with
 * it, attach supplies the view, and detach drops both, so calls made after detach go nowhere.
 */
package com.talvario.malllib.decoration.recommendlist.presenter

import com.talvario.malllib.decoration.recommendlist.entity.RecommendBrandDetailEntity
import com.talvario.malllib.decoration.recommendlist.model.RecommendBrandDetailModel

class RecommendBrandDetailPresenter : RecommendBrandDetailContact.Presenter {
    private var mView: RecommendBrandDetailContact.View? = null
    /**
     * Set in init and cleared only by detach. Once it is null, loadDetail and removeRecommendBrand
     * silently do nothing, so a detached presenter cannot be reused by calling attach again.
     */
    private var mModel: RecommendBrandDetailContact.Model?

    init {
        mModel = RecommendBrandDetailModel()
        mModel?.attach(this)
    }

    override fun attach(view: RecommendBrandDetailContact.View) {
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

    override fun loadDetailOK(detailEntity: RecommendBrandDetailEntity?) {
        mView?.loadDetailOK(detailEntity)
    }

    override fun loadDetailError() {
        mView?.loadDetailError()
    }

    override fun loadDetailNetworkError() {
        mView?.loadDetailNetworkError()
    }

    override fun removeRecommendBrand(recommendId: String?) {
        mModel?.removeRecommendBrand(recommendId)
    }

    override fun removeRecommendBrandOk() {
        mView?.removeRecommendBrandOk()
    }

    override fun removeRecommendBrandError() {
        mView?.removeRecommendBrandError()
    }
}
