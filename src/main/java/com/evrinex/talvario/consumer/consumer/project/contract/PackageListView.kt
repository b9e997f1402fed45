/*
 * Callbacks that PackageListPresenter calls after hiding loading; exactly one of them fires per
 * request.
 */
package com.evrinex.talvario.consumer.consumer.project.contract

import com.evrinex.talvario.consumer.consumer.project.entity.PackageList
import com.evrinex.talvario.shared.framework.base.BaseView

public interface PackageListView : BaseView<List<PackageList>> {
    fun onEmpty()
    fun onError()
    fun onSuccess(packageList: List<PackageList>)
}
