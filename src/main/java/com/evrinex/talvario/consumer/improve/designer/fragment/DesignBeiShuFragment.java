/*
 * Lists the BeiShu needs orders the current designer has joined, loading them page by page into a
 * pull-to-refresh list. Refresh and load more call fetchDesignerBeiShuOrder with an offset, which
 * requests that page for the current member id. The parsed OrderBeiShuBean goes to updateView,
 * which resets or extends the shared list and turns off further loading once the total is reached.
 * Errors stop the indicator and show the empty view only if nothing is loaded. Tapping a row opens
 * DesignDetailsActivity for its needs id.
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
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.base.CommonRcyAdapter;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.util.ArrayList;

public class DesignBeiShuFragment extends BaseFragment implements RefreshLoadMoreListener, CommonRcyAdapter
        .OnItemClickListener {


    /**
     * Stays null when no member entity existed in initData. In that case rows are still collected
     * but no adapter is attached.
     */
    private CommonRcyAdapter mBeiShuMealAdapter;
    private SwipeRecyclerView mBeiShuProjectListView;
    private TextView mEmptyMsg;
    private static final int FETCH_DATA_LIMIT = 10;
    private int OFFSET = 0;
    /**
     * The same list instance the adapter renders, and onLoadMore uses its size as the next offset.
     */
    private ArrayList<OrderBeiShuBean.BeiShuNeedsOrderListBean> mBeiShuNeedsOrderListEntities = new ArrayList<>();

    protected RelativeLayout mRlEmpty;

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static DesignBeiShuFragment newInstance() {
        Bundle args = new Bundle();
        DesignBeiShuFragment fragment = new DesignBeiShuFragment();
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
        mEmptyMsg = (TextView) rootView.findViewById(R.id.tv_empty_message);
        mBeiShuProjectListView = (SwipeRecyclerView) rootView.findViewById(R.id.rcy_designer_bid_list);
        mBeiShuProjectListView.initDefaultRecyclerView();
    }

    @Override
    protected void initData() {
        mEmptyMsg.setText(UIUtils.getString(R.string.common_empty_project_msg));
        MemberEntity mMemberEntity = BaseApplication.getInstance().getMemberEntity();

        if (mMemberEntity != null) {
            // Built with true as its last argument, the same adapter that CompetitionFragment
            // builds with false.
            mBeiShuMealAdapter = new BeiShuMealAdapter(UIUtils.getContext(), R.layout.item_lv_designer_beishu_order, mBeiShuNeedsOrderListEntities, true);
            mBeiShuMealAdapter.setOnItemClickListener(this);
            mBeiShuProjectListView.setAdapter(mBeiShuMealAdapter);
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
        mBeiShuProjectListView.setRefreshLoadMoreListener(this);
        mBeiShuProjectListView.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        mRlEmpty.setVisibility(View.GONE);
        mBeiShuProjectListView.setVisibility(View.VISIBLE);
        mBeiShuProjectListView.onRefreshing();
        // Offset 0 makes updateView clear the previous rows before adding the first page.
        fetchDesignerBeiShuOrder(0, FETCH_DATA_LIMIT);
    }

    @Override
    public void onLoadMore() {
        mRlEmpty.setVisibility(View.GONE);
        mBeiShuProjectListView.setVisibility(View.VISIBLE);
        mBeiShuProjectListView.onLoadingMore();
        // The offset equals the rows already held. For example, 20 rows gives a request starting
        // at offset 20 for at most ten more.
        fetchDesignerBeiShuOrder(mBeiShuNeedsOrderListEntities.size(), FETCH_DATA_LIMIT);
    }

    /**
     * 设计师----参与的北舒方案
     */
    public void fetchDesignerBeiShuOrder(final int offset, int fectDatalimit) {
        IRequestCallback okResponseCallback = new IRequestCallback() {

            @Override
            public void onSuccessful(NetworkOKResult okResponse) {
                if (okResponse != null) {
                    String response = okResponse.getMessage();
                    OrderBeiShuBean orderBeiShutEntity = GsonUtil.jsonToBean(response, OrderBeiShuBean.class);
                    updateView(orderBeiShutEntity, offset);

                }
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                showLoadError();
            }

            @Override
            public void onNetworkError(String errorMsg, int httpErrorCode) {
                showLoadError();
            }
        };
        // The request carries the current member id from UserInfoUtils along with the offset and
        // limit.
        MPServerHttpManager.getInstance().getDesignerBeiShuOrder(UserInfoUtils.getAcsMemberId(BaseApplication
                .getInstance()), offset, fectDatalimit, okResponseCallback);
    }

    /**
     * Shared by both failure paths. It stops the indicator and shows the empty view only when no
     * rows are loaded, so rows already on screen stay visible after a failed load more.
     */
    private void showLoadError() {
        mBeiShuProjectListView.complete();
        if (mBeiShuNeedsOrderListEntities.size() <= 0) {
            mRlEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void updateView(OrderBeiShuBean orderBeiShutEntity, int offset) {

            mBeiShuProjectListView.complete();
            // A zero count with an empty list shows the empty view, while a zero count with rows
            // present falls through and keeps them. orderBeiShutEntity is read here without a null
            // check, so it must be non-null.
            if (orderBeiShutEntity.getCount() <= 0 && mBeiShuNeedsOrderListEntities.size() <= 0) {
                mRlEmpty.setVisibility(View.VISIBLE);
            } else {
                mRlEmpty.setVisibility(View.GONE);
                // A refresh replaces the rows instead of appending to them.
                if (offset == 0) {
                    mBeiShuNeedsOrderListEntities.clear();
                }

                mBeiShuNeedsOrderListEntities.addAll(orderBeiShutEntity.getBeishu_needs_order_list());
                // Stops further load more once the total is not above the offset. For example,
                // count 10 at offset 10 calls onNoMore, while count 15 at offset 10 does not.
                if (orderBeiShutEntity.getCount() <= offset) {
                    mBeiShuProjectListView.onNoMore(null);
                }
                if (mBeiShuMealAdapter != null) {
                    mBeiShuMealAdapter.notifyDataSetChanged();
                }
            }

    }

    @Override
    public void onItemClick(ViewGroup parent, View view, Object o, int position) {
        Intent intent = new Intent(getActivity(), DesignDetailsActivity.class);
        // The position indexes the shared list directly, so this relies on the adapter rows being
        // in list order.
        OrderBeiShuBean.BeiShuNeedsOrderListBean beiShuNeedsOrderListBean = mBeiShuNeedsOrderListEntities.get
                (position);
        // The needs id is converted to a string and passed as the asset_id extra.
        String asset_id = beiShuNeedsOrderListBean.getNeeds_id() + "";
        intent.putExtra("asset_id", asset_id);
        startActivity(intent);
    }
}
