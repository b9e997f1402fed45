/*
 * Submits a contract JSON string to the server and tells a ProjectView how it went. The view is
 * fixed at construction and never released, so each callback reaches it directly. On success the
 * view is asked to reload its data. On failure a message is shown from the server body when it can
 * be read, and otherwise from a string resource.
 */
package com.evrinex.talvario.consumer.designer.project.presenter

import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager
import com.evrinex.talvario.consumer.designer.project.contract.ProjectContract.ProjectView
import com.evrinex.talvario.shared.components.common.entity.DataBean
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.components.common.utility.StringUtils
import com.evrinex.talvario.shared.components.common.utility.UIUtils
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult

class ContractPresenter (val view: ProjectView<Any>) {

    fun submitContract(contractString: String) {
        view.showLoading()
        ConsumerNetworkManager.getInstance3().createContract(contractString, object : IRequestCallback{
            override fun onFailure(errorMessage: String?, errorCode: Int) {
                view.hideLoading()
                // A non-empty error body is read as DataBean JSON, and a successful parse returns
                // early with the server's own text. Any exception while parsing it or reading msg
                // is swallowed, which leads to the generic message below.
                if (!StringUtils.isEmpty(errorMessage)) {
                    try {
                        val dataBean = GsonUtil.jsonToBean(errorMessage, DataBean::class.java)
                        val message = dataBean.msg
                        view.showError(message)
                        return
                    } catch (e: Exception) {
                    }
                }
                // Falls back to a generic message when the body holds no readable error
                val toastError = UIUtils.getString(R.string.toast_data_error)
                view.showError(toastError)
            }

            override fun onSuccessful(result: NetworkOKResult?) {
                view.hideLoading()
                view.loadData()
            }

            override fun onNetworkError(errorMessage: String?, errorCode: Int) {
                view.hideLoading()
                val error = UIUtils.getString(R.string.toast_network_error)
                view.showError(error)
            }
        })
    }
}
