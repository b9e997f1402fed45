/*
 * Drives the project detail screen for one project id and type with three requests: loading the
 * detail, cancelling a pre-confirmation and checking a promotion. Each callback reports to the
 * view. The view is a nullable property that detachView clears, and every callback reaches it
 * through a safe call, so replies arriving after detach do nothing. The constructor registers the
 * presenter with the view, and start triggers the detail load.
 */
package com.evrinex.talvario.consumer.designer.project.presenter

import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager
import com.evrinex.talvario.consumer.designer.project.contract.ProjectDetailContract
import com.evrinex.talvario.consumer.designer.project.entity.DesignerProjectDetail
import com.evrinex.talvario.consumer.designer.project.entity.DesignerProjectDetailModel
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.components.common.utility.StringUtils
import com.evrinex.talvario.shared.components.common.utility.UIUtils
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation

class ProjectDetailPresenter(view: ProjectDetailContract.ProjectDetailView?, private val projectId: String, private val projectType: Int) : ProjectDetailContract.ProjectDetailPresenter {

    /**
     * Readable from outside but set only here; after construction, only detachView changes it.
     */
    var view: ProjectDetailContract.ProjectDetailView? = view
        private set

    init {
        view?.setPresenter(this)
    }

    override fun start() {
        loadDetail()
    }

    /**
     * No loading indicator is shown by this request itself. An empty reply, or an exception while
     * building or showing the display model, both end in hideLoading2.
     */
    private fun loadDetail() {
        ConsumerNetworkManager.instance.loadDesignerProjectDetail(projectId, projectType, object : IRequestCallback {
            override fun onFailure(message: String?, code: Int) {
                view?.showNetWorkError()
            }

            override fun onSuccessful(result: NetworkOKResult?) {
                if (StringUtils.isEmpty(result?.message)) {
                    view?.hideLoading2()
                } else {
                    val designerProjectDetail = GsonUtil.jsonToBean(result?.message, DesignerProjectDetail::class.java)
                    try {
                        // Only building the model and showing it are guarded here. An exception
                        // from the parse on the line above is not caught by this block.
                        view?.showDetail(DesignerProjectDetailModel(designerProjectDetail))
                    } catch (e: Exception) {
                        view?.hideLoading2()
                    }

                }
            }

            override fun onNetworkError(message: String?, code: Int) {
                view?.showNetWorkError()
            }

        })
    }

    override fun detachView() {
        view = null
    }

    fun cancelPreConfirm() {
        view?.showLoading()
        ConsumerNetworkManager.instance.cancelPreConfirm(projectId, object : IRequestCallback {
            // Failures and network errors both hide the loading indicator and call
            // showSaveSuccess, while a successful cancel calls showEmptyDetail instead.
            override fun onFailure(message: String?, code: Int) {
                view?.hideLoading()
                view?.showSaveSuccess()
            }

            override fun onSuccessful(result: NetworkOKResult?) {
                view?.hideLoading()
                view?.showEmptyDetail()

            }

            override fun onNetworkError(message: String?, code: Int) {
                onFailure(message, code)
            }

        })
    }

    fun checkPromotion() {
        ConsumerNetworkManager.instance.checkPromotion(projectId, object : IRequestCallback {
            override fun onFailure(message: String?, code: Int) {
                // A null failure message produces no view call at all.
                message?.let { view?.showDetailError(it) }
            }

            override fun onSuccessful(result: NetworkOKResult?) {
                try {
                    // The reply must be a JSON object with a boolean "success" field. Bad JSON or
                    // a missing field land in the catch and show the same promotion text as a
                    // false flag.
                    val jsonObject = NBSJSONObjectInstrumentation.init(result?.message)
                    val success = jsonObject.getBoolean("success")
                    if (success) {
                        view?.showSaveError()
                    } else {
                        val string = UIUtils.getString(R.string.string_designer_checkPromotion)
                        view?.showDetailError(string)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    val string = UIUtils.getString(R.string.string_designer_checkPromotion)
                    view?.showDetailError(string)
                }

            }

            override fun onNetworkError(message: String?, code: Int) {
                onFailure(message, code)
            }

        })
    }

}
