/*
 * Contract for the create-brand-list screen. The presenter loads an existing list by
 * recommendsBrandId, which is answered by showRecommendBrand or the error callbacks. It also
 * creates a list from a name and description, which is answered by createSuccess or createError.
 */
package com.talvario.malllib.decoration.createbrandlist.presenter

import com.evrinex.talvario.shared.framework.base.BaseView
import com.talvario.malllib.decoration.createbrandlist.entity.ModifyRecommendBrandBean

/**
 *  创建品牌列表
 */

interface CreateBrandListContral {

    interface Presenter {

        fun init(view: CreateBarndListView<Any>)

        fun detachView()

        fun loadRecommendBrandList(recommendsBrandId: String)

        fun createRecommendBrandList(name: String, description: String)
    }

    interface CreateBarndListView<T> : BaseView<T> {

        fun showRecommendBrand(bean: ModifyRecommendBrandBean)

        fun loadRecommendBrandError(message:String)

        fun loadRecommendBrandNewWork()

        fun createError(message: String)

        fun createSuccess(message: String)
    }
}
