/*
 * Requests cases through the searchComments3d API call and reports the outcome to the presenter
 * given in setPresenter. A non-empty response body is parsed into a MaterialHomeCaseBean and
 * passed to onCaseLoaded. A parse exception or a server failure goes to onCaseLoadFailed, while a
 * network error goes to the separate onOperationFailed callback. Every callback checks the
 * presenter for null, so a request made before setPresenter completes without calling anything.
 */
package com.evrinex.talvario.consumer.newhome.fragment.material.model;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.api.ConsumerApi;
import com.evrinex.talvario.consumer.newhome.fragment.material.contract.HomeCaseContract;
import com.evrinex.talvario.consumer.newhome.fragment.material.model.entity.MaterialHomeCaseBean;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.util.HashMap;

public class HomeModelImpl implements HomeCaseContract.HomeCaseModel {
    private HomeCaseContract.HomeCasePresenterCallback presenter;

    @Override
    public void setPresenter(HomeCaseContract.HomeCasePresenterCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadCases(HashMap<String, String> params) {
        ConsumerApi.Companion.getInstance().searchComments3d(params, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult response) {

                // An empty or missing body is not treated as a failure here: onCaseLoaded receives
                // null, so the presenter has to handle a null bean.
                if (response == null || StringUtils.isEmpty(response
                        .getMessage())) {
                    if (presenter != null) {
                        presenter.onCaseLoaded(null);
                    }
                    return;
                }

                MaterialHomeCaseBean homeCaseBean = null;
                try {
                    // Only a parse exception leads to onCaseLoadFailed; whatever the parser
                    // returns is passed on without a null check.
                    homeCaseBean = GsonUtil.jsonToBean(response
                            .getMessage(), MaterialHomeCaseBean.class);
                } catch (Exception e) {
                    if (presenter != null) {
                        presenter.onCaseLoadFailed(UIUtils.getString(R.string
                                .string_data_error));
                    }
                    return;
                }
                if (presenter != null) {
                    presenter.onCaseLoaded(homeCaseBean);
                }
            }

            @Override
            public void onFailure(String errorMsg, int responseCode) {
                if (presenter != null) {
                    // A server-side failure gets a fixed literal message rather than a string
                    // resource, and errorMsg and responseCode are not passed on.
                    presenter.onCaseLoadFailed("数据获取失败");
                }
            }

            @Override
            public void onNetworkError(String errorMsg, int responseCode) {
                if (presenter != null) {
                    presenter.onOperationFailed(UIUtils.getString(R.string.toast_network_error));
                }
            }
        });
    }

}
