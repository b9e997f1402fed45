/*
 * Sends a project's bonus discount JSON to the server for an attached CommitView and reports the
 * outcome back to it. attachView must be called before commitData for any feedback to appear,
 * because every callback reaches the view only through the nullable field. Calling start clears
 * that field, so responses that arrive afterwards still come in but update nothing.
 */
package com.evrinex.talvario.consumer.designer.project.presenter

import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager
import com.evrinex.talvario.consumer.designer.project.contract.CommitPresenter
import com.evrinex.talvario.consumer.designer.project.contract.CommitPresenter.CommitView
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult

class BonusDiscountPresenter : CommitPresenter {

    private var view: CommitView? = null

    override fun commitData(projectId: String, jsonString: String) {
        // The spinner is shown before the request, and each of the three callback paths hides it
        // first, so it is dismissed whichever way the request ends.
        view?.showLoading()
        ConsumerNetworkManager.getInstance3()
                .bonusDiscount(projectId, jsonString, object : IRequestCallback {
                    override fun onFailure(errorMessage: String, errorCode: Int) {
                        view?.run {
                            hideLoading()
                            commitDataError()
                        }
                    }

                    override fun onSuccessful(result: NetworkOKResult?) {
                        view?.run {
                            hideLoading()
                            commitDataSuccess()
                        }
                    }

                    // Transport errors take the same path as server failures, so the view only
                    // learns that the commit did not succeed.
                    override fun onNetworkError(errorMessage: String, errorCode: Int) {
                        view?.run {
                            hideLoading()
                            commitDataError()
                        }
                    }
                })
    }

    override fun attachView(view: CommitView) {
        this.view = view
    }

    override fun start() {
        this.view = null
    }
}
