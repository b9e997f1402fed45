/*
 * Sends a project's calculation value, and a collection request given as JSON, through
 * ConsumerNetworkManager and reports each outcome to the attached CalcView. A view must be passed
 * to attachView before results reach the screen. loadCalc clears it, and every callback checks the
 * nullable view, so responses that arrive after that call no view method. Each request shows
 * loading first and hides it once a response arrives while a view is attached. The response body
 * is then parsed with GsonUtil into CalcBean or StatusBean to pick the view method.
 */
package com.evrinex.talvario.consumer.designer.project.presenter

import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager
import com.evrinex.talvario.consumer.designer.project.contract.CalcContract
import com.evrinex.talvario.consumer.designer.project.contract.CalcContract.CalcView
import com.evrinex.talvario.consumer.designer.project.entity.CalcBean
import com.evrinex.talvario.consumer.designer.project.entity.StatusBean
import com.evrinex.talvario.shared.components.common.entity.DataBean
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult

class PaymentPresenter : CalcContract {

    /**
     * Set by attachView and cleared by loadCalc; while it is null, finished requests call no view
     * method.
     */
    private var view: CalcView? = null

    override fun loadCalc() {
        view = null
    }

    override fun attachView(view: CalcView) {
        this.view = view
    }

    override fun submitCalc(projectId: String, value: Int) {
        view?.showLoading()
        // The Int is sent as its decimal string, so a value of 250 goes out as "250".
        ConsumerNetworkManager.getInstance3().calc(projectId, value.toString(), object : IRequestCallback {
            override fun onSuccessful(result: NetworkOKResult?) {
                view?.let {
                    it.hideLoading()
                    // A null result hides loading but calls neither calcSuccess nor calcError.
                    result?.let {
                        val calc = GsonUtil.jsonToBean(it.message, CalcBean::class.java)
                        if (calc != null) {
                            view?.calcSuccess(calc)
                        } else {
                            // When GsonUtil returns null for the body, it is reported as a
                            // calculation error.
                            view?.calcError()
                        }
                    }
                }
            }

            override fun onFailure(errorMessage: String, code: Int) {
                view?.let {
                    it.hideLoading()
                    it.calcError()
                }
            }

            override fun onNetworkError(errorMessage: String, code: Int) {
                // Network errors take the same path as server failures, so the screen cannot tell
                // them apart.
                onFailure(errorMessage, code)
            }
        });
    }

    override fun calc2(jsonString: String) {
        view?.showLoading()
        ConsumerNetworkManager.getInstance3().sendCollection(jsonString, object : IRequestCallback {
            override fun onSuccessful(result: NetworkOKResult?) {
                view?.let {
                    it.hideLoading()
                    result?.let {
                        var bean = GsonUtil.jsonToBean(it.message, StatusBean::class.java)
                        // A missing bean or a null success flag ends with loading hidden and no
                        // further callback.
                        if (bean != null && bean.success != null) {
                            if (bean.success!!) {
                                view?.commitDataSuccess()
                            } else {
                                view?.commitDataError("发起收款失败")
                            }
                        }
                    }
                }
            }

            override fun onFailure(errorMessage: String, code: Int) {
                view?.let {
                    it.hideLoading()
                    // An empty error message hides loading and reports nothing else.
                    if (errorMessage.isNotEmpty()) {
                        try {
                            // The error body is read as DataBean so its msg reaches the screen.
                            // Any exception while parsing it or reading msg falls back to the
                            // fixed message below.
                            val bean = GsonUtil.jsonToBean(errorMessage,DataBean::class.java)
                            it.commitDataError(bean.msg)
                        } catch (e: Exception) {
                            it.commitDataError("发起收款失败")
                        }
                    }
                }
            }

            override fun onNetworkError(errorMessage: String, code: Int) {
                onFailure(errorMessage, code)
            }
        });
    }
}
