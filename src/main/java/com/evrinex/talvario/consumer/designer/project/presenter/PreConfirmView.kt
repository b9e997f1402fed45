/*
 * Callbacks a start-detail screen implements: parsed PreConfirm, empty response, or failure.
 */
package com.evrinex.talvario.consumer.designer.project.presenter

import com.evrinex.talvario.consumer.designer.project.entity.PreConfirm
import com.evrinex.talvario.shared.framework.base.BaseView

interface PreConfirmView : BaseView<Any> {
    fun onSuccess(preConfirm: PreConfirm)
    fun onEmpty()
    fun onError()
}
