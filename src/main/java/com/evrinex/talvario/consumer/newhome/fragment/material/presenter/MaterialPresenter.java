/*
 * Connects a MaterialView to a MaterialModelImpl for two separate loads, materials and cases.
 * Material results hide the loading state before showing data or an error, while case results
 * leave it untouched. After detach clears the view and drops the model, loadCases and
 * loadMaterials do nothing, because both check the model for null.
 */
package com.evrinex.talvario.consumer.newhome.fragment.material.presenter;

import com.evrinex.talvario.consumer.designer.material.model.entity.Material;
import com.evrinex.talvario.consumer.newhome.fragment.material.contract.MaterialContract;
import com.evrinex.talvario.consumer.newhome.fragment.material.model.MaterialModelImpl;
import com.evrinex.talvario.consumer.newhome.fragment.material.model.entity.CasesBean;

import java.util.HashMap;
import java.util.List;

public class MaterialPresenter implements MaterialContract.MaterialPresenterCallback {
    MaterialContract.MaterialView view;
    MaterialContract.MaterialModel model;

    public MaterialPresenter(MaterialContract.MaterialView view) {
        model = new MaterialModelImpl();
        // The presenter registers as the callback before any load, so results from the first
        // request reach it.
        model.setPresenter(this);
        setView(view);
    }

    public void setView(MaterialContract.MaterialView view) {
        this.view = view;
    }

    /**
     * Call this when the view goes away: the model is cancelled before its reference is cleared,
     * and the load methods become no-ops afterwards.
     */
    public void detach() {
        view = null;
        if (model != null) {
            model.cancel();
            model = null;
        }
    }

    /**
     * The callbacks use the view without a null check, so a view must be set whenever the model
     * reports.
     */
    @Override
    public void onMaterialsLoaded(List<Material> materials) {
        view.hideLoading();
        view.showMaterials(materials);
    }

    @Override
    public void onCasesLoaded(List<CasesBean> list) {
           view.showCases(list);
    }

    @Override
    public void onCasesFailed(String error) {
        view.showError(error);
    }

    @Override
    public void onMaterialsFailed(String error) {
        view.hideLoading();
        view.showError(error);
    }

    /**
     * The request is forwarded only while a model exists, which means it is dropped after detach.
     */
    public void loadCases(HashMap<String,String> option) {
        if (view!=null){
        }
        if (model!=null){
            model.loadCases(option);
        }
    }
    /**
     * Like loadCases, this forwards only while a model exists; its result hides the loading state
     * in onMaterialsLoaded or onMaterialsFailed.
     */
    public void loadMaterials(HashMap<String,String> option) {
        if (view!=null){
        }
        if (model!=null){
            model.loadMaterials(option);
        }
    }
}
