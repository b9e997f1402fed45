/*
 * Loads one page of designer projects, filtered by type and keyword, and passes the result to a
 * list view that this presenter holds strongly for its whole life. Each reply first hides the
 * loading indicator, then shows a list, an empty state, a list error or a network error.
 */
package com.evrinex.talvario.consumer.designer.project.presenter

import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager
import com.evrinex.talvario.consumer.designer.project.contract.ProjectListContract
import com.evrinex.talvario.consumer.designer.project.entity.DesignerProjectList
import com.evrinex.talvario.shared.components.common.entity.DataBean
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.components.common.utility.StringUtils
import com.evrinex.talvario.shared.components.common.utility.UIUtils
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult

class ProjectListPresenter(val mView: ProjectListContract.ProjectListView<Any>) {

    fun loadProjectList(type: String, keyWord: String, page: Int, pageSize: Int) {
        ConsumerNetworkManager.instance.loadDesignerProjectList(keyWord, type, page, pageSize, object : IRequestCallback {
            override fun onSuccessful(result: NetworkOKResult?) {
                mView.hideLoading()
                // Only a non-null result with an empty message counts as empty. A null result goes
                // to the parse branch with a null message.
                if (result != null && StringUtils.isEmpty(result.message)) {
                    mView.showEmpty()
                } else {
                    val list: DesignerProjectList = GsonUtil.jsonToBean(result?.message, DesignerProjectList::class.java)
                    mView.showProjectList(list)
                }
            }

            override fun onFailure(message: String?, code: Int) {
                mView.hideLoading()
                try {
                    // The failure body is read as a DataBean, and its msg is shown when it is
                    // non-empty. A parse exception, a null bean or an empty msg fall back to the
                    // generic data-error text.
                    val bean: DataBean? = GsonUtil.jsonToBean(message, DataBean::class.java)
                    bean?.let {
                        if (!StringUtils.isEmpty(bean.msg)) {
                            mView.showListError(bean.msg)
                            return
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val string = UIUtils.getString(R.string.string_data_error)
                mView.showListError(string)
            }

            override fun onNetworkError(message: String?, code: Int) {
                mView.hideLoading()
                // Network errors skip parsing and use the view's own network-error state.
                mView.showNetworkError()
            }

        })
    }
}
