/*
 * Loads brand catalogs and per-category recommended brands through MallHttpManager, then hands the
 * parsed results to the bound view. init stores the view in a WeakReference and detachView drops
 * it. Every callback first checks that the view is still reachable, so responses arriving after
 * detach, or after the view is collected, are ignored. Each callback hides loading, then routes to
 * a success, empty, error or network-error method. Failure bodies are parsed as DataBean JSON to
 * get a server message, falling back to a string resource.
 */
package com.talvario.malllib.decoration.createbrandlist.presenter

import com.evrinex.talvario.shared.components.common.entity.DataBean
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.components.common.utility.UIUtils
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult
import com.talvario.malllib.R
import com.talvario.malllib.decoration.createbrandlist.entity.CataLogsBean
import com.talvario.malllib.decoration.createbrandlist.entity.RecommendBrandBean
import com.talvario.malllib.net.MallHttpManager
import java.lang.ref.WeakReference

class AddRecommendBrandPresenter : AddRecommendBrandContral.Presenter {


    /**
     * Weak, so a pending request does not keep the view alive; it is null before init and after
     * detachView.
     */
    internal var mView: WeakReference<AddRecommendBrandContral.AddRecommendBarndView<Any>>? = null

    override fun init(view: AddRecommendBrandContral.AddRecommendBarndView<Any>) {
        mView = WeakReference(view)
    }

    override fun detachView() {
        mView = null
    }

    override fun loadRecommendClassify() {

        MallHttpManager.getInstance().getAllCatalogs(object : IRequestCallback {
            override fun onNetworkError(errorMsg: String?, errorCode: Int) {
                if (mView?.get() != null) {
                    mView?.get()?.hideLoading()
                    mView?.get()?.showNetWorkError()
                }
            }

            override fun onSuccessful(result: NetworkOKResult?) {
                if (mView?.get() != null) {
                    mView?.get()?.hideLoading()

                    // an empty response is ignored here
                    if (result != null && !result.message.isNullOrEmpty()) {
                        var cataLogsBeanList: List<CataLogsBean>? =
                                try {
                                    GsonUtil.jsonToArrayList<CataLogsBean>(result.message, CataLogsBean::class.java)
                                } catch (e: Exception) {
                                    null
                                }
                        // A parse exception and an empty array both report the catalog-failure
                        // string. If detachView ran meanwhile, the ?. calls skip the view.
                        if (cataLogsBeanList.isNullOrEmpty() || mView == null) {
                            mView?.get()?.loadRecommendClassifyFailed(UIUtils.getString(R.string.mall_load_catalogs_failed))
                            return
                        }

                        mView?.get()?.loadRecommendClassifySuccess(cataLogsBeanList)
                    }
                }
            }

            // Example: an errorMsg of {"msg":"out of stock"} shows that text, while an empty
            // errorMsg skips parsing and shows the catalog-failure string.
            override fun onFailure(errorMsg: String?, errorCode: Int) {
                if (mView?.get() != null) {
                    mView?.get()?.hideLoading()
                    if (errorMsg.isNullOrEmpty()) {
                        mView?.get()?.loadRecommendClassifyFailed(UIUtils.getString(R.string.mall_load_catalogs_failed))
                    } else {
                        // A body that is not a JSON object with msg either throws or yields a null
                        // msg, and both cases fall back to the resource string.
                        var dataBean: DataBean? = try {
                            GsonUtil.jsonToBean(errorMsg, DataBean::class.java)
                        } catch (e: Exception) {
                            null
                        }
                        if (dataBean?.msg != null) {
                            mView?.get()?.loadRecommendClassifyFailed(dataBean.msg)
                        } else {
                            mView?.get()?.loadRecommendClassifyFailed(UIUtils.getString(R.string.mall_load_catalogs_failed))
                        }
                    }
                }
            }

        })
    }

    /**
     * Fetches the brands for one catalog node; catLevel and catId are passed unchanged to
     * getCataLogsBrand.
     */
    override fun loadRecommendBrand(catLevel: String, catId: String) {
        MallHttpManager.getInstance().getCataLogsBrand(catLevel, catId, object : IRequestCallback {
            override fun onSuccessful(result: NetworkOKResult?) {
                if (mView?.get() != null) {
                    mView?.get()?.hideLoading()
                    // Unlike the catalog call, a null or blank message here is reported as a data
                    // error.
                    if (result != null && !result.message.isNullOrEmpty()) {
                        // The return runs only after a successful parse, so an empty array calls
                        // loadRecommendBrandEmpty, while a malformed body throws and falls through
                        // to the data-error message below.
                        try {
                            val list: List<RecommendBrandBean>? = GsonUtil.jsonToArrayList<RecommendBrandBean>(result.message, RecommendBrandBean::class.java)
                            if (list.isNullOrEmpty()) {
                                mView?.get()?.loadRecommendBrandEmpty()
                            } else {
                                mView?.get()?.loadRecommendBrandSuccess(list)
                            }
                            return
                        } catch (e: Exception) {
                        }
                    }
                    // missing, empty or unparsable response
                    mView?.get()?.loadRecommendBrandError(UIUtils.getString(R.string.toast_data_error))
                }
            }

            // Transport failures show the generic network error, and errorMsg and errorCode are
            // not used.
            override fun onNetworkError(errorMsg: String?, errorCode: Int) {
                if (mView?.get() != null) {
                    mView?.get()?.hideLoading()
                    mView?.get()?.showNetWorkError()
                }
            }

            override fun onFailure(errorMsg: String?, errorCode: Int) {
                if (mView?.get() != null) {
                    mView?.get()?.hideLoading()
                    if (errorMsg.isNullOrEmpty()) {
                        mView?.get()?.loadRecommendBrandError(UIUtils.getString(R.string.toast_data_error))
                    } else {
                        // Same DataBean fallback as for catalogs, but with the data-error string.
                        var dataBean: DataBean? = try {
                            GsonUtil.jsonToBean(errorMsg, DataBean::class.java)
                        } catch (e: Exception) {
                            null
                        }
                        if (dataBean?.msg != null){
                            mView?.get()?.loadRecommendBrandError(dataBean.msg)
                        } else {
                            mView?.get()?.loadRecommendBrandError(UIUtils.getString(R.string.toast_data_error))
                        }
                    }
                }
            }
        })
    }
}
