/*
 * Declares the callbacks RefundListPresenter uses to drive a refund list screen: receive the
 * presenter, show a page of RefundList rows with a hasMore flag, show the empty, load-error or
 * network-error state, and hide loading.
 */
package com.evrinex.talvario.consumer.common.construction.ui;

import com.evrinex.talvario.consumer.common.construction.entity.RefundList;
import com.evrinex.talvario.consumer.common.construction.presenter.RefundListPresenter;

import java.util.List;

public interface RefundListContract {

    interface RefundListView {

        void setPresenter(RefundListPresenter presenter);

        /**
         * hasMore is false once offset plus the rows received reaches the parsed total.
         */
        void showProjectList(List<RefundList> list, boolean hasMore);

        void showEmtpyView();

        void showLoadProjectError();

        void showNetworkError();

        void hideLoading();
    }


}
