/*
 * Defines a style presenter that loads and refreshes styles for an attached StyleView, which shows
 * loading state, the style list or an empty state.
 */
package com.evrinex.talvario.consumer.designer.project.contract

import com.evrinex.talvario.consumer.designer.project.entity.StyleBean

interface StyleContract {

    fun loadStyles()
    fun attachView(view: StyleView)
    fun refresh()

    interface StyleView {
        fun showLoading()
        fun hideLoading()
        fun showStyles(styles: List<StyleBean>)
        fun showEmpty()
    }
}
