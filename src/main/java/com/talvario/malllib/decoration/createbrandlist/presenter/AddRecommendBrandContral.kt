/*
 * Contract between the add-recommended-brand screen and its presenters. Presenter.init binds an
 * AddRecommendBarndView. loadRecommendClassify answers through the classify callbacks, and
 * loadRecommendBrand answers through the RecommendBrandView callbacks. detachView unbinds the
 * view.
 */
package com.talvario.malllib.decoration.createbrandlist.presenter

import com.evrinex.talvario.shared.framework.base.BaseView
import com.talvario.malllib.decoration.createbrandlist.entity.CataLogsBean
import com.talvario.malllib.decoration.createbrandlist.entity.RecommendBrandBean

interface AddRecommendBrandContral {
    /**
     * 添加推荐品牌
     */
    interface Presenter {

        fun init(view: AddRecommendBarndView<Any>)

        fun detachView()

        fun loadRecommendClassify()

        fun loadRecommendBrand(catLevel: String, catId:String)
    }

    interface RecommendBrandView<T> : BaseView<T> {

        fun loadRecommendBrandEmpty()

        fun loadRecommendBrandError(msg:String)

        fun loadRecommendBrandSuccess(list: List<RecommendBrandBean>)

        fun showNetWorkError()
    }

    interface AddRecommendBarndView<T> : RecommendBrandView<Any> {

        fun loadRecommendClassifyFailed(msg:String)

        fun loadRecommendClassifySuccess(list:List<CataLogsBean>)
    }

    /**
     * Keyword search presenter that takes only a RecommendBrandView, so search results use the
     * same empty, error, success and network-error callbacks as category loading.
     */
    interface SearchBrandPresenter {

        fun init(view: RecommendBrandView<Any>)

        fun detachView()

        fun searchRecommendBrand(keyword: String)
    }
}
