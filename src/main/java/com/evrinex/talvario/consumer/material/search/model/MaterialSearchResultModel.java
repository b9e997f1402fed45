/*
 * Search Model that sends the parameter map through the shared HTTP manager and turns the
 * asynchronous outcome into one Presenter call: a parsed result, a search error or a network
 * error. The Presenter reference is read inside each callback, so detaching before the response
 * arrives silently drops it.
 */
package com.evrinex.talvario.consumer.material.search.model;

import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.consumer.material.search.contact.MaterialSearchResultContact;
import com.evrinex.talvario.consumer.material.search.model.entity.SearchResultEntity;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.netease.nim.uikit.common.util.string.StringUtil;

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
    public void search(HashMap<String, String> params) {
        MPServerHttpManager.getInstance().searchProducts(params, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                // A success with a null result or an empty message body reaches no Presenter
                // method at all, so the View hears nothing for that request.
                if (mPresenter != null && result != null && !StringUtil.isEmpty(result.getMessage())) {
                    // The message text is treated as the JSON body and mapped onto
                    // SearchResultEntity by GsonUtil.
                    SearchResultEntity returnObj =
                            GsonUtil.jsonToBean(result.getMessage(), SearchResultEntity.class);
                    mPresenter.showSearchResult(returnObj);
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                // errorMessage and errorCode are dropped in both failure paths; the Presenter
                // learns only which kind of failure occurred.
                if (mPresenter != null) mPresenter.showSearchError();
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                if (mPresenter != null) mPresenter.showNetworkError();
            }
        });
    }
}
