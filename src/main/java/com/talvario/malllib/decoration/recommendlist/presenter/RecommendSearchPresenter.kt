/*
 * Forwards recommendation keyword searches from its view to a model it creates and attaches in
 * init, and passes the model's outcomes straight back to the view. Every call goes through a safe
 * call, so nothing happens once detach has cleared both references.
 */
package com.talvario.malllib.decoration.recommendlist.presenter

import com.talvario.malllib.decoration.recommendlist.entity.RecommendListEntity
import com.talvario.malllib.decoration.recommendlist.model.RecommendSearchModel

class RecommendSearchPresenter : RecommendSearchContact.Presenter {
    private var mView: RecommendSearchContact.View? = null
    private var mModel: RecommendSearchContact.Model?

    init {
        mModel = RecommendSearchModel()
        mModel?.attach(this)
    }

    override fun attach(view: RecommendSearchContact.View) {
        mView = view
    }

    override fun detach() {
        mView = null
        mModel?.detach()
        mModel = null
    }

    override fun search(keyword: String, offset: Int, limit: Int) {
        mModel?.search(keyword, offset, limit)
    }

    override fun searchOk(data: List<RecommendListEntity>?, haveMore: Boolean) {
        mView?.searchOk(data, haveMore)
    }

    override fun searchError() {
        mView?.searchError()
    }

    override fun searchNetworkError() {
        mView?.searchNetworkError()
    }
}
