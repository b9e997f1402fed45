/*
 * Relays keyword searches from a view to a CoBrandsSearchModel that it creates and attaches to
 * itself on construction. It forwards the model's results and errors to the view whenever one is
 * attached.
 */
package com.talvario.malllib.decoration.cobrands.presenter

import com.talvario.malllib.decoration.cobrands.entity.CoBrandItemEntity
import com.talvario.malllib.decoration.cobrands.model.CoBrandsSearchModel

public class CoBrandsSearchPresenter : CoBrandsSearchContact.Presenter {
    private var mView: CoBrandsSearchContact.View? = null
    private var mModel: CoBrandsSearchContact.Model? = CoBrandsSearchModel()

    init {
        mModel?.attach(this)
    }

    override fun attach(view: CoBrandsSearchContact.View) {
        mView = view
    }

    /**
     * After detach the model is gone, so this instance can no longer search; a new presenter is
     * needed.
     */
    override fun detach() {
        mView = null
        mModel?.detach()
        mModel = null
    }

      override fun search(keyword: String, offset: Int, limit: Int) {
        mModel?.search(keyword, offset, limit)
    }

    override fun searchOk(data: MutableList<CoBrandItemEntity?>?,haveMore:Boolean) {
        mView?.searchOk(data,haveMore)
    }

    override fun searchError() {
        mView?.searchError()
    }

    override fun searchNetworkError() {
        mView?.searchNetworkError()
    }

}
