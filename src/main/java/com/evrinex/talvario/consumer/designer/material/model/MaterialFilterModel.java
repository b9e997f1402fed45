/*
 * Loads the category tree from ConsumerApi and reports to a MaterialFilterContract.Callback only
 * the entries whose id matches one of three AppConstants ids. loadFilters sends the request. On
 * success the JSON message is parsed with GsonUtil and narrowed by selectFilterItems before
 * onFilterDetailLoaded is called. The callback given to the constructor is used for every reply.
 */
package com.evrinex.talvario.consumer.designer.material.model;

import com.evrinex.talvario.consumer.constants.AppConstants;
import com.evrinex.talvario.consumer.common.api.ConsumerApi;
import com.evrinex.talvario.consumer.designer.material.contract.MaterialFilterContract;
import com.evrinex.talvario.consumer.designer.material.model.entity.MaterialFilterDetailBean;
import com.evrinex.talvario.consumer.designer.material.model.entity.MaterialFilterDetailItemBean;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MaterialFilterModel {

    private MaterialFilterContract.Callback view;

    /**
     * The callback is told about success and about errors (server failure or network error)
     * through separate methods.
     */
    public MaterialFilterModel(MaterialFilterContract.Callback view) {
        this.view = view;
    }

    public void loadFilters() {
        HashMap<String, String> param = new HashMap<>();
        param.put("t", "ezhome");
        param.put("l", "zh_CN");
        param.put("app", "fpweb");
        param.put("treeId", "front-category-root");

        ConsumerApi.Companion.getInstance().getCategories(param, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                // A null result or null message ends here silently, so the callback hears neither
                // success nor error.
                if (result == null || result.getMessage() == null) return;

                MaterialFilterDetailBean mBean = GsonUtil.jsonToBean(
                        result.getMessage(), MaterialFilterDetailBean.class);
                view.onFilterDetailLoaded(selectFilterItems(mBean));
            }

            // Server failures and network errors both reach the view through its error method.
            @Override
            public void onFailure(String s, int i) {
                view.onFilterDetailError(s);
            }

            @Override
            public void onNetworkError(String s, int i) {
                view.onFilterDetailError(s);
            }
        });
    }

    /**
     * Keeps the matching items in the order the server sent them. If no id matches, an empty list
     * is passed on.
     */
    private List<MaterialFilterDetailItemBean> selectFilterItems(MaterialFilterDetailBean filterDetailBean) {
        List<MaterialFilterDetailItemBean> itemBeans = new ArrayList<>();
        for (int i = 0; i < filterDetailBean.getItems().size(); i++) {
            // The value compared is the item's id, despite the variable name.
            String name = filterDetailBean.getItems().get(i).getId();
            if (name.equals(AppConstants.uuidSeptenary) ||
                    name.equals(AppConstants.uuidOctonary) ||
                    name.equals(AppConstants.uuidNonary)) {
                itemBeans.add(filterDetailBean.getItems().get(i));
            }
        }
        return itemBeans;
    }
}
