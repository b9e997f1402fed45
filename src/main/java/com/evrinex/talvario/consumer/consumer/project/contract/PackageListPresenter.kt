/*
 * Loads the package list into a PackageListView: loadPackageList shows loading and requests the
 * list, then every outcome hides loading before calling exactly one of onEmpty, onError or
 * onSuccess. Network errors and server failures are handled alike and both end in onError.
 */
package com.evrinex.talvario.consumer.consumer.project.contract

import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager
import com.evrinex.talvario.consumer.consumer.project.entity.PackageList
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.components.common.utility.StringUtils
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult

public class PackageListPresenter(val view: PackageListView) {
    fun loadPackageList() {
        view?.showLoading()
        ConsumerNetworkManager.instance.getPackageList(object : IRequestCallback {
            override fun onFailure(errorBundle: String?, statusCode: Int) {
                view.hideLoading()
                view.onError()
            }

            override fun onSuccessful(result: NetworkOKResult?) {
                view.hideLoading()
                // A null result or an empty body counts as empty; otherwise the body is parsed as
                // a JSON array of PackageList.
                if (StringUtils.isEmpty(result?.message)) {
                    view.onEmpty()
                    return
                }
                val list: List<PackageList> = GsonUtil.jsonToArrayList(result?.message, PackageList::class.java)
                view.onSuccess(list)
            }

            override fun onNetworkError(errorCode: String?, statusCode: Int) {
                view.hideLoading()
                view.onError()
            }

        })
    }
}
