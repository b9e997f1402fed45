/*
 * Loads the store service list and province area data and creates an ERP project, reporting each
 * result to a StoreServiceView. The view is held through a WeakReference set by attachView, and
 * every callback reads it afresh with get(). Once the view is collected, or if it was never
 * attached, those view calls do nothing. Each request shows loading, hides it in every callback,
 * then either uses the response body or falls back to a string resource.
 */
package com.evrinex.talvario.consumer.designer.project.presenter

import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager
import com.evrinex.talvario.consumer.designer.project.contract.SelectionContract.StoreServiceView
import com.evrinex.talvario.consumer.designer.project.entity.StoreServiceBean
import com.evrinex.talvario.shared.components.common.entity.DataBean
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.components.common.utility.ToastUtil
import com.evrinex.talvario.shared.components.common.utility.UIUtils
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult

import java.lang.ref.WeakReference

/**
 * 签约项目
 */
class ProjectPresenter {

    /**
     * A weak reference lets the view be garbage-collected even while a pending request callback
     * still holds this presenter.
     */
    private var viewRef: WeakReference<StoreServiceView>? = null

    fun attachView(view: StoreServiceView) {
        this.viewRef = WeakReference(view)
    }

    /**
     * Returns the held reference itself, which is null before attachView.
     */
    fun getViewRef(): WeakReference<StoreServiceView>? {
        return viewRef
    }

    fun loadStoreServices() {
        viewRef?.get()?.showLoading()
        ConsumerNetworkManager.getInstance3().loadStoreService(object : IRequestCallback {
            override fun onFailure(errorMessage: String?, errorCode: Int) {
                viewRef?.get()?.hideLoading()
                // A non-empty error body is read as DataBean JSON and its msg is shown. Any
                // exception there falls through to the generic data error message.
                if (!errorMessage.isNullOrEmpty()) {
                    try {
                        val dataBean = GsonUtil.jsonToBean(errorMessage, DataBean::class.java)
                        viewRef?.get()?.showError(dataBean.msg)
                        return
                    } catch (e: Exception) {
                    }
                }
                viewRef?.get()?.showError(UIUtils.getString(R.string.toast_data_error))
            }

            override fun onSuccessful(result: NetworkOKResult?) {
                viewRef?.get()?.hideLoading()
                // The body is parsed into StoreServiceBean and its store list is passed on. With
                // an empty body or a parse exception, the only thing the view gets is the hidden
                // spinner.
                if (result != null && !result.message.isNullOrEmpty()) {
                    try {
                        val bean = GsonUtil.jsonToBean(result.message, StoreServiceBean::class.java)
                        viewRef?.get()?.showStores(bean.getStoreDTOList())
                    } catch (e: Exception) {
                    }
                }
            }

            override fun onNetworkError(errorMessage: String?, errorCode: Int) {
                viewRef?.get()?.hideLoading()
                // The toast is raised directly rather than through the view, so it appears even
                // when the view reference is empty.
                ToastUtil.showBottomtoast(UIUtils.getString(R.string.toast_network_error))
            }
        })
    }

    fun loadProvinceAreas() {
        viewRef?.get()?.showLoading()
        ConsumerNetworkManager.getInstance3().loadProvinceArea(object : IRequestCallback {

            override fun onFailure(errorMessage: String?, errorCode: Int) {
                viewRef?.get()?.hideLoading()
                if (!errorMessage.isNullOrEmpty()) {
                    try {
                        val dataBean = GsonUtil.jsonToBean(errorMessage, DataBean::class.java)
                        val message = dataBean.msg
                        viewRef?.get()?.showError(message)
                        return
                    } catch (e: Exception) {
                    }
                }
                viewRef?.get()?.showError(UIUtils.getString(R.string.toast_data_error))
            }

            override fun onSuccessful(result: NetworkOKResult?) {
                viewRef?.get()?.hideLoading()
                // The raw message string goes to showStoreWarning without parsing, while a null
                // result or an empty message is reported as a data error.
                if (result != null && !result.message.isNullOrEmpty()) {
                    viewRef?.get()?.showStoreWarning(result.message)
                    return
                }
                viewRef?.get()?.showError(UIUtils.getString(R.string.toast_data_error))

            }

            // A network error here only hides the spinner, and no message is shown.
            override fun onNetworkError(errorMessage: String?, errorCode: Int) {
                viewRef?.get()?.hideLoading()
            }
        })
    }

    fun createErpProject(projectId: String,erpString:String) {
        viewRef?.get()?.showLoading()
        ConsumerNetworkManager.getInstance3().createERPProject(projectId,erpString, object : IRequestCallback {

            override fun onFailure(errorMessage: String?, errorCode: Int) {
                viewRef?.get()?.hideLoading()
                if (!errorMessage.isNullOrEmpty()) {
                    try {
                        val dataBean = GsonUtil.jsonToBean(errorMessage, DataBean::class.java)
                        viewRef?.get()?.showError(dataBean.msg)
                        return
                    } catch (e: Exception) {
                    }
                }
                // When no server message can be read, a failed ERP creation falls back to the
                // create_failure string instead of the data error string used by the other two
                // requests.
                val erpFailure = UIUtils.getString(R.string.create_failure)
                viewRef?.get()?.showError(erpFailure)
            }

            override fun onSuccessful(result: NetworkOKResult?) {
                viewRef?.get()?.hideLoading()
                // On success the response message is passed to showStoreError, and result is
                // asserted non-null.
                viewRef?.get()?.showStoreError(result!!.message)
            }

            override fun onNetworkError(errorMessage: String?, errorCode: Int) {
                viewRef?.get()?.hideLoading()
                // A network failure asks the view to refresh instead of showing an error message.
                viewRef?.get()?.refresh()
            }
        })
    }
}
