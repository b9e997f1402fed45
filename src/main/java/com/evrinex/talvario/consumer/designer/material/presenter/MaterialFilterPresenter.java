/*
 * Connects a filter view to MaterialFilterModel. loadFilters shows the loading state and then asks
 * the model, which answers through this presenter as its Callback with either onFilterDetailLoaded
 * or onFilterDetailError. Both outcomes end the loading state, and success first hands the list to
 * the view.
 */
package com.evrinex.talvario.consumer.designer.material.presenter;

import android.app.Activity;

import com.evrinex.talvario.consumer.designer.material.contract.MaterialFilterContract;
import com.evrinex.talvario.consumer.designer.material.model.MaterialFilterModel;
import com.evrinex.talvario.consumer.designer.material.model.entity.MaterialFilterDetailItemBean;

import java.util.List;

public class MaterialFilterPresenter implements MaterialFilterContract.Callback {
    private MaterialFilterContract.MaterialFilterView view;
    private MaterialFilterModel model = null;


    public MaterialFilterPresenter(Activity activity, MaterialFilterContract.MaterialFilterView view) {
        // The model is given this presenter as its callback, so model results come back here.
        this.model = new MaterialFilterModel(this);
        this.view = view;
    }

    public void loadFilters() {
        // call the view show loading status
        view.showLoading();
        model.loadFilters();
    }

    @Override
    public void loadFilterDetail(String categoryCodeName) {
    }

    @Override
    public void onFilterDetailLoaded(List<MaterialFilterDetailItemBean> filterDetailData) {
        // call the view refresh data to display
        view.showList(filterDetailData);
        // call the view show display status
        view.hideLoading();

    }

    @Override
    public void onFilterDetailError(String message) {
        // call the view leave the loading status
        view.hideLoading();
    }


    /**
     * After release both fields are null, so a later loadFilters or model callback would throw
     * NullPointerException.
     */
    public void release() {
        if (model != null) {
            model = null;
        }
        if (view != null) {
            view = null;
        }
    }


}
