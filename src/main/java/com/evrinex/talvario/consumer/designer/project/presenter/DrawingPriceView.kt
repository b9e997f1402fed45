/*
 * Callbacks through which DrawingPricePresenter reports the three outcomes of a price load, on top
 * of BaseView.
 */
package com.evrinex.talvario.consumer.designer.project.presenter

import com.evrinex.talvario.consumer.designer.project.entity.DrawingPriceDetail
import com.evrinex.talvario.shared.framework.base.BaseView

interface DrawingPriceView : BaseView<Any> {
    fun onSuccess(drawingPriceDetail: DrawingPriceDetail)

    fun onEmpty()

    fun onError()
}
