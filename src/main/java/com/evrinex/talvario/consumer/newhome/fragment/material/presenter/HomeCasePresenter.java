/*
 * Connects a HomeCaseView to a HomeModelImpl: the constructor creates the model and registers
 * itself as the model's callback, loadCases passes the query map on, and each callback is
 * forwarded unchanged to the view.
 */
package com.evrinex.talvario.consumer.newhome.fragment.material.presenter;

import com.evrinex.talvario.consumer.newhome.fragment.material.contract.HomeCaseContract;
import com.evrinex.talvario.consumer.newhome.fragment.material.model.HomeModelImpl;
import com.evrinex.talvario.consumer.newhome.fragment.material.model.entity.MaterialHomeCaseBean;

import java.util.HashMap;

public class HomeCasePresenter implements HomeCaseContract.HomeCasePresenterCallback {
    HomeCaseContract.HomeCaseView view;
    HomeCaseContract.HomeCaseModel model;

    public HomeCasePresenter(HomeCaseContract.HomeCaseView view) {
        model = new HomeModelImpl();
        // The presenter registers before any request is made, so the model has a callback from its
        // first load onward.
        model.setPresenter(this);
        setView(view);
    }

    public void setView(HomeCaseContract.HomeCaseView view) {
        this.view = view;
    }

    /**
     * The view is used without a null check, so these callbacks need setView to have received a
     * non-null view.
     */
    @Override
    public void onCaseLoaded(MaterialHomeCaseBean materialHomeCaseBean) {
        view.getExcellentCase(materialHomeCaseBean);
    }

    @Override
    public void onCaseLoadFailed(String error) {
        view.getExcellentCaseFailed(error);
    }

    @Override
    public void onOperationFailed(String msg) {
        view.operationFailed(msg);
    }

    /**
     * The map is passed to the model only when a model is present.
     */
    public void loadCases(HashMap<String,String> option) {
        if (view!=null){
        }
        if (model!=null){
            model.loadCases(option);
        }
    }
}
