/*
 * Loads a material list from getMiniProducts and a case list from searchComments3d, and hands the
 * results to the presenter given in setPresenter. Each load reports through its own pair of
 * presenter callbacks. Every kind of failure, whether an empty body, rejected data, a server
 * failure or a network error, ends in that load's single failure callback, differing only in
 * message text. cancel clears the presenter, and since each callback checks it for null, responses
 * arriving after cancel are dropped. setPresenter has to be called before a load for any result to
 * be delivered.
 */
package com.evrinex.talvario.consumer.newhome.fragment.material.model;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.api.ConsumerApi;
import com.evrinex.talvario.consumer.designer.material.model.entity.MaterialListBean;
import com.evrinex.talvario.consumer.newhome.fragment.material.contract.MaterialContract;
import com.evrinex.talvario.consumer.newhome.fragment.material.model.entity.MaterialHomeCaseBean;
import com.evrinex.talvario.consumer.router.utils.MaterialTools;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.util.HashMap;

public class MaterialModelImpl implements MaterialContract.MaterialModel {

    private MaterialContract.MaterialPresenterCallback presenter;

    @Override
    public void setPresenter(MaterialContract.MaterialPresenterCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public void cancel() {
        // Clearing the reference is the only effect of cancel: the network request is not stopped
        // here, but its callbacks find no presenter and return without calling anything.
        presenter = null;
    }

    @Override
    public void loadMaterials(HashMap<String, String> params) {
        ConsumerApi.Companion.getInstance().getMiniProducts(params, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult response) {
                // An empty or missing body is reported to the view as a data error.
                if (response == null || StringUtils.isEmpty(response
                        .getMessage())) {
                    if (presenter != null) {
                        presenter.onMaterialsFailed(UIUtils.getString(R.string.string_data_error));
                    }
                    return;
                }
                // MaterialTools.isSuccess decides whether the parsed bean counts as a success;
                // anything it rejects is reported with the same data-error text as an empty body.
                MaterialListBean materialListBean = GsonUtil.jsonToBean(response
                        .getMessage(), MaterialListBean.class);
                if (MaterialTools.isSuccess(materialListBean)) {
                    if (presenter != null) {
                        // Only the items list is forwarded, not the whole bean.
                        presenter.onMaterialsLoaded(materialListBean.items);
                    }
                } else {
                    if (presenter != null) {
                        presenter.onMaterialsFailed(UIUtils.getString(R.string.string_data_error));
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg, int responseCode) {
                if (presenter != null) {
                    presenter.onMaterialsFailed("模型获取失败");
                }
            }

            @Override
            public void onNetworkError(String errorMsg, int responseCode) {
                if (presenter != null) {
                    presenter.onMaterialsFailed(UIUtils.getString(R.string.toast_network_error));
                }
            }
        });
    }

    @Override
    public void loadCases(HashMap<String, String> params) {
        // Calls the same searchComments3d endpoint as HomeModelImpl.loadCases but maps results
        // differently: an empty body becomes a failure instead of a null result, and network
        // errors go to onCasesFailed instead of a separate callback.
        ConsumerApi.Companion.getInstance().searchComments3d(params, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult response) {

                // As in loadMaterials, an empty body is reported as a data error.
                if (response == null || StringUtils.isEmpty(response
                        .getMessage())) {
                    if (presenter != null) {
                        presenter.onCasesFailed(UIUtils.getString(R.string.string_data_error));
                    }
                    return;
                }

                MaterialHomeCaseBean homeCaseBean = null;
                // The catch turns any parse exception into onCasesFailed, so malformed JSON never
                // reaches onCasesLoaded.
                try {
                    homeCaseBean = GsonUtil.jsonToBean(response
                            .getMessage(), MaterialHomeCaseBean.class);
                } catch (Exception e) {
                    if (presenter != null) {
                        presenter.onCasesFailed(UIUtils.getString(R.string.string_data_error));
                    }
                    return;
                }
                // A null bean is reported as a data error. Only the case list is passed on, not the
                // whole bean.
                if (presenter != null && homeCaseBean != null) {
                    presenter.onCasesLoaded(homeCaseBean.getCases());
                } else if (presenter != null) {
                    presenter.onCasesFailed(UIUtils.getString(R.string.string_data_error));
                }
            }

            @Override
            public void onFailure(String errorMsg, int responseCode) {
                if (presenter != null) {
                    // A server failure gets a fixed literal message, while network errors use the
                    // toast_network_error resource; both go to onCasesFailed, so the presenter can
                    // tell them apart only by text.
                    presenter.onCasesFailed("数据获取失败");
                }
            }

            @Override
            public void onNetworkError(String errorMsg, int responseCode) {
                if (presenter != null) {
                    presenter.onCasesFailed(UIUtils.getString(R.string.toast_network_error));
                }
            }
        });
    }
}
