/*
 * Pairs the project list screen with its presenter. The presenter loads the first or next page of
 * demand projects and pushes the results to the view as a replacement or an append, or signals
 * empty, network or load errors. It also opens a detail screen for a tapped list item, found by
 * its position.
 */
package com.evrinex.talvario.consumer.consumer.project.contract;

import com.evrinex.talvario.consumer.consumer.project.entity.DemandRetrieveRspList;
import com.evrinex.talvario.consumer.consumer.project.entity.MainProject;
import com.evrinex.talvario.shared.framework.base.BasePresenter;
import com.evrinex.talvario.shared.framework.base.BaseView;

import java.util.List;

public interface ConsumerProjectContract {

    interface View extends BaseView {

        void refreshProjectListView(List<DemandRetrieveRspList> demandRetrieveRspLists);

        /**
         * Receives only the newly fetched page, not the list accumulated so far.
         */
        void addMoreProjectListView(List<DemandRetrieveRspList> demandRetrieveRspLists);

        void showEmpty();

        /**
         * Display loading network error
         */
        void showNetworkError();

        void showLoadDataError();
    }

    interface Presenter extends BasePresenter {

        /**
         * Load the first page data
         */
        void refreshProjectList();

        /**
         * Load the next page of data
         */
        void loadMoreProjectList();

        void navigateToDesignDetail(List<DemandRetrieveRspList> mDesignDetailsList, int position);

        void navigateToConstructionDetail(List<MainProject> mConstructionList, int position);

    }
}
