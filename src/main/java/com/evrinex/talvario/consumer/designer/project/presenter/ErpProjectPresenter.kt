/*
 * Starts ERP project searches and binds, and gives each request a callback that shares this
 * presenter's weak reference to the view.
 */
package com.evrinex.talvario.consumer.designer.project.presenter

import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager
import com.evrinex.talvario.consumer.designer.project.contract.SelectionContract
import java.lang.ref.WeakReference

class ErpProjectPresenter {
    private var viewRef: WeakReference<SelectionContract.ErpProjectView>? = null

    fun attachView(view: SelectionContract.ErpProjectView) {
        viewRef = WeakReference(view)
    }

    fun searchErpProjects(phone: String, erpNumber: String) {
        // attachView must run first, because with no reference yet this cast fails. The !! on the
        // next line throws if the view has already been collected.
        val ref = viewRef as WeakReference<SelectionContract.ErpProjectView>
        ref.get()!!.showLoading()
        ConsumerNetworkManager.instance.loadERPProjectList(phone, erpNumber, ErpSearchCallback(ref))
    }

    fun bindErp(projectID: String, erpID: String) {
        val ref = viewRef as WeakReference<SelectionContract.ErpProjectView>
        ref.get()!!.showLoading()
        ConsumerNetworkManager.instance.bindERP(projectID, erpID, ErpBindCallback(ref, erpID))
    }
}
