/*
 * Loads one page of recommendations filtered by name and tells the attached presenter the items
 * and whether another page exists. The response is parsed into RecommendListResultEntity, and
 * paging is measured against its count field. A null result, an unparsed entity and onFailure all
 * go to loadError. onNetworkError goes to loadNetworkError. attach and detach set and clear the
 * single presenter reference that every callback reads.
 */
package com.talvario.malllib.decoration.recommendlist.model

import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult
import com.talvario.malllib.decoration.recommendlist.entity.RecommendListResultEntity
import com.talvario.malllib.decoration.recommendlist.presenter.RecommendListContact
import com.talvario.malllib.net.MallHttpManager

class RecommendListModel:RecommendListContact.Model {
    private var mPresenter:RecommendListContact.Presenter?= null
    /**
     * Unlike the other models, this one takes a non-null presenter, but the field stays nullable
     * so that detach can clear it.
     */
    override fun attach(presenter: RecommendListContact.Presenter) {
        mPresenter=presenter
    }

    override fun detach() {
        mPresenter=null
    }

    override fun loadRecommendList( name: String?, offset: Int, limit: Int) {
        MallHttpManager.getInstance().getRecommendList(name, offset, limit, object : IRequestCallback {
            override fun onFailure(errorMessage: String?, errorCode: Int) {
                mPresenter?.loadError()
            }

            override fun onSuccessful(result: NetworkOKResult?) {
                if(null!=result){
                    val entity=GsonUtil.jsonToBean(result.message,RecommendListResultEntity::class.java)
                    // An entity that fails to parse is reported to the presenter as an error.
                    if(null!=entity){
                        // more pages remain while the loaded count is below the total
                        val currentTotal = (entity.list?.size?:0)+offset
                        // The limit comes from count, not total. For example, offset 40 with 20
                        // items and count 100 gives 60 < 100, so hasNext is true.
                        val hasNext=currentTotal<entity.count
                        val staticListBodyItemEntities=entity.list
                        // The list may be null here; the paging flag then rests on offset alone.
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
