/*
 * Sends project-start requests and loads province area data for a ProjectView. Both follow the
 * same order: show loading, send the request, hide loading, then report the outcome. Start
 * outcomes collapse to onSuccess or onError. Province loading separates a usable payload from
 * errors and shows errors as text. Province data is passed on as the raw JSON string, with no
 * parsing here.
 */
package com.evrinex.talvario.consumer.designer.project.presenter

import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager
import com.evrinex.talvario.consumer.designer.project.entity.ProjectStartBean
import com.evrinex.talvario.shared.components.common.entity.DataBean
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.components.common.utility.UIUtils
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult

class ProjectPresenter2 {

    val view: ProjectView

    constructor(view: ProjectView) {
        this.view = view
    }


    /**
     * Submits the start bean; the response body is ignored, so only success or failure reaches the
     * view.
     */
    fun startProject2(projectStartBean: ProjectStartBean) {
        view?.showLoading()
        ConsumerNetworkManager.getInstance3()!!
            .startProject(projectStartBean, object :
                IRequestCallback {
                override fun onSuccessful(result: NetworkOKResult?) {
                    view?.hideLoading()
                    view?.onSuccess()
                }

                override fun onNetworkError(message: String?, code: Int) {
                    view?.hideLoading()
                    view?.onError()
                }

                override fun onFailure(message: String?, code: Int) {
                    view?.hideLoading()
                    view?.onError()
                }
            })
    }

    /**
     * 省份
     */
    fun loadProvinceArea2() {
        view?.showLoading()
        ConsumerNetworkManager.getInstance3()!!
            .loadProvinceArea(object : IRequestCallback {
                override fun onSuccessful(result: NetworkOKResult?) {
                    view?.hideLoading()
                    // A null result or an empty message counts as a failure and shows the generic
                    // data-error string.
                    if (result != null && !result.message.isNullOrEmpty()) {
                        // The raw message string is handed over unparsed.
                        view?.showProvinceArea(result.message)
                    } else {
                        view?.showLoadError(UIUtils.getString(R.string.toast_data_error))
                    }
                }

                override fun onNetworkError(message: String?, code: Int) {
                    // Sends network errors into onFailure so that both kinds of error try to pull
                    // a server message out of the body.
                    onFailure(message, code)
                }

                override fun onFailure(message: String?, code: Int) {
                    view?.hideLoading()
                    // A non-empty error body is parsed as a DataBean; its msg is shown, and the
                    // return skips the default text below.
                    if (!message.isNullOrEmpty()) {
                        try {
                            val dataBean = GsonUtil.jsonToBean(
                                message, DataBean::class.java
                            )
                            view?.showLoadError(dataBean.msg)
                            return
                        } catch (e: Exception) {
                            // 解析失败则显示默认错误
                        }
                    }
                    // Reached when the message is null or empty, or when parsing it threw.
                    view?.showLoadError(UIUtils.getString(R.string.toast_data_error))
                }
            }
            )

    }
}
