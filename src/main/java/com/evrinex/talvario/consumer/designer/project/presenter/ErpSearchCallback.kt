/*
 * Turns the reply to an ERP project search into either a project list or an error message on a
 * weakly held view. The loading indicator is hidden first in every case.
 */
package com.evrinex.talvario.consumer.designer.project.presenter

import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.designer.project.contract.SelectionContract
import com.evrinex.talvario.consumer.designer.project.entity.ERPListBean
import com.evrinex.talvario.shared.components.common.entity.DataBean
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.components.common.utility.StringUtils
import com.evrinex.talvario.shared.components.common.utility.UIUtils
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult
import java.lang.ref.WeakReference

class ErpSearchCallback(private val viewRef: WeakReference<SelectionContract.ErpProjectView>) : IRequestCallback {
    override fun onFailure(message: String?, code: Int) {
        viewRef.get()?.hideLoading()
        if (!StringUtils.isEmpty(message)) {
            try {
                // The server's msg is shown as it is. Only an empty message or a parse exception
                // leads to the generic search-failed text below.
                val dataBean: DataBean = GsonUtil.jsonToBean(message, DataBean::class.java)
                viewRef.get()?.showError(dataBean.msg)
                return
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        viewRef.get()?.showError(UIUtils.getString(R.string.string_erp_search_failed))
    }

    override fun onSuccessful(result: NetworkOKResult?) {
        viewRef.get()?.hideLoading()
        if (result != null && !StringUtils.isEmpty(result.message)) {
            try {
                val erpListBean = GsonUtil.jsonToBean(result.message, ERPListBean::class.java)
                // A null bean or a null list trips the !! inside the try, so it lands in the catch
                // and ends in the search-failed error instead of escaping.
                viewRef.get()?.showErpProjects(erpListBean?.erpListBean!!)
                return
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        viewRef.get()?.showError(UIUtils.getString(R.string.string_erp_search_failed))
    }

    override fun onNetworkError(message: String?, code: Int) {
        viewRef.get()?.hideLoading()
        // Network errors get their own message instead of the search-failed text.
        viewRef.get()?.showError(UIUtils.getString(R.string.toast_network_error))
    }
}
