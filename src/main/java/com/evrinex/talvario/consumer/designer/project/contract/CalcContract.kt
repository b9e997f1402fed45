/*
 * Defines the calculation presenter and its view. The presenter loads or computes a CalcBean and
 * submits a total for a user package, and the view shows the result, errors and loading state.
 */
package com.evrinex.talvario.consumer.designer.project.contract

import com.evrinex.talvario.consumer.designer.project.entity.CalcBean

interface CalcContract {
    fun loadCalc()
    fun attachView(view: CalcView)
    fun calc2(id: String)
    fun submitCalc(userPackageId: String, totalAmount: Int)

    interface CalcView {
        fun calcSuccess(bean: CalcBean)
        fun calcError()
        fun hideLoading()
        fun showLoading()
        fun commitDataSuccess()
        fun commitDataError(errMsg: String?)
    }
}
