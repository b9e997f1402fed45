/*
 * Defines the project list view as a BaseView extension that shows a DesignerProjectList, an error
 * message, an empty state or a network error.
 */
package com.evrinex.talvario.consumer.designer.project.contract

import com.evrinex.talvario.consumer.designer.project.entity.DesignerProjectList
import com.evrinex.talvario.shared.framework.base.BaseView

interface ProjectListContract {
    interface ProjectListView<T> : BaseView<T> {
        /**
         * The list parameter is nullable, so an implementation must handle null.
         */
        fun showProjectList(projectList: DesignerProjectList?)
        fun showListError(msg: String?)
        fun showEmpty()
        fun showNetworkError()
    }
}
