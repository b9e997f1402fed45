/*
 * Issues material list, favorite id and follow toggle requests, and routes each reply to the
 * FollowContract.FollowPresenter given at construction. loadMaterials builds one of three
 * parameter sets from its type argument, reading filter and search state from the static
 * MaterialFilterState. When MaterialTools.isSuccess accepts a toggleFollow reply, the presenter's
 * requestFollowList is called. Each failure and network error is forwarded as text to its own
 * presenter method.
 */
package com.evrinex.talvario.consumer.designer.material.model;

import com.evrinex.talvario.consumer.constants.AppConstants;
import com.evrinex.talvario.consumer.constants.MaterialFilterState;
import com.evrinex.talvario.consumer.common.api.ConsumerApi;
import com.evrinex.talvario.consumer.designer.material.api.MaterialApi;
import com.evrinex.talvario.consumer.designer.material.contract.FollowContract;
import com.evrinex.talvario.consumer.designer.material.model.entity.BaseBean;
import com.evrinex.talvario.consumer.designer.material.model.entity.FollowListBean;
import com.evrinex.talvario.consumer.designer.material.model.entity.SearchResultEntity;
import com.evrinex.talvario.consumer.router.utils.MaterialTools;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.util.HashMap;

/**
 * 服务器 model
 */
public class MaterialListModel {

    private FollowContract.FollowPresenter view;

    public MaterialListModel(FollowContract.FollowPresenter view) {
        this.view = view;
    }

    /**
     * 加载商品列表数据
     *
     * @param page     页入参
     * @param sort     排序入参
     * @param brandIds 品牌id入参
     */
    public void loadMaterials(final int page, String sort, final String brandIds, String type) {

        // Only the filter branch uses this, appending each category id from MaterialFilterState in
        // list order.
        String categoriesIds = "";
        HashMap<String, String> param = new HashMap<>();

        // "filter" and "search" choose their branches. Null or any other type falls to the last
        // branch, which alone uses sort and brandIds. All three send order desc and offset page
        // times ten with limit ten, so page 2 asks for offset 20.
        if (type != null && type.equals("filter")) {
            for (int i = 0; i < MaterialFilterState.getCategoryIds().size(); i++) {
                categoriesIds += MaterialFilterState.getCategoryIds().get(i);
            }

            param.put("order", "desc");
            param.put("tenant", "ezhome");
            param.put("l", "zh_CN");
            param.put("branch", "");
            param.put("status", "1");
            param.put("treeId", "front-category-root");
            param.put("offset", String.valueOf(page * 10));
            param.put("limit", String.valueOf(10));

            // For either of the two labels checked, the filter ids go under "attributeIds". A null
            // or other filter type sends them as "brandsIds".
            if (MaterialFilterState.getFilterType() != null &&
                    (MaterialFilterState.getFilterType().equals("套餐") ||
                            MaterialFilterState.getFilterType().equals("风格"))) {
                param.put("attributeIds", MaterialFilterState.getFilterIds());
            } else {
                param.put("brandsIds", MaterialFilterState.getFilterIds());
            }

            param.put("categoriesIds", categoriesIds);
        } else if (type != null && type.equals("search")) {
            param.put("order", "desc");
            param.put("tenant", "ezhome");
            param.put("l", "zh_CN");
            param.put("branch", "");
            param.put("status", "1");
            param.put("treeId", "front-category-root");
            param.put("offset", String.valueOf(page * 10));
            param.put("limit", String.valueOf(10));
            // The search text is sent under the key "t".
            param.put("t", MaterialFilterState.getSearchText());
        } else {
            param.put("order", "desc");
            param.put("tenant", "ezhome");
            param.put("l", "zh_CN");
            param.put("branch", "");
            param.put("status", "1");
            param.put("treeId", "front-category-root");
            param.put("offset", String.valueOf(page * 10));
            param.put("limit", String.valueOf(10));

            // sort is sent only when it equals AppConstants.creationTimeKey.
            if (sort.equals(AppConstants.creationTimeKey)) {
                param.put("sort", sort);
            }

            // A null brandIds leaves the key out.
            if (brandIds != null) {
                param.put("brandsIds", brandIds);
            }

        }

        ConsumerApi.Companion.getInstance().getMiniProducts(param, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                // A null result or message returns without telling the presenter.
                if (result == null || result.getMessage() == null) return;
                SearchResultEntity searchResultEntity = GsonUtil.jsonToBean(result.getMessage(),
                        SearchResultEntity.class);
                view.onSearchResult(searchResultEntity);
            }

            @Override
            public void onFailure(String s, int i) {
                // Server failures go to searchMaterials and network errors to followMaterial, each
                // with the message text.
                view.searchMaterials(s);
            }

            @Override
            public void onNetworkError(String s, int i) {
                view.followMaterial(s);
            }
        });
    }

    /**
     * 加载喜爱列表
     */
    public void loadFollowList() {
        ConsumerApi.Companion.getInstance().getFavoriteIds(new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {

                FollowListBean bean = GsonUtil.jsonToBean(result.getMessage(), FollowListBean.class);
                // The presenter gets the ids only when MaterialTools.isSuccess accepts the parsed
                // bean; otherwise nothing is reported.
                if (MaterialTools.isSuccess(bean)) {
                    view.saveFollowIds(bean);
                }
            }

            @Override
            public void onFailure(String s, int i) {
                view.unfollowMaterial(s);
            }

            @Override
            public void onNetworkError(String s, int i) {
                view.loadMaterialList(s);
            }
        });
    }

    /**
     * isFollow is the current state. False adds the material to favorites and true removes it, as
     * routed in sendFollowRequest.
     */
    public void toggleFollow(final boolean isFollow, final String id) {

        IRequestCallback requestCallback = new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                BaseBean baseBean = GsonUtil.jsonToBean(
                        result.getMessage(), BaseBean.class);
                if (MaterialTools.isSuccess(baseBean)) {
                    view.requestFollowList();
                }
            }

            @Override
            public void onFailure(String s, int i) {
                view.loadFollowIds(s);
            }

            @Override
            public void onNetworkError(String s, int i) {
                view.onFollowIdsError(s);
            }
        };

        sendFollowRequest(isFollow, id, requestCallback);
    }

    /**
     * Protected so a subclass can change how the request is sent. False calls
     * MaterialApi.loadProductDetail, which posts an add-favorite with the token as sid. True calls
     * loadProductWithToken, which deletes the favorite with the token as a header.
     */
    protected void sendFollowRequest(boolean isFollow, String id, IRequestCallback requestCallback) {
        if (!isFollow) {
            MaterialApi.loadProductDetail(id, requestCallback);
        } else {
            MaterialApi.loadProductWithToken(id, requestCallback);
        }
    }
}
