/*
 * Sends a product search to MallHttpManager with an already built query map and turns the
 * asynchronous callback into one of three presenter calls: a parsed SearchResultEntity, a search
 * error or a network error. The presenter reference is read only when the callback fires, so
 * calling detachPresenter before the response arrives silences all three outcomes.
 */
package com.talvario.malllib.search.model;

import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.net.MallHttpManager;
import com.talvario.malllib.search.contact.MaterialSearchResultContact;
import com.talvario.malllib.search.model.entity.SearchResultEntity;

import java.util.HashMap;

public class MaterialSearchResultModel implements MaterialSearchResultContact.Model {

    MaterialSearchResultContact.Presenter mPresenter;

    @Override
    public void attachPresenter(MaterialSearchResultContact.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void detachPresenter() {
        mPresenter = null;
    }

    @Override
    public void search(HashMap<String, String> queries) {
        MallHttpManager.getInstance().searchProducts(queries, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                // A success with a null result or an empty message is ignored, so the presenter
                // hears nothing at all in that case.
                if(mPresenter != null && networkOKResult != null && !StringUtils.isEmpty(networkOKResult.getMessage())) {
                    SearchResultEntity result = GsonUtil.jsonToBean(networkOKResult.getMessage(), SearchResultEntity.class);
                    mPresenter.showSearchResult(result);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                if(mPresenter != null) {
                    mPresenter.showSearchError();
                }
            }

            @Override
            public void onNetworkError(String msg, int code) {
                if(mPresenter != null) {
                    mPresenter.showNetworkError();
                }
            }
        });
    }
}
