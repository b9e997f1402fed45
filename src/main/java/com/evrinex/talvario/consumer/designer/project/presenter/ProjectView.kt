/*
 * Callbacks for ProjectPresenter2: a pass or fail result for starting a project, and province data
 * or an error text.
 */
package com.evrinex.talvario.consumer.designer.project.presenter

import com.evrinex.talvario.shared.framework.base.BaseView

interface ProjectView : BaseView<Any?> {
    fun onSuccess()
    fun onError()

    /**
     * 省份
     */
    fun showProvinceArea(provinceArea: String)
    /**
     * 省份加载错误
     */
    fun showLoadError(message: String)
}
