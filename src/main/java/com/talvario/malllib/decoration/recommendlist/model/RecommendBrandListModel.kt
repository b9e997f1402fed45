/*
 * Requests one page of recommended brands filtered by name, then reports the items and whether
 * more pages remain to the attached presenter. The response message is parsed into
 * RecommendBrandListEntity. A null result or a null entity goes to loadError, onFailure also goes
 * to loadError, and onNetworkError goes to loadNetworkError. attach sets the presenter and detach
 * clears it, and every callback reaches it through a safe call.
 */
package com.talvario.malllib.decoration.recommendlist.model

import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult
import com.talvario.malllib.decoration.recommendlist.entity.RecommendBrandListEntity
import com.talvario.malllib.decoration.recommendlist.presenter.RecommendBrandListContact
import com.talvario.malllib.net.MallHttpManager

class RecommendBrandListModel : RecommendBrandListContact.Model {
    /**
     * This is read when the reply arrives, not when the request is sent, so detaching before the
     * response suppresses every callback.
     */
    private var mPresenter: RecommendBrandListContact.Presenter? = null
    override fun attach(presenter: RecommendBrandListContact.Presenter?) {
        mPresenter=presenter
    }

    override fun detach() {
        mPresenter=null
    }

    override fun loadRecommendList(name: String?, offset: Int, limit: Int) {
        // offset and limit are forwarded unchanged; offset is reused below to work out how far
        // into the result set this page reaches.
        MallHttpManager.getInstance().getRecommendBrandList(name, offset, limit, object : IRequestCallback {
            override fun onFailure(errorMessage: String?, errorCode: Int) {
                mPresenter?.loadError()
            }

            override fun onSuccessful(result: NetworkOKResult?) {
                if(null!=result){
                    val entity=GsonUtil.jsonToBean(result.message,RecommendBrandListEntity::class.java)
                    // An entity that fails to parse is reported to the presenter as an error.
                    if(null!=entity){
                        // more pages remain while the loaded count is below the total
                        val currentTotal = (entity.list?.size?:0)+offset
                        // For example, offset 20 with 10 items and total 35 gives 30 < 35, so
                        // hasNext is true; with total 30 it is false. A null list counts as 0
                        // items, so currentTotal equals offset.
                        val hasNext=currentTotal<entity.total
                        val staticListBodyItemEntities=entity.list
                        // The list goes through as is and may be null even when hasNext was
                        // computed.
                        mPresenter?.loadOk(staticListBodyItemEntities,hasNext)
                    } else {
                        mPresenter?.loadError()
                    }

                } else {
                    mPresenter?.loadError()
                }
            }

            override fun onNetworkError(errorMessage: String?, errorCode: Int) {
                mPresenter?.loadNetworkError()
            }

        })

    }
}
