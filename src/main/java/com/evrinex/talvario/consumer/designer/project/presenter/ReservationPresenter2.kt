/*
 * Drives a PackageView through three requests: the province area list, the package list, and a
 * reservation submitted as JSON. attachView supplies the view and refresh clears it. Each callback
 * acts only while a view is attached: it hides loading, then picks a view method from the raw or
 * parsed response. Package data is parsed into a list of PackageBean. The submit response is
 * parsed into StatusBean, whose success flag decides between showPackageEmpty and showCommitError.
 */
package com.evrinex.talvario.consumer.designer.project.presenter

import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager
import com.evrinex.talvario.consumer.designer.project.contract.PackageContract
import com.evrinex.talvario.consumer.designer.project.contract.PackageContract.PackageView
import com.evrinex.talvario.consumer.designer.project.entity.PackageBean
import com.evrinex.talvario.consumer.designer.project.entity.StatusBean
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult

class ReservationPresenter2 : PackageContract {

    /**
     * Null before attachView and again after refresh; responses arriving then call no view method.
     */
    private var view: PackageView? = null

    override fun refresh() {
        view = null
    }

    override fun attachView(view: PackageView) {
        this.view = view
    }

    /**
     * Requests the province area list; the body is not parsed here, only checked for being empty.
     */
    override fun loadAddress() {
        view?.showLoading()
        ConsumerNetworkManager.getInstance3().loadProvinceArea(object : IRequestCallback {
            override fun onSuccessful(result: NetworkOKResult?) {
                view?.let {
                    it.hideLoading()
                    result?.let {
                        // A non-empty message is passed to showPackageError. Because let is
                        // inline, the return leaves onSuccessful itself, so the net-error call
                        // below is skipped.
                        if (it.message != null && it.message.isNotEmpty()) {
                            view?.showPackageError(it.message)
                            return
                        }
                    }
                    // Reached for a null result or an empty message.
                    view?.showPackageNetError()
                }
            }

            override fun onFailure(errorMessage: String?, code: Int) {
                view?.let {
                    it.hideLoading()
                    it.showPackageNetError()
                }
            }

            override fun onNetworkError(errorMessage: String?, code: Int) {
                view?.let {
                    it.hideLoading()
                    it.showPackageNetError()
                }
            }
        });
    }

    override fun loadPackages() {
        view?.showLoading()
        ConsumerNetworkManager.getInstance3().getPackage(object : IRequestCallback {
            override fun onSuccessful(result: NetworkOKResult?) {
                view?.let {
                    it.hideLoading()
                    // A null result only hides loading.
                    result?.let {
                        // The body is parsed as an ArrayList of PackageBean; only a non-null list
                        // reaches showPackages.
                        val data = GsonUtil.jsonToArrayList(it.message, PackageBean::class.java)
                        if (data != null) {
                            view?.showPackages(data)
                        } else {
                            view?.showCommitSuccess()
                        }
                    }
                }
            }

            override fun onFailure(errorMessage: String, code: Int) {
                view?.let {
                    it.hideLoading()
                    it.showCommitSuccess()
                }
            }

            override fun onNetworkError(errorMessage: String, code: Int) {
                view?.let {
                    it.hideLoading()
                    it.showCommitSuccess()
                }
            }
        });
    }

    /**
     * Posts jsonString through submitReservation and reports the outcome from the StatusBean in
     * the response.
     */
    override fun loadPackageDetail(jsonString: String) {
        view?.showLoading()
        ConsumerNetworkManager.getInstance3().submitReservation(jsonString, object : IRequestCallback {
            override fun onSuccessful(result: NetworkOKResult?) {
                view?.let {
                    it.hideLoading()
                    result?.let {
                        val bean = GsonUtil.jsonToBean(it.message, StatusBean::class.java)
                        // With a null bean or a null success flag, only loading is hidden.
                        if (bean != null && bean.success != null) {
                            // A success of true leads to showPackageEmpty and false to
                            // showCommitError; failures and network errors below also end in
                            // showCommitError.
                            if (bean.success!!) {
                                view?.showPackageEmpty()
                            } else {
                                view?.showCommitError()
                            }
                        }
                    }
                }
            }

            override fun onFailure(errorMessage: String, code: Int) {
                view?.let {
                    it.hideLoading()
                    it.showCommitError()
                }
            }

            override fun onNetworkError(errorMessage: String, code: Int) {
                view?.let {
                    it.hideLoading()
                    it.showCommitError()
                }
            }
        })
    }
}
