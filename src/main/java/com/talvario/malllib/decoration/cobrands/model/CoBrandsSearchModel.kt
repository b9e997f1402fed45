/*
 * Fetches one page of co-brands matching a keyword through MallHttpManager and reports the result
 * to the attached presenter. The presenter is kept between attach and detach, and the null-safe
 * calls drop any response that arrives after detach. On success the JSON message is parsed into
 * CoBrandsEntity, and haveMore compares the rows received so far with the total count.
 */
package com.talvario.malllib.decoration.cobrands.model

import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult
import com.talvario.malllib.decoration.cobrands.entity.CoBrandsEntity
import com.talvario.malllib.decoration.cobrands.presenter.CoBrandsSearchContact
import com.talvario.malllib.net.MallHttpManager

class CoBrandsSearchModel  : CoBrandsSearchContact.Model {
    private var mPresenter: CoBrandsSearchContact.Presenter? = null
    override fun attach(presenter: CoBrandsSearchContact.Presenter?) {
        mPresenter = presenter
    }

    override fun detach() {
        mPresenter = null
    }

    override fun search(keyword: String?, offset: Int, limit: Int) {
        MallHttpManager.getInstance().getCoBrandList(keyword, offset, limit, object : IRequestCallback {
            override fun onFailure(message: String?, code: Int) {
                mPresenter?.searchError()
            }

            override fun onSuccessful(result: NetworkOKResult?) {
                // A null result or a null parse sends no callback, so the presenter gets neither
                // data nor an error.
                if(result != null){
                    val temp = GsonUtil.jsonToBean(
                        result.message,
                        CoBrandsEntity::class.java
                    )
                    if(temp != null){
                        // With offset 20, 20 rows and a count of 45, nextOffset is 40 and haveMore
                        // is true, but with a count of 40 it is false; rows!! throws if the parsed
                        // entity has no rows.
                        val nextOffset = offset + temp.rows!!.size
                        val haveMore: Boolean = nextOffset < temp.count

                        mPresenter?.searchOk(temp.rows!!.toMutableList(),haveMore)
                    }
                }
            }

            override fun onNetworkError(message: String?, code: Int) {
                mPresenter?.searchNetworkError()
            }
        })
    }
}
