/*
 * Loads the style list for a StyleView and shows either the styles or the empty state. The view is
 * set by attachView and cleared by refresh, and callbacks act only while it is set. A successful
 * body is parsed into a list of StyleBean. A null parse, a server failure and a network error each
 * hide loading and then show the empty state.
 */
package com.evrinex.talvario.consumer.designer.project.presenter

import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager
import com.evrinex.talvario.consumer.designer.project.contract.StyleContract
import com.evrinex.talvario.consumer.designer.project.contract.StyleContract.StyleView
import com.evrinex.talvario.consumer.designer.project.entity.StyleBean
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult

class StylePresenter : StyleContract {

    /**
     * Null before attachView and after refresh; every callback checks it before touching the
     * screen.
     */
    private var view: StyleView? = null

    override fun refresh() {
        view = null
    }

    override fun attachView(view: StyleView) {
        this.view = view
    }

    override fun loadStyles() {
        view?.showLoading()
        ConsumerNetworkManager.getInstance3().getStyle(object : IRequestCallback {
            override fun onSuccessful(result: NetworkOKResult?) {
                view?.let {
                    it.hideLoading()
                    // A null result hides loading and shows nothing else.
                    result?.let {
                        val data = GsonUtil.jsonToArrayList(it.message, StyleBean::class.java)
                        // Only a non-null list reaches showStyles; a null parse takes the empty
                        // branch.
                        if (data != null) {
                            view?.showStyles(data)
                        } else {
                            view?.showEmpty()
                        }
                    }
                }
            }

            override fun onFailure(errorMessage: String, code: Int) {
                view?.let {
                    it.hideLoading()
                    it.showEmpty()
                }
            }

            override fun onNetworkError(errorMessage: String, code: Int) {
                view?.let {
                    it.hideLoading()
                    it.showEmpty()
                }
            }
        })
    }

}
