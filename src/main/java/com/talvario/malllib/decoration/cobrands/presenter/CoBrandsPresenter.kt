/*
 * Loads one page of co-brands over the network and routes the outcome to a weakly held view. init
 * must be called first so the view is stored and given this presenter. getCoBrandList then issues
 * the request. Each callback checks that the view is still attached and alive, parses the JSON
 * reply, decides whether more pages exist and hides the loading state. detachView drops the
 * reference, so later callbacks do nothing.
 */
package com.talvario.malllib.decoration.cobrands.presenter

import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult
import com.talvario.malllib.decoration.cobrands.entity.CoBrandItemEntity
import com.talvario.malllib.decoration.cobrands.entity.CoBrandsEntity
import com.talvario.malllib.net.MallHttpManager

import java.lang.ref.WeakReference

public class CoBrandsPresenter : CoBrandsContract.Presenter {
    /**
     * Weak so that a pending request does not keep the view alive; null before init and after
     * detachView.
     */
    internal var mView: WeakReference<CoBrandsContract.View>? = null
    private val mProducts = ArrayList<CoBrandItemEntity>()

    override fun init(fragment: CoBrandsContract.View) {
        mView = WeakReference(fragment)
        mView?.get()?.setPresenter(this)
    }


    override fun getCoBrandList(limit: Int, offset: Int) {
        MallHttpManager.getInstance().getCoBrandList("", offset, limit, object :IRequestCallback{
            override fun onSuccessful(result: NetworkOKResult?) {
                if (mView != null && mView?.get() != null) {
                    if (result != null) {
                        val coBrandsEntity = GsonUtil.jsonToBean<CoBrandsEntity?>(
                            result.message,
                            CoBrandsEntity::class.java
                        )
                        if (coBrandsEntity != null) {
                            if (!coBrandsEntity.rows.isEmpty()) {
                                var haveMore = true
                                // Example: offset 20 with 10 rows and count 30 gives 30 >= 30, so
                                // there are no more pages; with count 35, haveMore stays true.
                                if (offset + coBrandsEntity.rows.size >= coBrandsEntity.count) {
                                    haveMore = false
                                }
                                mView?.get()?.showCoBrandList(coBrandsEntity.rows, haveMore)
                            } else if (offset == 0) {
                                mView?.get()?.showEmtpyView()
                            }
                        } else {
                            mView?.get()?.showEmtpyView()
                        }
                    }
                    mView?.get()?.hideLoading()
                }

            }

            override fun onFailure(errorMessage: String, errorCode: Int) {
                if (mView != null && mView?.get() != null) {
                    mView?.get()?.hideLoading()
                    mView?.get()?.showLoadProductError()
                }
            }

            override fun onNetworkError(errorMessage: String, errorCode: Int) {
                if (mView != null && mView?.get() != null) {
                    mView?.get()?.hideLoading()
                    mView?.get()?.showNetworkError()
                }
            }
        })
    }

    override fun detachView() {
        mView = null
    }
}
