/*
 * Fetches the detail of one recommendation by id and reports it to the attached presenter. The
 * presenter is stored by attach and cleared by detach. Responses arriving with no presenter
 * attached are dropped through the safe calls. onFailure maps to loadDetailError and
 * onNetworkError to loadDetailNetworkError.
 */
package com.talvario.malllib.decoration.recommendlist.model

import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult
import com.talvario.malllib.decoration.recommendlist.entity.RecommendDetailEntity
import com.talvario.malllib.decoration.recommendlist.presenter.RecommendDetailContact
import com.talvario.malllib.net.MallHttpManager

class RecommendDetailModel : RecommendDetailContact.Model {
    private var mPresenter: RecommendDetailContact.Presenter? = null
    override fun loadDetail(recommendId: String?) {

        // recommendId is forwarded as given, null included.
        MallHttpManager.getInstance().getRecommendDetail(recommendId, object : IRequestCallback {
            override fun onFailure(errorMessage: String?, errorCode: Int) {
                mPresenter?.loadDetailError()
            }

            override fun onSuccessful(result: NetworkOKResult?) {
                // When the result is null, no presenter method is called.
                if(null!=result){

                    var msg=result.message
                    // The entity goes to loadDetailOK without a null check, so a null from
                    // jsonToBean reaches the presenter.
                    val entity=GsonUtil.jsonToBean(msg,RecommendDetailEntity::class.java)
                    mPresenter?.loadDetailOK(entity)
                }
            }

            override fun onNetworkError(errorMessage: String?, errorCode: Int) {
                mPresenter?.loadDetailNetworkError()
            }

        })
    }

    override fun attach(presenter: RecommendDetailContact.Presenter?) {
        mPresenter=presenter
    }

    override fun detach() {
        mPresenter=null
    }
}
