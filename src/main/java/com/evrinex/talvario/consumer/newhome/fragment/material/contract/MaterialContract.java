/*
 * Defines the roles for two separate loads: MaterialModel fetches materials and cases, reports
 * each one's success or failure to MaterialPresenterCallback, and the presenter maps those results
 * onto MaterialView.
 */
package com.evrinex.talvario.consumer.newhome.fragment.material.contract;

import com.evrinex.talvario.consumer.designer.material.model.entity.Material;
import com.evrinex.talvario.consumer.newhome.fragment.material.model.entity.CasesBean;
import com.evrinex.talvario.shared.framework.base.BaseView;

import java.util.HashMap;
import java.util.List;

/**
 * mvp模式下
 */
public interface MaterialContract {
    interface MaterialView extends BaseView {
        void showError(String error);

        void showCases(List<CasesBean> list);
        void showMaterials(List<Material> list);


    }

    interface MaterialPresenterCallback {
        void onCasesLoaded(List<CasesBean> list);

        void onCasesFailed(String error);

        void onMaterialsLoaded(List<Material> materials);
        void onMaterialsFailed(String error);
    }

    interface MaterialModel {
        void setPresenter(MaterialPresenterCallback presenterCallback);
        /**
         * Materials and cases are requested independently, each with its own option map.
         */
        void loadMaterials(HashMap<String,String> option);
        void loadCases(HashMap<String,String> option);

        /**
         * MaterialPresenter.detach calls this before it drops its reference to the model.
         */
        void cancel();
    }
}
