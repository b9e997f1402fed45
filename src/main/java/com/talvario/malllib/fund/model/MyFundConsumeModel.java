/*
 * Fetches one page of the consume fund list over HTTP and turns the reply into one presenter call:
 * data, empty, data error or network error. The presenter is set and cleared by MyFundPresenter,
 * and every callback reads it when the reply arrives, so a reply that lands after detachPresenter
 * is dropped.
 */
package com.talvario.malllib.fund.model;

import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.fund.contact.MyFundContact;
import com.talvario.malllib.fund.model.entity.FundListEntity;
import com.talvario.malllib.fund.model.entity.FundListItem;
import com.talvario.malllib.net.MallHttpManager;

import java.util.List;

public class MyFundConsumeModel implements MyFundContact.Model {
    /**
     * Null while detached; read inside the asynchronous callbacks rather than captured when the
     * request is made.
     */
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
    public void getData(final int limit,final int offset) {
        MallHttpManager.getInstance().getMyFundList(MallHttpManager.MyFundType.Consume, limit, offset, 1, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                if (networkOKResult != null && mPresenter != null) {
                    FundListEntity entity = GsonUtil.jsonToBean(networkOKResult.getMessage(), FundListEntity.class);
                    // If parsing yields null, no presenter method is called for this reply.
                    if (entity != null) {
                        List<FundListItem> fundList = entity.getList();
                        int listSize = fundList == null ? 0 : fundList.size();
                        // Empty is reported only for the first page; an empty later page goes to
                        // showData. hasNextPage example: offset 10, 10 items, totalCount 25 gives
                        // 20 < 25, so more; offset 20, 5 items gives 25 < 25, so none.
                        if(listSize == 0 && offset == 0) mPresenter.showEmpty();
                        else mPresenter.showData(fundList, listSize + offset < entity.getTotalCount());
                    }
                }
            }

            @Override
            public void onFailure(String s, int i) {
                if (mPresenter != null) mPresenter.showDataError();
            }

            @Override
            public void onNetworkError(String s, int i) {
                if (mPresenter != null) mPresenter.showNetworkError();
            }
        });
    }
}
