/*
 * Declares the callbacks a presenter uses to hand project list and project detail results to a
 * screen. ProjectListView and ProjectDetailView both extend ProjectErrorView, so either screen
 * reports invalid promotion codes, other errors and network errors through the same three methods,
 * alongside its own data and empty callbacks.
 */
package com.evrinex.talvario.consumer.consumer.project.contract

import com.evrinex.talvario.consumer.consumer.project.entity.ConsumerProjectBean
import com.evrinex.talvario.consumer.consumer.project.entity.ConsumerProjectDetail
import com.evrinex.talvario.shared.framework.base.BaseView

/**
 * 【我的-项目列表】合约基类
 */
interface ConsumerProjectListContract {

    /**
     * Error View接口，子类View需继承此接口
     */
    interface ProjectErrorView<T> : BaseView<T> {


        /**
         * 优惠券码无效
         * @param errorMessage
         */
        fun onInvalidPromotion(errorMessage: String?)

        /**
         * 其他错误
         */
        fun showError(errorMessage: String?)

        /**
         * 网络错误
         */
        fun showNetWorkError(assetId: String?)


    }

    /**
     * 项目列表 View接口
     */
    interface ProjectListView<T> : ProjectErrorView<T> {

        /**
         * 子类实现，显示数据
         */
        fun showProjectBean(consumerProjectBean: ConsumerProjectBean?)

        /**
         * 子类实现，空数据
         */
        fun onEmpty2()

        /**
         * 子类实现，刷新
         */
        fun onRefresh2()

    }

    /**
     * 项目详情 View接口
     */
    interface ProjectDetailView<T> : ProjectErrorView<T> {

        /**
         * 子类实现，显示数据
         */
        fun showProjectDetail(consumerProjectDetail: ConsumerProjectDetail?)

        /**
         * Empty-state callback of the detail view, matching onEmpty2 on the list view; unlike the
         * list view, the detail view has no refresh callback.
         */
        fun onDetailEmpty()

    }


}
