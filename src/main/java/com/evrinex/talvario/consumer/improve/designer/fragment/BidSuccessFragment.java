/*
 * Supplies the successful-bid tab to BidBaseFragment, with status code "1", its own empty-list
 * message, and an adapter over the inherited mBiddingList. Each row is filled by the shared
 * setupBidItemView. Tapping anywhere on a row opens its details through the inherited showDetail.
 */
package com.evrinex.talvario.consumer.improve.designer.fragment;

import android.os.Bundle;
import android.view.View;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.improve.designer.bean.BaseBidBean;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.CommonRcyAdapter;
import com.evrinex.talvario.shared.framework.base.CommonRcyViewHolder;

public class BidSuccessFragment extends BidBaseFragment {


    /**
     * Built with an empty argument bundle, so no state is passed in.
     */
    public static BidSuccessFragment newInstance() {
        Bundle args = new Bundle();
        BidSuccessFragment fragment = new BidSuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getEmptyDataMessage() {
        return R.string.bid_success_no_data_massage;
    }

    @Override
    protected String getCurrentBidStatus() {
        return "1";
    }

    @Override
    protected CommonRcyAdapter getCommonRcyAdapter() {
        // Uses the same row layout as BidFailureFragment, so both tabs share setupBidItemView's
        // bindings.
        return new CommonRcyAdapter<BaseBidBean.BiddingNeedsListEntity>(UIUtils.getContext(), R
                .layout.item_designer_bid_suscuss
                , mBiddingList) {
            @Override
            public void convert(CommonRcyViewHolder holder, final BaseBidBean.BiddingNeedsListEntity biddingNeedsListEntity, int position) {
                setupBidItemView(holder, biddingNeedsListEntity);
                // The listener is set on the row's root view on every bind, replacing the previous
                // one. A recycled row therefore opens the needs id of its current entry, with "2"
                // passed as showDetail's second argument.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDetail(biddingNeedsListEntity.getNeeds_id(), "2");
                    }
                });
            }
        };
    }



}
