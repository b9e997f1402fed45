/*
 * Loads the detail of one recommended brand and deletes a recommended brand through
 * MallHttpManager, and passes each outcome to the attached presenter. attach stores the presenter
 * and detach clears it. Each anonymous IRequestCallback reads mPresenter when the response
 * arrives. A reply that comes back after detach therefore reaches nobody. Each of the three
 * callback kinds maps to its own presenter method.
 */
package com.talvario.malllib.decoration.recommendlist.model

import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult
import com.talvario.malllib.decoration.recommendlist.entity.RecommendBrandDetailEntity
import com.talvario.malllib.decoration.recommendlist.presenter.RecommendBrandDetailContact
import com.talvario.malllib.net.MallHttpManager

class RecommendBrandDetailModel : RecommendBrandDetailContact.Model {
    /**
     * Stays null until attach runs, and every callback reaches it through a safe call. While
     * nothing is attached, results are silently discarded.
     */
    private var mPresenter: RecommendBrandDetailContact.Presenter? = null
    override fun loadDetail(recommendId: String?) {

        MallHttpManager.getInstance().getRecommendBrandDetail(recommendId, object : IRequestCallback {
            override fun onFailure(errorMessage: String?, errorCode: Int) {
                mPresenter?.loadDetailError()
            }

            override fun onSuccessful(result: NetworkOKResult?) {
                // A null result leads to no presenter call at all, whereas failure and network
                // error always notify.
                if(null!=result){

                    var msg=result.message
                    // The parsed entity is handed to loadDetailOK without a null check, so the
                    // presenter receives whatever jsonToBean returns.
                    val entity=GsonUtil.jsonToBean(msg,RecommendBrandDetailEntity::class.java)
                    mPresenter?.loadDetailOK(entity)
                }
            }

            override fun onNetworkError(errorMessage: String?, errorCode: Int) {
                mPresenter?.loadDetailNetworkError()
            }

        })
    }

    override fun attach(presenter: RecommendBrandDetailContact.Presenter?) {
        mPresenter=presenter
    }

    override fun removeRecommendBrand(recommendId: String?) {
        MallHttpManager.getInstance().removeRecommendBrand(recommendId,object :IRequestCallback{
            override fun onFailure(errorMessage: String?, errorCode: Int) {
                mPresenter?.removeRecommendBrandError()
            }

            // Success here only needs a non-null result; the response message is never parsed for
            // removal.
            override fun onSuccessful(result: NetworkOKResult?) {
                if(null!=result){
                    mPresenter?.removeRecommendBrandOk()
                }
            }

            override fun onNetworkError(errorMessage: String?, errorCode: Int) {
                // Network errors and server failures both end in removeRecommendBrandError, so the
                // presenter cannot tell the two apart for this call.
                mPresenter?.removeRecommendBrandError()
            }

        })
    }

    override fun detach() {
        mPresenter=null
    }
}
