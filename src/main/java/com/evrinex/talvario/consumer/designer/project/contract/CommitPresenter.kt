/*
 * Defines a presenter that starts, commits a pair of string values, and reports loading, success
 * or failure to its attached CommitView.
 */
package com.evrinex.talvario.consumer.designer.project.contract

interface CommitPresenter {

    fun start()
    fun commitData(req: String,req1: String)
    fun attachView(view: CommitView)

    interface CommitView {
        fun showLoading()
        fun hideLoading()
        fun commitDataSuccess()
        fun commitDataError()
    }
}
