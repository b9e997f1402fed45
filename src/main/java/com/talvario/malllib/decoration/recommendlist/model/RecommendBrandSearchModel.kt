/*
 * Searches recommended brands by keyword through the same getRecommendBrandList request the brand
 * list uses, with the keyword in the name position. Each reply is turned into searchOk,
 * searchError or searchNetworkError on the attached presenter. The presenter is stored by attach
 * and cleared by detach, and calls made while it is null do nothing. A null result, a null parsed
 * entity and onFailure all end in searchError.
 */
package com.talvario.malllib.decoration.recommendlist.model

import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult
import com.talvario.malllib.decoration.recommendlist.entity.RecommendBrandListEntity
import com.talvario.malllib.decoration.recommendlist.presenter.RecommendBrandSearchContact
import com.talvario.malllib.net.MallHttpManager

class RecommendBrandSearchModel : RecommendBrandSearchContact.Model {
    private var mPresenter: RecommendBrandSearchContact.Presenter? = null
    override fun attach(presenter: RecommendBrandSearchContact.Presenter?) {
        mPresenter=presenter
    }

    override fun detach() {
        mPresenter=null
    }

    override fun search(keyword: String?, offset: Int, limit: Int) {
        // The request is identical to a brand list load; only the presenter methods called differ.
        MallHttpManager.getInstance().getRecommendBrandList(keyword, offset, limit, object : IRequestCallback {
            override fun onFailure(errorMessage: String?, errorCode: Int) {
                mPresenter?.searchError()
            }

            override fun onSuccessful(result: NetworkOKResult?) {
                if(null!=result){
                    val entity=GsonUtil.jsonToBean(result.message,RecommendBrandListEntity::class.java)
                    // If parsing gives no entity, the error callback runs.
                    if(null!=entity){
                        // more pages remain while the loaded count is below the total
                        val currentTotal = (entity.list?.size?:0)+offset
                        // For example, offset 0 with 15 items and total 15 gives 15 < 15, which is
                        // false, so the search reports no further page.
                        val hasNext=currentTotal<entity.total
                        val staticListBodyItemEntities=entity.list
                        // The presenter gets the raw list, possibly null, together with the paging
                        // flag.
                        mPresenter?.searchOk(staticListBodyItemEntities,hasNext)
                    } else {
                        mPresenter?.searchError()
                    }

                } else {
                    mPresenter?.searchError()
                }
            }

            // Only transport-level errors reach searchNetworkError; every other failure goes to
            // searchError.
            override fun onNetworkError(errorMessage: String?, errorCode: Int) {
                mPresenter?.searchNetworkError()
            }

        })
    }
}
