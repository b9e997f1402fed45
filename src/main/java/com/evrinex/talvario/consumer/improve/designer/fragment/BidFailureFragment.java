/*
 * Supplies the failed-bid tab to BidBaseFragment. It fixes the status code "2", the empty-list
 * message, and an adapter over the inherited mBiddingList. That adapter reuses setupBidItemView
 * and then hides the decoration-detail view. Rows get no click handler here.
 */
package com.evrinex.talvario.consumer.improve.designer.fragment;

import android.os.Bundle;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.improve.designer.bean.BaseBidBean;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.CommonRcyAdapter;
import com.evrinex.talvario.shared.framework.base.CommonRcyViewHolder;

public class BidFailureFragment extends BidBaseFragment {

    public static BidFailureFragment newInstance() {
        Bundle args = new Bundle();
        BidFailureFragment fragment = new BidFailureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getEmptyDataMessage() {
        return R.string.bid_failure_no_data_massage;
    }

    @Override
    protected String getCurrentBidStatus() {
        // Status code handed to the base class for this tab. BidSuccessFragment returns "1" for
        // its own tab.
        return "2";
    }

    @Override
    protected CommonRcyAdapter getCommonRcyAdapter() {
        return new CommonRcyAdapter<BaseBidBean.BiddingNeedsListEntity>(UIUtils.getContext(), R
                .layout
                .item_designer_bid_suscuss, mBiddingList) {
            @Override
            public void convert(CommonRcyViewHolder holder, final BaseBidBean.BiddingNeedsListEntity biddingNeedsListEntity, final int position) {
                setupBidItemView(holder, biddingNeedsListEntity);
                // Runs after the shared setup, so the view stays hidden whatever setupBidItemView
                // did to it.
                holder.setVisible(R.id.tv_decoration_detail, false);
            }
        };
    }
}
