/*
 * Loads one project's refunds page by page for a RefundListView, using the same pattern as the
 * project presenter. attachView keeps the view weakly, loadRefunds requests limit and offset for a
 * projectNo, parses the JSON reply into a ConstructionRefundList, and routes the outcome to the
 * view's list, empty or error methods. detachView drops the view so later replies are ignored.
 */
package com.evrinex.talvario.consumer.common.construction.presenter;

import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager;
import com.evrinex.talvario.consumer.common.construction.entity.ConstructionRefundList;
import com.evrinex.talvario.consumer.common.construction.ui.RefundListContract;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.lang.ref.WeakReference;

public class RefundListPresenter {

    WeakReference<RefundListContract.RefundListView> viewRef;

    /**
     * Replaced by each parsed reply, so it reflects only the latest page.
     */
    private ConstructionRefundList refundList = new ConstructionRefundList();

    /**
     * No member id is read here. The request is scoped by the projectNo passed to loadRefunds
     * instead.
     */
    public void attachView(RefundListContract.RefundListView view) {
        viewRef = new WeakReference<>(view);
        viewRef.get().setPresenter(this);
    }

    public void loadRefunds(int limit, final int offset,String projectNo) {
        ConsumerNetworkManager.getInstance3().getReturnGoodsConstructList(limit, offset,projectNo, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (viewRef != null && viewRef.get() != null){
                    if (result != null){
                        refundList = GsonUtil.jsonToBean(result.getMessage(), ConstructionRefundList.class);
                        if (refundList != null) {
                            if (refundList.getList() != null && refundList.getList().size() > 0) {
                                // The total arrives as text and is read with Integer.parseInt, so
                                // a total that is not a whole number throws NumberFormatException
                                // inside this callback. Example: offset 0, 10 rows, total "10"
                                // gives 10 < 10, which is false, so no more pages are offered.
                                boolean hasMore = offset + refundList.getList().size() < Integer.parseInt(refundList.getTotal());
                                viewRef.get().showProjectList(refundList.getList(),hasMore);
                            }else {
                                // An empty later page leaves the current rows alone. Only an empty
                                // first page switches to the empty view.
                                if (offset == 0){
                                    viewRef.get().showEmtpyView();
                                }
                            }
                        }else {
                            viewRef.get().showEmtpyView();
                        }
                    }
                    // hideLoading runs whether or not the reply parsed, as long as the view is
                    // still attached.
                    viewRef.get().hideLoading();
                }
            }

            @Override
            public void onFailure(String errorCode, int type) {
                if (viewRef != null && viewRef.get() != null) {
                    viewRef.get().hideLoading();
                    viewRef.get().showLoadProjectError();
                }
            }

            @Override
            public void onNetworkError(String errorType, int errorCode) {
                if (viewRef != null && viewRef.get() != null) {
                    viewRef.get().hideLoading();
                    viewRef.get().showNetworkError();
                }
            }
        });
    }

    public void detachView() {
        viewRef = null;
    }
}
