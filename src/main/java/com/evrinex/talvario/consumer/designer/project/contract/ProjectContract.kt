/*
 * Defines a project view that builds on BaseView, adding an error message display and a loadData
 * hook.
 */
package com.evrinex.talvario.consumer.designer.project.contract

import com.evrinex.talvario.shared.framework.base.BaseView

interface ProjectContract {


    interface ProjectView<T> : BaseView<T> {

        fun showError(msg: String?)
        fun loadData()
    }

}
