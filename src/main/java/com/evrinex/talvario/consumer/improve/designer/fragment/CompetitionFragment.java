/*
 * Shows a designer's order-taking hall as a pull-to-refresh, load-more list of BeiShu needs
 * orders, fetched from the server ten at a time. onRefresh and onLoadMore build a request bundle
 * with a limit and an offset. fetchDesignerBeiShuOrder sends that bundle and keeps its offset, and
 * its callback hands the parsed OrderBeiShuBean to updateView. updateView replaces or extends the
 * shared mBeiShuNeedsOrderListEntities list that the adapter renders. Tapping a row opens
 * DesignDetailsActivity for that row's needs id. The adapter is attached only when a member entity
 * exists, so list changes may happen without any adapter notification.
 */
package com.evrinex.talvario.consumer.improve.designer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.consumer.decoration.activity.DesignDetailsActivity;
import com.evrinex.talvario.consumer.improve.designer.adapter.BeiShuMealAdapter;
import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.consumer.personalcenter.designer.entity.OrderBeiShuBean;
import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.base.CommonRcyAdapter;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.util.ArrayList;

/**
 * 设计师抢单大厅
 */
public class CompetitionFragment extends BaseFragment implements RefreshLoadMoreListener, CommonRcyAdapter
        .OnItemClickListener {


    /**
     * Created in initData only when a member entity exists and null otherwise, which is why
     * updateView checks it before notifying.
     */
    private CommonRcyAdapter mBeiShuMealAdapter;
    private SwipeRecyclerView mBeiShuProjectListView;
    private TextView mEmptyMsg;
    /**
     * Page size sent as the limit of every request.
     */
    private static final int FETCH_DATA_LIMIT = 10;
    /**
     * Offset of the most recently built request. buildRequestBundle overwrites it.
     */
    private int OFFSET = 0;
    /**
     * Backing list shared with the adapter by reference. updateView changes it in place and
     * onItemClick indexes into it by adapter position.
     */
    private ArrayList<OrderBeiShuBean.BeiShuNeedsOrderListBean> mBeiShuNeedsOrderListEntities = new ArrayList<>();

    protected RelativeLayout mRlEmpty;

    /**
     * Attaches an empty arguments bundle, since the fragment reads no arguments.
     */
    public static CompetitionFragment newInstance() {
        Bundle args = new Bundle();
        CompetitionFragment fragment = new CompetitionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_common_designer_project;
    }

    @Override
    protected void initView() {
        mRlEmpty = (RelativeLayout) rootView.findViewById(R.id.rl_empty);
        mBeiShuProjectListView = (SwipeRecyclerView)
                rootView.findViewById(R.id.rcy_designer_bid_list);
        mBeiShuProjectListView.initDefaultRecyclerView();
        mEmptyMsg = (TextView) rootView.findViewById(R.id.tv_empty_message);

    }

    @Override
    protected void initData() {
        mEmptyMsg.setText(UIUtils.getString(R.string.common_empty_project_msg));
        MemberEntity mMemberEntity = BaseApplication.getInstance().getMemberEntity();

        if (mMemberEntity != null) {
            // The adapter gets the same list instance this fragment later fills, so
            // notifyDataSetChanged is enough to show new rows. The last argument is false here,
            // where DesignBeiShuFragment passes true.
            mBeiShuMealAdapter = new BeiShuMealAdapter(UIUtils.getContext(), R.layout.item_lv_designer_beishu_order, mBeiShuNeedsOrderListEntities, false);
            mBeiShuMealAdapter.setOnItemClickListener(this);
            mBeiShuProjectListView.setAdapter(mBeiShuMealAdapter);
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
        mBeiShuProjectListView.setRefreshLoadMoreListener(this);
        // The listener is registered before refreshing is switched on, so refresh and load-more
        // callbacks from the list reach this fragment from here on.
        mBeiShuProjectListView.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        // Hides the empty view before fetching so that an earlier empty result does not stay over
        // the list while it reloads.
        mRlEmpty.setVisibility(View.GONE);
        mBeiShuProjectListView.setVisibility(View.VISIBLE);
        mBeiShuProjectListView.onRefreshing();
        // Offset 0 marks a full reload, and updateView clears the list when it sees this offset.
        fetchDesignerBeiShuOrder(buildRequestBundle(0));
    }

    @Override
    public void onLoadMore() {
        mRlEmpty.setVisibility(View.GONE);
        mBeiShuProjectListView.setVisibility(View.VISIBLE);
        mBeiShuProjectListView.onLoadingMore();
        // The next page starts at the number of rows already held. For example, 10 rows loaded
        // gives offset 10 with limit 10.
        fetchDesignerBeiShuOrder(buildRequestBundle(mBeiShuNeedsOrderListEntities.size()));
    }

    /**
     * 设计师----抢单列表
     */
    public void fetchDesignerBeiShuOrder(Bundle bundle) {
        // This callback captures the offset of its own request from the bundle.
        final int offset = bundle.getInt("offset");
        // Server failures and network errors only stop the list's refresh or loading indicator,
        // and the rows and empty view keep their current state.
        IRequestCallback okResponseCallback = new IRequestCallback() {

            @Override
            public void onSuccessful(NetworkOKResult okResponse) {
                if (okResponse != null) {
                    String response = okResponse.getMessage();
                    // A null parse result is passed on, and updateView answers it by showing the
                    // empty view.
                    OrderBeiShuBean orderBeiShutEntity = GsonUtil.jsonToBean(response, OrderBeiShuBean.class);
                    updateView(orderBeiShutEntity, offset);
                }
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                mBeiShuProjectListView.complete();
            }

            @Override
            public void onNetworkError(String errorMsg, int httpErrorCode) {
                mBeiShuProjectListView.complete();
            }
        };
        MPServerHttpManager.getInstance().getDesignerCompetitionList(bundle, okResponseCallback);
    }

    private void updateView(OrderBeiShuBean orderBeiShutEntity, int offset) {

        mBeiShuProjectListView.complete();
        if (orderBeiShutEntity != null) {
            // The empty view appears only when the server reports no orders and nothing is held
            // yet. A zero count with rows already shown falls through to the else branch and keeps
            // them.
            if (orderBeiShutEntity.getCount() <= 0 && mBeiShuNeedsOrderListEntities.size() <= 0) {
                mRlEmpty.setVisibility(View.VISIBLE);
            } else {
                mRlEmpty.setVisibility(View.GONE);
                // A reload at offset 0 replaces the old rows instead of appending to them.
                if (offset == 0) {
                    mBeiShuNeedsOrderListEntities.clear();
                }

                mBeiShuNeedsOrderListEntities.addAll(orderBeiShutEntity.getBeishu_needs_order_list());
                // Marks the end of the list when the server's total is not above the requested
                // offset. For example, count 20 at offset 20 calls onNoMore, while count 25 at
                // offset 20 leaves loading enabled.
                if (orderBeiShutEntity.getCount() <= offset) {
                    mBeiShuProjectListView.onNoMore(null);
                }
                if (mBeiShuMealAdapter != null) {
                    mBeiShuMealAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // A response that did not parse shows the empty view even if rows are already in the
            // list.
            mRlEmpty.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onItemClick(ViewGroup parent, View view, Object o, int position) {
        Intent intent = new Intent(getActivity(), DesignDetailsActivity.class);
        // The position indexes the shared list directly, so it has to match the adapter's row
        // order.
        OrderBeiShuBean.BeiShuNeedsOrderListBean beiShuNeedsOrderListBean = mBeiShuNeedsOrderListEntities.get(position);
        // The numeric needs id is turned into a string and sent as the asset_id extra.
        String asset_id = beiShuNeedsOrderListBean.getNeeds_id() + "";
        intent.putExtra("asset_id", asset_id);
        startActivity(intent);
    }

    /**
     * Every request carries the fixed limit and the given offset, and fetchDesignerBeiShuOrder
     * reads the offset back from this same key.
     */
    private Bundle buildRequestBundle(int offset) {
        OFFSET = offset;
        Bundle bundle = new Bundle();
        bundle.putInt("limit", FETCH_DATA_LIMIT);
        bundle.putInt("offset", offset);
        return bundle;
    }

}
