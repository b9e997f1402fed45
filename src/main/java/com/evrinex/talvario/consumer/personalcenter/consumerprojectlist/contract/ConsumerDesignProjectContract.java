/*
 * Contract for the design-project detail screen: the Presenter loads detail data for a given
 * project id and the View receives the resulting DecorationDetailBean to render.
 */
package com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.contract;

import com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.entity.DecorationDetailBean;
import com.evrinex.talvario.shared.framework.base.BasePresenter;
import com.evrinex.talvario.shared.framework.base.BaseView;

public interface ConsumerDesignProjectContract {

    interface View extends BaseView {

        void refreshDesignDetailView(DecorationDetailBean decorationDetailBean);

    }

    interface Presenter extends BasePresenter {

        void loadDesignDetailData(String projectId);

    }

}
