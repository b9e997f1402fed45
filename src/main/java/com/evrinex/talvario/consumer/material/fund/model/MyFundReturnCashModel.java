/*
 * Fetches pages of return-cash fund records for the attached presenter. It works like the consume
 * model, with the return-cash list type: the response is parsed into a FundListEntity, the first
 * empty page becomes showEmpty, and other pages go to showData with a has-more flag. Server and
 * network failures map to showDataError and showNetworkError. A presenter detached mid-request
 * makes every callback a no-op.
 */
package com.evrinex.talvario.consumer.material.fund.model;

import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.consumer.material.fund.contact.MyFundContact;
import com.evrinex.talvario.consumer.material.fund.model.entity.FundListEntity;
import com.evrinex.talvario.consumer.material.fund.model.entity.FundListItem;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.util.List;

public class MyFundReturnCashModel implements MyFundContact.Model {
    MyFundContact.Presenter<FundListItem> mPresenter;

    @Override
    public void attachPresenter(MyFundContact.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void detachPresenter() {
        mPresenter = null;
    }

    @Override
    public void getData(int limit, final int offset) {
        // The limit and offset are passed through unchanged; the offset is kept for the paging
        // check when the reply arrives.
        MPServerHttpManager.getInstance().getMyFundList(MPServerHttpManager.MyFundType.ReturnCash, limit, offset, 1, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                // A null result or a missing presenter drops the response silently.
                if (result != null && mPresenter != null) {
                    FundListEntity returnCashList = GsonUtil.jsonToBean(result.getMessage(), FundListEntity.class);
                    if (returnCashList != null) {
                        List<FundListItem> list = returnCashList.getList();
                        int count = list == null ? 0 : list.size();
                        // The count treats a null list as 0, so a first page with no list still
                        // shows the empty state.
                        if (count == 0 && offset == 0) {
                            mPresenter.showEmpty();
                        } else {
                            // With offset 10, a page of 10 items and a total of 20, the flag is 20
                            // < 20, false, so no further page is offered.
                            mPresenter.showData(returnCashList.getList(), offset + count < returnCashList.getTotalCount());
                        }
                    }
                }
            }

            @Override
            public void onFailure(String error, int responseCode) {
                        // Failures report the data-error state with no message; the error text and
                        // response code are not passed on.
                        if (mPresenter != null) {
                            mPresenter.showDataError();
                        }
            }

            @Override
            public void onNetworkError(String error, int responseCode) {
                        if (mPresenter != null) {
                            mPresenter.showNetworkError();
                        }
            }
        });

    }


}
