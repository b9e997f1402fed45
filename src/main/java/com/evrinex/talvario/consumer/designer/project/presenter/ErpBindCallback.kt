/*
 * Handles the reply to an ERP bind request by hiding the view's loading indicator and reporting
 * the outcome in a toast. The view is held only weakly, so a screen that has gone away is neither
 * kept alive nor touched, though the toasts are still shown.
 */
package com.evrinex.talvario.consumer.designer.project.presenter

import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.designer.project.contract.SelectionContract
import com.evrinex.talvario.shared.components.common.entity.DataBean
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.components.common.utility.StringUtils
import com.evrinex.talvario.shared.components.common.utility.ToastUtil
import com.evrinex.talvario.shared.components.common.utility.UIUtils
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult
import java.lang.ref.WeakReference

class ErpBindCallback(private val viewRef: WeakReference<SelectionContract.ErpProjectView>,
                      private val erpID: String)
    : IRequestCallback {
    override fun onSuccessful(result: NetworkOKResult?) {
        // Every method skips view calls when the view is no longer reachable when the
        // response arrives.
        viewRef.get()?.hideLoading()
        ToastUtil.showBottomtoast(UIUtils.getString(R.string.string_erp_bind_success))
        // After the success toast, the bound ERP id is passed to the view through showErpError.
        viewRef.get()?.showErpError(erpID)
    }

    override fun onFailure(message: String?, code: Int) {
        viewRef.get()?.hideLoading()
        // A failure message is read as a DataBean and its msg is shown when present. A parse
        // exception, a null bean or an empty msg all fall through to the generic bind-failed
        // toast.
        if (!StringUtils.isEmpty(message)) {
            try {
                val dataBean = GsonUtil.jsonToBean(message, DataBean::class.java)
                if (null != dataBean && !dataBean.msg.isNullOrEmpty()) {
                    ToastUtil.showBottomtoast(dataBean.msg)
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        ToastUtil.showBottomtoast(UIUtils.getString(R.string.string_erp_bind_failed))
    }

    override fun onNetworkError(message: String?, code: Int) {
        viewRef.get()?.hideLoading()
        ToastUtil.showBottomtoast(UIUtils.getString(R.string.toast_network_error))
    }
}
