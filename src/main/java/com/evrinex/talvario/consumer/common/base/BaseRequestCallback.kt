/*
 * Partial network callback that handles both error paths the same way. It first calls the
 * subclass's hideLoading with false, then shows a bottom toast.
 */
package com.evrinex.talvario.consumer.common.base

import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.shared.components.common.entity.BaseBean
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.components.common.utility.ToastUtil
import com.evrinex.talvario.shared.framework.network.IRequestCallback

abstract class BaseRequestCallback : IRequestCallback {

    override fun onFailure(json: String?, code: Int) {
        hideLoading(false)
        // Parses the failure body as BaseBean and toasts its msg; if parsing gives null, no toast
        // is shown.
        GsonUtil.jsonToBean(json, BaseBean::class.java)?.run {
            ToastUtil.showBottomtoast(msg)
        }
    }

    override fun onNetworkError(json: String?, code: Int) {
        hideLoading(false)
        ToastUtil.showBottomtoast(R.string.network_error)
    }
    abstract fun hideLoading(isSuccess:Boolean)
}
