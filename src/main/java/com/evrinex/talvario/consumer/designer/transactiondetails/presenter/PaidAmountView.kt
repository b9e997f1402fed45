/*
 * The callbacks that PaidAmountPresenter drives, one per outcome: details loaded, no data, or load
 * failed.
 */
package com.evrinex.talvario.consumer.designer.transactiondetails.presenter

import com.evrinex.talvario.consumer.designer.personal.entity.PaidAmountDetails
import com.evrinex.talvario.shared.framework.base.BaseView

interface PaidAmountView : BaseView<Any> {
    /**
     * 已付款金额 加载数据成功
     */
    fun onSuccess(entity: PaidAmountDetails?)

    /**
     * 已付款金额 无数据
     */
    fun onEmpty()

    /**
     * 已付款金额 加载数据失败
     */
    fun onError()
}
