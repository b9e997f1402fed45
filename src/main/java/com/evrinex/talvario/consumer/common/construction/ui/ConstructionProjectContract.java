/*
 * Declares the callbacks ConstructionProjectPresenter uses to drive a project list screen: receive
 * the presenter, show a page of Data rows with a hasMore flag, show the empty, load-error or
 * network-error state, and hide loading.
 */
package com.evrinex.talvario.consumer.common.construction.ui;

import com.evrinex.talvario.consumer.common.construction.entity.Data;
import com.evrinex.talvario.consumer.common.construction.presenter.ConstructionProjectPresenter;

import java.util.List;

public interface ConstructionProjectContract {

    interface ConstructionProjectView {

        void setPresenter(ConstructionProjectPresenter presenter);

        /**
         * hasMore is false once offset plus the page size reaches the server's count, and the view
         * uses it to end paging.
         */
        void showProjectList(List<Data> list, boolean hasMore);

        void showEmtpyView();

        void showLoadProjectError();

        void showNetworkError();

        void hideLoading();
    }

}
