/*
 * Loads one page of construction refund records over the network and pushes the outcome to a view
 * held through a WeakReference. init must run before getProjectList: it stores the view and passes
 * this presenter to it through setPresenter. Each callback returns early if detachView has cleared
 * the reference or the view is gone. Otherwise a success parses the JSON message into a
 * ConstructionRefundList and shows rows or an empty view, while a failure or network error hides
 * loading and shows the matching error.
 */
package com.evrinex.talvario.consumer.common.construction.presenter;

import com.evrinex.talvario.consumer.common.construction.entity.ConstructionRefundList;
import com.evrinex.talvario.consumer.common.construction.ui.ProjectRefunListContract;
import com.evrinex.talvario.consumer.common.net.ConsumerHttpManager;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.lang.ref.WeakReference;

public class ProjectRefunListPresenter implements ProjectRefunListContract.Presenter {
    /**
     * Weak so a pending request does not keep the view alive; detachView sets it to null.
     */
    WeakReference<ProjectRefunListContract.View> mView;
    /**
     * Replaced by each successful response's parsed result, which may be null.
     */
    private ConstructionRefundList constructionRefundList = new ConstructionRefundList();

    @Override
    public void init(ProjectRefunListContract.View fragment) {
        this.mView = new WeakReference<>(fragment);
        // The view passed in must be non-null, since get() is called on it right away.
        mView.get().setPresenter(this);
    }

    @Override
    public void getProjectList(final int limit, final int offset, String orderId) {

        ConsumerHttpManager.getInstance().getConstructionRefun(limit, offset, orderId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                // The response can arrive after detachView or after the view has been collected;
                // nothing is shown then.
                if (mView == null || mView.get() == null) {
                    return;
                }
                if (result != null) {
                    constructionRefundList = GsonUtil.jsonToBean(result.getMessage(), ConstructionRefundList.class);
                    if (null != constructionRefundList) {
                        if (null != constructionRefundList.getList() && constructionRefundList.getList().size() > 0) {
                            // Total comes as a string and is parsed here; for offset 0, 10 rows
                            // returned and total "25", 0 + 10 < 25 gives isEnd true, while offset
                            // 20 with 5 rows gives 25 < 25, false.
                            boolean isEnd = (offset + constructionRefundList.getList().size()) < Integer.parseInt(constructionRefundList.getTotal());
                            mView.get().showProjectList(constructionRefundList.getList(), isEnd);
                        } else {
                            // An empty later page leaves the rows already shown in place; only an
                            // empty first page shows the empty view.
                            if (offset == 0) {
                                mView.get().showEmtpyView();
                            }
                        }
                    } else {
                        // Reached when the message could not be turned into a
                        // ConstructionRefundList.
                        mView.get().showEmtpyView();
                    }
                }
                // Runs on every success path, including a null result, so the loading indicator is
                // always hidden.
                mView.get().hideLoading();
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {

                if (mView == null || mView.get() == null) {
                    return;
                }
                mView.get().hideLoading();
                mView.get().showLoadProjectError();
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                if (mView == null || mView.get() == null) {
                    return;
                }
                mView.get().hideLoading();
                mView.get().showNetworkError();
            }
        });
    }

    @Override
    public void detachView() {
        // After this, every callback still in flight sees null and returns without touching the
        // view.
        this.mView = null;
    }
}
