/*
 * Contract for the consumer project list: the Presenter refreshes or pages the list and handles
 * opening a construction or design detail, and the View shows a new list or appends more items.
 */
package com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.contract;

import com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.entity.MainProject;
import com.evrinex.talvario.shared.framework.base.BasePresenter;
import com.evrinex.talvario.shared.framework.base.BaseView;

import java.util.List;

public interface ConsumerProjectContract {

    interface View extends BaseView {

        void refreshProjectListView(List<MainProject> mConsumerProjectList);

        void addMoreProjectListView(List<MainProject> mConsumerProjectList);

    }

    interface Presenter extends BasePresenter {

        void refreshProjectList();

        void loadMoreProjectList();

        /**
         * Both navigation methods take the list plus an index, so position must be a valid index
         * into that list.
         */
        void navigateToConstructionDetail(List<MainProject> mConsumerProjectList, int position);

        void navigateToDesignDetail(List<MainProject> mConsumerProjectList, int position);
    }

}
