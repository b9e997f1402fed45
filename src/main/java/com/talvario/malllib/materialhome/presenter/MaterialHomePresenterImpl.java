/*
 * Fetches material home data via MallHttpManager and reports it to the bound view: loading shows
 * before the request and hides when it returns, then data, an empty state, a load error or a
 * network error follows. Every callback checks the view field for null, so a result arriving after
 * unbindView is dropped.
 */
package com.talvario.malllib.materialhome.presenter;

import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.materialhome.entity.MaterialHome;
import com.talvario.malllib.net.MallHttpManager;

public class MaterialHomePresenterImpl implements MaterialHomePresenter {

    /**
     * Null until bindView and again after unbindView; the asynchronous callbacks read it when the
     * response arrives, not when the request is made.
     */
    private MaterialHomeView view;

    @Override
    public void getMaterialHomeData() {
        if (null != view) {
            view.showLoading();
        }
        MallHttpManager.getInstance().getMaterialHomeData(new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (null != view) {
                    view.hideLoading();
                    if (null != result) {
                        // The response message is parsed as JSON into MaterialHome; a null parse
                        // result, like a null network result, shows the empty state instead of
                        // data.
                        MaterialHome data = GsonUtil.jsonToBean(result.getMessage(), MaterialHome.class);
                        if (null != data) {
                            view.showMaterialHomeData(data);
                        } else {
                            view.showEmpty();
                        }
                    } else {
                        view.showEmpty();
                    }
                }


            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                if (null != view) {
                    view.hideLoading();
                    view.showLoadDataError();
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                if (null != view) {
                    view.hideLoading();
                    view.showNetworkError();
                }
            }

        });

    }

    @Override
    public void bindView(MaterialHomeView view) {
        this.view = view;
    }

    @Override
    public void unbindView() {
        view = null;
    }
}
