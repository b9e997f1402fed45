/*
 * Pairs the project detail view with its presenter. The presenter builds on BasePresenter for
 * ProjectDetailView, and the view shows the detail model or its error, empty and network states,
 * plus save outcomes.
 */
package com.evrinex.talvario.consumer.designer.project.contract

import com.evrinex.talvario.consumer.designer.project.entity.DesignerProjectDetailModel
import com.evrinex.talvario.shared.framework.base.BasePresenter
import com.evrinex.talvario.shared.framework.base.BaseView

interface ProjectDetailContract {

    interface ProjectDetailView : BaseView<Any> {
        fun showDetail(projectDetail: DesignerProjectDetailModel)
        fun showDetailError(msg: String?)
        fun hideLoading2()
        fun showNetWorkError()
        fun showEmptyDetail()
        /**
         * The view takes its presenter through this method, which is separate from BaseView's own
         * methods.
         */
        fun setPresenter(presenter: ProjectDetailPresenter)
        fun showSaveSuccess()
        fun showSaveError()
    }

    /**
     * It adds no methods and only fixes BasePresenter's view type to ProjectDetailView.
     */
    interface ProjectDetailPresenter : BasePresenter<ProjectDetailView>
}
