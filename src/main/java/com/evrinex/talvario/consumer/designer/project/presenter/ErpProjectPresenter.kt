package com.evrinex.talvario.consumer.designer.project.presenter

import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager
import com.evrinex.talvario.consumer.designer.project.contract.ERPProjectContract
import java.lang.ref.WeakReference

class ErpProjectPresenter {
    /**
     * Held weakly so pending requests do not keep the view alive. attachView must be called before
     * either request method.
     */
    private var viewRef: WeakReference<ERPProjectContract.ERPProjectListView>? = null

    fun attachView(view: ERPProjectContract.ERPProjectListView) {
        viewRef = WeakReference(view)
    }

    fun searchErpProjects(phone: String, erpNumber: String) {
        // The same reference is handed to the callback, which reads the view again when the
        // response arrives.
        val ref = viewRef as WeakReference<ERPProjectContract.ERPProjectListView>
        ref.get()!!.showLoading()
        ConsumerNetworkManager.getInstance().loadERPProjectList(phone, erpNumber, ErpSearchCallback(ref))
    }

    fun bindErp(projectID: String, erpID: String) {
        val ref = viewRef as WeakReference<ERPProjectContract.ERPProjectListView>
        ref.get()!!.showLoading()
        ConsumerNetworkManager.getInstance().bindERP(projectID, erpID, ErpBindCallback(ref, erpID))
    }
}
