/*
 * Loads a page of recommend records and routes the outcome to a weakly held view. start() asks for
 * page 0. The response JSON is parsed with GsonUtil into RecommendRecordList. A non-empty list
 * goes to onFetchSuccess, while a missing or empty one shows the empty view. Network errors and
 * failures both end in onFetchFailed.
 */
package com.evrinex.talvario.consumer.consumer.personal.recommend

import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager
import com.evrinex.talvario.consumer.consumer.personal.entity.RecommendRecordList
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult
import java.lang.ref.WeakReference

/**
 * 【推荐】记录列表 Presenter
 */
class RecommendPresenterImpl(view: RecommendContract.RecommendView) : RecommendContract.RecommendPresenter {

    private val pageSize = 20

    /**
     * Held weakly and read in every callback, so once the view is gone or cleared those calls do
     * nothing.
     */
    var viewRef: WeakReference<RecommendContract.RecommendView> = WeakReference<RecommendContract.RecommendView>(view)


    override fun start() {


        loadRecommendList(0)

    }

     fun loadRecommendList(page: Int) {

        ConsumerNetworkManager.getInstance3().getMemberRecmmoendList(
            pageSize,
            page,
            object : IRequestCallback{
                override fun onSuccessful(result: NetworkOKResult?) {

                    viewRef.get()?.hideLoading()

                    val recordList = GsonUtil.jsonToBean(result?.message, RecommendRecordList::class.java)

                    // Gson can leave a non-null Kotlin property null when the JSON lacks it, and
                    // the cast to Any? lets that null check compile.
                    if (null != recordList && null != (recordList.list as Any?) && recordList.list.isNotEmpty()){

                        viewRef.get()?.onFetchSuccess(recordList.list)

                    }else{

                        viewRef.get()?.showEmptyView()

                    }

                }

                override fun onNetworkError(message: String?, code: Int) {

                    viewRef.get()?.hideLoading()

                    viewRef.get()?.onFetchFailed(message)

                }

                override fun onFailure(message: String?, code: Int) {

                    viewRef.get()?.hideLoading()

                    viewRef.get()?.onFetchFailed(message)

                }

            }
        )

    }

    override fun detachView() {

        // After clearing, callbacks from requests still in flight skip the view.
        viewRef.clear()

    }
}
