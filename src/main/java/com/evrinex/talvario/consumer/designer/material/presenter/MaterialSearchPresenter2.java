/*
 * Relays between MaterialListModel and FollowView. search, loadData and toggleFollow go straight
 * to the model, which calls back into this presenter with results or messages that are passed to
 * the view. Search results also carry facet data. A non-empty brand facet list is serialised and
 * stored in MaterialFilterState; otherwise the stored string is reused. After release both fields
 * are null, and any further request or model callback throws NullPointerException.
 */
package com.evrinex.talvario.consumer.designer.material.presenter;

import android.app.Activity;

import com.evrinex.talvario.consumer.constants.MaterialFilterState;
import com.evrinex.talvario.consumer.designer.material.contract.FollowContract;
import com.evrinex.talvario.consumer.designer.material.model.MaterialListModel;
import com.evrinex.talvario.consumer.designer.material.model.entity.FacetResult;
import com.evrinex.talvario.consumer.designer.material.model.entity.FollowListBean;
import com.evrinex.talvario.consumer.designer.material.model.entity.Material;
import com.evrinex.talvario.consumer.designer.material.model.entity.SearchResultEntity;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;

import java.util.List;

public class MaterialSearchPresenter2 implements FollowContract.FollowPresenter {
    private MaterialListModel model;
    private FollowContract.FollowView view;

    public MaterialSearchPresenter2(Activity activity, FollowContract.FollowView view) {
        // The model is given this presenter as its callback, which is how every result method
        // below gets called.
        this.model = new MaterialListModel(this);
        this.view = view;
    }

    /**
     * 网络连接正常的时候获取 搜索的数据
     *
     * @param resultEntity
     */
    @Override
    public void onSearchResult(SearchResultEntity resultEntity) {
        String style;

        List<Material> data = resultEntity.getItems();
        FacetResult entity = resultEntity.getFacetResults();
        int total = resultEntity.getTotal();
        //有品牌筛选结果时保存，否则使用保存过的结果
        if (entity != null && entity.getBrandsIdsSearchString() != null && entity.getBrandsIdsSearchString().size() > 0) {
            style = GsonUtil.beanToString(entity);
            MaterialFilterState.setStyleName(style);
        } else {
            style = MaterialFilterState.getStyleName();
        }

        //显示数据
        view.showMaterialList(data, style, total);

        // call the view show display status
        view.hideLoading();

    }

    @Override
    public void searchMaterials(String throwable) {

        // The message is shown first, and the loading state is ended afterwards.
        view.showMaterialListError(throwable);
        // call the view show display status
        view.hideLoading();

    }

    @Override
    public void followMaterial(String throwable) {
        // This failure path matches the search one: show the message, then end the loading state.
        view.showMaterialListError(throwable);
        // call the view show display status
        view.hideLoading();
    }


    public void search(int start, String brandIds, String shapeId, String areaId) {
        model.loadMaterials(start, brandIds, shapeId, areaId);
    }

    public void loadData() {
        model.loadFollowList();
    }

    @Override
    public void saveFollowIds(FollowListBean followIds) {
        // The favourite list is passed to the view unchanged.
        view.showFollowIds(followIds);
    }

    @Override
    public void unfollowMaterial(String materialId) {
        // The id is passed to the view's error method getFollowIdsError, the same one
        // loadMaterialList uses for its message.
        view.getFollowIdsError(materialId);
    }

    @Override
    public void loadMaterialList(String error) {
        view.getFollowIdsError(error);

    }


    public void toggleFollow(boolean b, String styleId) {
        model.toggleFollow(b, styleId);
    }


    @Override
    public void requestFollowList() {
        // This is forwarded with no arguments, and loadFollowIds below sends the failure message
        // to doFollowError.
        view.doFollow();
    }

    @Override
    public void loadFollowIds(String message) {

        view.doFollowError(message);
    }

    @Override
    public void onFollowIdsError(String error) {
    }

    public void release() {
        if (model != null) {
            model = null;
        }
        if (view != null) {
            view = null;
        }
    }


}
