/*
 * Defines the selection views on one shared base. BaseSelectionView holds loading, error and
 * refresh handling. ErpProjectView adds the ERP project list and its error, and StoreServiceView
 * adds the store list, store errors and warnings.
 */
package com.evrinex.talvario.consumer.designer.project.contract

import com.evrinex.talvario.consumer.designer.project.entity.ERPListBean
import com.evrinex.talvario.consumer.designer.project.entity.StoreServiceBean

interface SelectionContract {

    interface BaseSelectionView {
        fun showLoading()
        fun hideLoading()
        fun showError(msg: String?)
        fun refresh()
    }

    interface ErpProjectView : BaseSelectionView {
        fun showErpProjects(list: List<ERPListBean.ErpProjectBean>)
        fun showErpError(errorMsg: String?)
    }

    interface StoreServiceView : BaseSelectionView {
        fun showStores(list: MutableList<StoreServiceBean.StoreBean>)
        fun showStoreError(errorMsg: String)
        /**
         * A warning is separate from showStoreError, so a view can tell the two apart.
         */
        fun showStoreWarning(warnMsg: String)
    }

}
