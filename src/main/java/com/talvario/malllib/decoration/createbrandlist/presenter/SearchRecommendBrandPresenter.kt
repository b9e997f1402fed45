/*
 * Searches brands by name and sends the view a list of results, an empty state or an error. init
 * attaches the view weakly and detachView clears it; callbacks that arrive after detach, or after
 * the view is collected, do nothing. A success body is parsed as a JSON array of
 * RecommendBrandBean, and a failure body as DataBean for its server message. Every callback calls
 * hideLoading first.
 */
package com.talvario.malllib.decoration.createbrandlist.presenter

import com.evrinex.talvario.shared.components.common.entity.DataBean
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.components.common.utility.UIUtils
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult
import com.talvario.malllib.R
import com.talvario.malllib.decoration.createbrandlist.entity.RecommendBrandBean
import com.talvario.malllib.net.MallHttpManager
import java.lang.ref.WeakReference

class SearchRecommendBrandPresenter : AddRecommendBrandContral.SearchBrandPresenter{

    /**
     * Null until init and after detachView. Callbacks check both it and its referent.
     */
    internal var mView: WeakReference<AddRecommendBrandContral.RecommendBrandView<Any>>? = null

    override fun searchRecommendBrand(name: String) {
        MallHttpManager.getInstance().searchBrand(name,object : IRequestCallback{
            override fun onFailure( errorMsg: String?, errorCode: Int) {
                if (mView != null && mView?.get() != null){
                    mView?.get()?.hideLoading()
                    if (!errorMsg.isNullOrEmpty()) {
                        try {
                            val jsonToBean = GsonUtil.jsonToBean<DataBean>(
                                errorMsg,
                                DataBean::class.java
                            )
                            // Any parsed object is accepted here and its msg is passed straight
                            // on. Only an exception thrown in this block reaches the data-error
                            // fallback.
                            mView?.get()?.loadRecommendBrandError(jsonToBean.msg)
                            return
                        } catch (e: Exception) {
                        }
                    }
                    mView?.get()?.loadRecommendBrandError(UIUtils.getString(R.string.toast_data_error))
                }
            }

            override fun onSuccessful( result: NetworkOKResult?) {
                if (mView != null && mView?.get() != null){
                    mView?.get()?.hideLoading()
                    try {
                        if (!result?.message.isNullOrEmpty()){
                            val jsonToBean =  GsonUtil.jsonToArrayList<RecommendBrandBean>(result?.message,RecommendBrandBean::class.java)
                            // For example, a body of "[]" or a null list leads to
                            // loadRecommendBrandEmpty, while one or more items lead to
                            // loadRecommendBrandSuccess.
                            if (jsonToBean != null && !jsonToBean.isEmpty()){
                                mView?.get()?.loadRecommendBrandSuccess(jsonToBean)
                            } else {
                                mView?.get()?.loadRecommendBrandEmpty()
                            }
                        }
                        // This return is reached even when the message was null or empty, so in
                        // that case the view gets only hideLoading. The error line below runs only
                        // when parsing throws.
                        return
                    } catch (e: Exception) {
                    }
                    mView?.get()?.loadRecommendBrandError(UIUtils.getString(R.string.toast_data_error))
                }
            }

            override fun onNetworkError(errorMsg: String?, errorCode: Int) {
                if (mView != null && mView?.get() != null){
                    mView?.get()?.hideLoading()
                    // Network errors use showNetWorkError and ignore errorMsg and errorCode.
                    mView?.get()?.showNetWorkError()
                }
            }

        })
    }

    override fun init(view: AddRecommendBrandContral.RecommendBrandView<Any>) {
        mView = WeakReference<AddRecommendBrandContral.RecommendBrandView<Any>>(view)
    }

    override fun detachView() {
        // Later callbacks then find mView null and skip the view entirely.
        mView = null
    }
}
