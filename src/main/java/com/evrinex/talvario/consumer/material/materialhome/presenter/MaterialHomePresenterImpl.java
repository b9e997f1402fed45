/*
 * Fetches the material home data through MPServerHttpManager and turns each callback outcome into
 * exactly one view state after hiding the loading indicator. The bound view is the only shared
 * state: bindView sets it, unbindView clears it, and every step checks it for null, so a result
 * that arrives after unbinding is dropped.
 */
package com.evrinex.talvario.consumer.material.materialhome.presenter;

import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.consumer.material.materialhome.entity.MaterialHome;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

public class MaterialHomePresenterImpl implements MaterialHomePresenter {
    private MaterialHomeView view;

    @Override
    public void getMaterialHomeData() {
        if (view != null) {
            view.showLoading();
        }
        // The request is sent even when no view is bound; only the view updates are skipped.
        MPServerHttpManager.getInstance().getMaterialHomeData(new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (view != null) {
                    view.hideLoading();
                    if (result != null) {
                        // The response message is parsed as JSON into MaterialHome; a null result
                        // and a parse that yields null both lead to showEmpty instead of
                        // showMaterialHomeData.
                        MaterialHome materialHome = GsonUtil.jsonToBean(result.getMessage(), MaterialHome.class);
                        if (materialHome != null) {
                            view.showMaterialHomeData(materialHome);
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
                if (view != null) {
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

    /**
     * bind view
     *
     * @param materialHomeView view
     */
    @Override
    public void bindView(MaterialHomeView materialHomeView) {
        view = materialHomeView;
    }

    /**
     * unbind view
     */
    @Override
    public void unbindView() {
        view = null;
    }
}
