/*
 * Defines the roles for loading home cases: the presenter asks a HomeCaseModel to loadCases with a
 * query map, the model reports back through HomeCasePresenterCallback, and the presenter forwards
 * each result to HomeCaseView.
 */
package com.evrinex.talvario.consumer.newhome.fragment.material.contract;

import com.evrinex.talvario.consumer.newhome.fragment.material.model.entity.MaterialHomeCaseBean;
import com.evrinex.talvario.shared.framework.base.BaseView;

import java.util.HashMap;

public interface HomeCaseContract {
    interface  HomeCaseView extends BaseView{
        void getExcellentCase( MaterialHomeCaseBean materialHomeCaseBean);
        void getExcellentCaseFailed(String error);
        void operationFailed(final String msg);

    }
    interface HomeCasePresenterCallback{
        void onCaseLoaded(  MaterialHomeCaseBean materialHomeCaseBean);
        void onCaseLoadFailed(String error);
        void onOperationFailed(final String msg);


    } interface HomeCaseModel{
        /**
         * Has to be called before loadCases so the model has a callback to report to.
         */
        void setPresenter(HomeCasePresenterCallback presenterCallback);
        void loadCases(HashMap<String, String> map);

    }
}
