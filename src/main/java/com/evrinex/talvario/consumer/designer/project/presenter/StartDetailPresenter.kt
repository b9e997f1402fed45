/*
 * Loads the start details of one project and hands them to a PreConfirmView supplied at
 * construction. loadStartDetail shows loading, and each callback hides it before making one call:
 * onEmpty, onSuccess with the parsed PreConfirm, or onError.
 */
package com.evrinex.talvario.consumer.designer.project.presenter

import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager
import com.evrinex.talvario.consumer.designer.project.entity.PreConfirm
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.components.common.utility.StringUtils
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult

/**
 * The view is held for the presenter's whole life with no detach step, so every callback calls it
 * directly.
 */
class StartDetailPresenter(private val projectId: String, val view: PreConfirmView) {

    fun loadStartDetail() {

        view.showLoading()
        ConsumerNetworkManager.getInstance3().loadProjectStartDetail(projectId, object : IRequestCallback {
            override fun onSuccessful(result: NetworkOKResult?) {
                view.hideLoading()
                // result?.message passes null when there is no result. A message StringUtils
                // reports as empty goes to onEmpty and is never parsed.
                if (StringUtils.isEmpty(result?.message)) {
                    view.onEmpty()
                } else {
                    val bean: PreConfirm = GsonUtil.jsonToBean(result?.message, PreConfirm::class.java)
                    view.onSuccess(bean)
                }
            }

            override fun onFailure(s: String?, i: Int) {
                view.hideLoading()
                view.onError()
            }

            override fun onNetworkError(s: String?, i: Int) {
                // Network errors are reported exactly like server failures, through onError.
                onFailure(s, i)
            }
        })
    }

}
