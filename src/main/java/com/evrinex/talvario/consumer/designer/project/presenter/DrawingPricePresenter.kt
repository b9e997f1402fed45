/*
 * Loads the drawing price detail for one project and drives a DrawingPriceView through loading,
 * then success, empty or error. Every callback hides the loading indicator before it reports the
 * outcome, so each path ends with the spinner gone.
 */
package com.evrinex.talvario.consumer.designer.project.presenter

import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager
import com.evrinex.talvario.consumer.designer.project.entity.DrawingPriceDetail
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.components.common.utility.StringUtils
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult

class DrawingPricePresenter(private val projectId: String, val view: DrawingPriceView) {

    fun loadDrawingPrice() {
        view.showLoading()
        ConsumerNetworkManager.instance.loadDrawingPriceDetail(projectId, object : IRequestCallback {
            override fun onFailure(message: String?, code: Int) {
                view.hideLoading()
                view.onError()
            }

            override fun onSuccessful(result: NetworkOKResult?) {
                view.hideLoading()
                // A null result and an empty message both count as empty, because the safe call
                // turns a null result into a null message.
                if (StringUtils.isEmpty(result?.message)) {
                    view.onEmpty()
                } else {
                    val detail: DrawingPriceDetail = GsonUtil.jsonToBean(result?.message, DrawingPriceDetail::class.java)
                    view.onSuccess(detail)
                }
            }

            override fun onNetworkError(message: String?, code: Int) {
                // Network errors reuse the failure path, so the view sees onError for both.
                onFailure(message, code)
            }

        })
    }
}
