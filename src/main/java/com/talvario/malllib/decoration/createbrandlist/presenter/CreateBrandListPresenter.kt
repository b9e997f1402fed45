/*
 * Creates or edits a recommended brand list and loads one list's detail for editing, and passes
 * each server reply to a view that is held weakly. Call init first to attach the view; detachView
 * drops it, and after that the callbacks do nothing. Each request calls showLoading, and each
 * callback calls hideLoading before it reports a result. Reply bodies are parsed into DataBean or
 * ModifyRecommendBrandBean. When parsing fails or the needed field is empty, a localized string
 * resource is shown instead.
 */
package com.talvario.malllib.decoration.createbrandlist.presenter

import com.evrinex.talvario.shared.components.common.entity.DataBean
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.components.common.utility.UIUtils
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult
import com.talvario.malllib.R
import com.talvario.malllib.decoration.createbrandlist.entity.ModifyRecommendBrandBean
import com.talvario.malllib.net.MallHttpManager
import java.lang.ref.WeakReference

class CreateBrandListPresenter : CreateBrandListContral.Presenter {
    /**
     * The weak reference means a pending request does not keep the view alive. It is null before
     * init and after detachView, and each callback checks both the reference and its referent
     * before it touches the view.
     */
    internal var mView: WeakReference<CreateBrandListContral.CreateBarndListView<Any>>? = null



    override fun init(view: CreateBrandListContral.CreateBarndListView<Any>) {
        mView = WeakReference<CreateBrandListContral.CreateBarndListView<Any>>(view)
    }

    override fun detachView() {
        mView = null
    }

    /**
     * data goes to createBrandList unchanged, and brandListId also decides which default success
     * text is shown.
     */
    override fun createRecommendBrandList(data: String, brandListId: String) {
        if (mView != null && mView?.get() != null) {
            mView?.get()?.showLoading()
        }
        MallHttpManager.getInstance().createBrandList(data,brandListId,object :IRequestCallback{
            override fun onFailure(errorMsg: String?, errorCode: Int) {
                if (mView != null && mView?.get() != null) {
                    mView?.get()?.hideLoading()
                    if (!errorMsg.isNullOrEmpty()) {
                        try {
                            // A failure body may be JSON with a msg field. If it parses and msg is
                            // non-empty, that text is shown and the method returns. A parse
                            // exception is swallowed, so control falls through to the generic
                            // create-failed text.
                            val jsonToBean = GsonUtil.jsonToBean<DataBean>(
                                errorMsg,
                                DataBean::class.java
                            )
                            if (jsonToBean != null && !jsonToBean.msg.isNullOrEmpty()) {
                                mView?.get()?.createError(jsonToBean.msg)
                                return
                            }
                        } catch (e: Exception) {
                        }
                    }
                    mView?.get()?.createError(UIUtils.getString(R.string.mall_string_create_recommend_failed))
                }
            }

            override fun onSuccessful(result: NetworkOKResult?) {
                if (mView != null && mView?.get() != null) {
                    mView?.get()?.hideLoading()
                    val msg = result?.message
                    if (!msg.isNullOrEmpty()) {
                        try {
                            // On success, a non-empty data field from the body goes to
                            // createSuccess as it is. A missing or empty field, or a parse
                            // exception, leads to the default text chosen below.
                            val jsonToBean = GsonUtil.jsonToBean<DataBean>(
                                result?.message,
                                DataBean::class.java
                            )
                            if (jsonToBean != null && !jsonToBean.data.isNullOrEmpty()) {
                                mView?.get()?.createSuccess(jsonToBean.data)
                                return
                            }
                        } catch (e: Exception) {
                        }
                    }
                    // a non-empty id means an existing list was modified
                    if (brandListId.isNotEmpty()) {
                        // For example, brandListId "42" shows the modified text, while "" takes
                        // the else branch and shows the created text.
                        mView?.get()?.createSuccess(UIUtils.getString(R.string.mall_string_modify_recommend_success))
                    } else {
                        mView?.get()?.createSuccess(UIUtils.getString(R.string.mall_string_create_recommend_success))
                    }
                }
            }

            override fun onNetworkError(errorMsg: String?, errorCode: Int) {
                if (mView != null && mView?.get() != null) {
                    mView?.get()?.hideLoading()
                    // Network errors ignore errorMsg and errorCode and always show the generic
                    // network-error string.
                    mView?.get()?.createError(UIUtils.getString(R.string.toast_network_error))
                }
            }

        })
    }

    /**
     * Fetches one list's detail for editing. The success body is parsed as a whole into
     * ModifyRecommendBrandBean rather than into DataBean.
     */
    override fun loadRecommendBrandList(recommendBrandId: String) {
        if (mView != null && mView?.get() != null){
            mView?.get()?.showLoading()
        }
        MallHttpManager.getInstance().getRecommendBrandListDetail(recommendBrandId,object :IRequestCallback{
            override fun onFailure(errorMsg: String?, errorCode: Int) {
                if (mView != null && mView?.get() != null){
                    mView?.get()?.hideLoading()
                    if (!errorMsg.isNullOrEmpty()){
                        try {
                            // As in createRecommendBrandList, a non-empty msg from the failure
                            // body wins, and any other case ends at the data-error text.
                            val jsonToBean = GsonUtil.jsonToBean<DataBean>(errorMsg, DataBean::class.java)
                            if (jsonToBean != null && !jsonToBean.msg.isNullOrEmpty()){
                                mView?.get()?.loadRecommendBrandError(jsonToBean.msg)
                                return
                            }
                        } catch (e: Exception) {
                        }
                    }
                    mView?.get()?.loadRecommendBrandError(UIUtils.getString(R.string.toast_data_error))
                }
            }

            override fun onSuccessful(result: NetworkOKResult?) {
                if (mView != null && mView?.get() != null) {
                    mView?.get()?.hideLoading()
                    if (!result?.message.isNullOrEmpty()){
                        try {
                            val jsonToBean = GsonUtil.jsonToBean<ModifyRecommendBrandBean>(result?.message, ModifyRecommendBrandBean::class.java)
                            // Any non-null parse result is shown without checking its fields. A
                            // null result, an empty message or an exception falls through to the
                            // data-error text.
                            if (jsonToBean != null){
                                mView?.get()?.showRecommendBrand(jsonToBean)
                                return
                            }
                        } catch (e: Exception) {
                        }
                    }
                    mView?.get()?.loadRecommendBrandError(UIUtils.getString(R.string.toast_data_error))
                }
            }

            override fun onNetworkError(errorMsg: String?, errorCode: Int) {
                if (mView != null && mView?.get() != null) {
                    mView?.get()?.hideLoading()
                    // Network errors go to a separate view callback that carries no message, so
                    // the view decides how to present them.
                    mView?.get()?.loadRecommendBrandNewWork()
                }
            }

        })
    }
}
