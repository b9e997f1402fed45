/*
 * Searches recommendations by keyword through the same getRecommendList request used for the
 * recommendation list, sending the keyword as the name filter. Each reply is mapped to searchOk,
 * searchError or searchNetworkError on the attached presenter. attach stores that presenter and
 * detach clears it. Replies that arrive while it is null are dropped.
 */
package com.talvario.malllib.decoration.recommendlist.model

import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult
import com.talvario.malllib.decoration.recommendlist.entity.RecommendListResultEntity
import com.talvario.malllib.decoration.recommendlist.presenter.RecommendSearchContact
import com.talvario.malllib.net.MallHttpManager

class RecommendSearchModel : RecommendSearchContact.Model {
    private var mPresenter: RecommendSearchContact.Presenter? = null
    override fun attach(presenter: RecommendSearchContact.Presenter?) {
        mPresenter=presenter
    }

    override fun detach() {
        mPresenter=null
    }

    override fun search(keyword: String?, offset: Int, limit: Int) {
        // Only the presenter callbacks differ from a list load; the request and paging arguments
        // are the same.
        MallHttpManager.getInstance().getRecommendList(keyword, offset, limit, object : IRequestCallback {
            override fun onFailure(errorMessage: String?, errorCode: Int) {
                mPresenter?.searchError()
            }

            override fun onSuccessful(result: NetworkOKResult?) {
                if(null!=result){
                    val entity=GsonUtil.jsonToBean(result.message,RecommendListResultEntity::class.java)
                    // If parsing gives no entity, the error callback runs.
                    if(null!=entity){
                        // more pages remain while the loaded count is below the total
                        val currentTotal = (entity.list?.size?:0)+offset
                        // For example, offset 10 with 5 items and count 15 gives 15 < 15, which is
                        // false, so this was the last page.
                        val hasNext=currentTotal<entity.count
                        val staticListBodyItemEntities=entity.list
                        mPresenter?.searchOk(staticListBodyItemEntities,hasNext)
                    }else{
                        mPresenter?.searchError()
                    }

                }else{
                    // A null result is treated the same as an unparsable body.
                    mPresenter?.searchError()
                }
            }

            // This is the only path to searchNetworkError; server-reported failures use
            // searchError.
            override fun onNetworkError(errorMessage: String?, errorCode: Int) {
                mPresenter?.searchNetworkError()
            }

        })
    }
}
