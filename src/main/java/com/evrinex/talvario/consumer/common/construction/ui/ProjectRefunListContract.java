/*
 * Defines the contract between the refund list screen and its presenter. The presenter loads pages
 * by limit, offset and order id, and the view receives the list, empty, error and loading states.
 */
package com.evrinex.talvario.consumer.common.construction.ui;

import com.evrinex.talvario.consumer.common.construction.entity.RefundList;
import com.evrinex.talvario.consumer.common.construction.presenter.ProjectRefunListPresenter;

import java.util.List;

public interface ProjectRefunListContract {
    /**
     * Has no members.
     */
    interface Entity {

    }

    interface Presenter {
        void init(ProjectRefunListContract.View view);
        void getProjectList(int limit, int offset,String orderId);
        void detachView();
    }

    interface View {
        void setPresenter(ProjectRefunListPresenter presenter);
        void showProjectList(List<RefundList> products, boolean haveMore);
        void showEmtpyView();
        void showLoadProjectError();
        void showNetworkError();
        void showLoading();
        void hideLoading();
    }
}
