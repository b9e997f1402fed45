/*
 * Fetches pages of fund consumption records and reports them to the attached presenter. getData
 * requests the consume list type with the given limit and offset, parses the response message into
 * a FundListEntity, and then reports empty, data or an error. The presenter can be detached while
 * a request is in flight, so every callback checks it for null before reporting.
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

public class MyFundConsumeModel implements MyFundContact.Model {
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
        // The callback outlives this call, so results are reported through mPresenter as it stands
        // when the response arrives.
        MPServerHttpManager.getInstance().getMyFundList(MPServerHttpManager.MyFundType.Consume, limit, offset, 1, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (result != null && mPresenter != null) {
                    // If parsing yields null, nothing is reported and any loading indicator is
                    // left to the presenter.
                    FundListEntity returnCashList = GsonUtil.jsonToBean(result.getMessage(), FundListEntity.class);
                    if (returnCashList != null) {
                        List<FundListItem> list = returnCashList.getList();
                        int count = list == null ? 0 : list.size();
                        // The empty state is only for the first page; an empty later page goes to
                        // showData, possibly with a null list.
                        if (count == 0 && offset == 0) {
                            mPresenter.showEmpty();
                        } else {
                            // There are more pages while offset plus count is below the total:
                            // offset 0, count 10, total 25 gives true, and offset 20, count 5
                            // gives 25 < 25, false.
                            mPresenter.showData(list, offset + count < returnCashList.getTotalCount());
                        }
                    }
                }
            }

            @Override
            public void onFailure(String error, int responseCode) {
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
