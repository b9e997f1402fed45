/*
 * Shows a toolbar screen with a swipe list and an empty view, with the back arrow switched on or
 * off by an argument passed through newInstance. The title comes from a string resource, and the
 * list gets the empty view's layout as its empty state. No data is loaded into the list here.
 */
package com.evrinex.talvario.consumer.newhome.fragment;

import android.os.Bundle;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.designer.personal.entity.BidHallEntity;
import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.fragment.BaseToolbarFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BidHallFragment extends BaseToolbarFragment {
    private EmptyView emptyView;
    SwipeRecyclerView mRecyclerView;
    private List<BidHallEntity.NeedsListBean> needsList = new ArrayList<>();

    /**
     * Create the fragment through this factory so the canBack argument exists; initView reads it
     * from getArguments(), which is null for a fragment built with the bare constructor.
     */
    public static BidHallFragment newInstance(boolean canBack) {
        BidHallFragment fragment = new BidHallFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("canBack", canBack);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_custom_bid;
    }

    @Override
    protected String getToolbarTitle() {
        return UIUtils.getString(R.string.toolbar_title_bid_Standard);
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        emptyView = new EmptyView(getActivity());
        // getView() is non-null only after the layout has been inflated, so this lookup needs
        // initView to run after the view is created.
        mRecyclerView = (SwipeRecyclerView) getView().findViewById(R.id.bid_swipe_recyclerview);
        // Defaults to false when the flag is missing, so the back arrow stays hidden unless the
        // caller asked for it.
        setShowHomeUp(getArguments().getBoolean("canBack", false));
        mRecyclerView.setEmptyView(emptyView.showEmptyView());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
