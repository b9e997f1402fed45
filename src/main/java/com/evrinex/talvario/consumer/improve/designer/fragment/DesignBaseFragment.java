/*
 * Shared base for designer order lists that page OrderCommonEntity results ten at a time into a
 * refreshable list. onRefresh and onLoadMore call connectOrder2Api with an offset.
 * connectOrder2Api wraps the response handling in a callback and passes it to the subclass's
 * fetchData, which issues the actual request. On success, updateView clears or extends the orders
 * list and advances OFFSET so the next load more continues where this page ended. Failures stop
 * the loading indicator and show a toast.
 */
package com.evrinex.talvario.consumer.improve.designer.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.improve.designer.adapter.EliteAdapter;
import com.evrinex.talvario.consumer.improve.designer.bean.OrderCommonEntity;
import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.base.CommonRcyAdapter;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.util.ArrayList;

public abstract class DesignBaseFragment extends BaseFragment implements RefreshLoadMoreListener {
    /**
     * Null unless a member entity existed during initData, so updateView skips notification when
     * it is null.
     */
    private CommonRcyAdapter eliteAdapter;
    /**
     * Backing list handed to EliteAdapter by reference and changed in place by updateView.
     */
    private ArrayList<OrderCommonEntity.OrderListEntity> orders = new ArrayList<>();
    private SwipeRecyclerView mEliteProjectListView;
    protected RelativeLayout mRlEmpty;
    protected TextView mEmptyMsg;
    private static final int FETCH_DATA_LIMIT = 10;
    /**
     * Offset for the next load more. It is set only after a successful response, so a failed page
     * is requested again from the same offset.
     */
    private int OFFSET = 0;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_common_designer_project;
    }

    @Override
    protected void initView() {
        mRlEmpty = (RelativeLayout) rootView.findViewById(R.id.rl_empty);
        mEmptyMsg = (TextView) rootView.findViewById(R.id.tv_empty_message);
        mEliteProjectListView = (SwipeRecyclerView) rootView.findViewById(R.id.rcy_designer_bid_list);
        mEliteProjectListView.initDefaultRecyclerView();
    }

    @Override
    protected void initData() {
        MemberEntity mMemberEntity = BaseApplication.getInstance().getMemberEntity();
        if (mMemberEntity != null) {
            eliteAdapter = new EliteAdapter(getActivity(), R.layout.item_lv_designer_slite_order, orders);
            mEliteProjectListView.setAdapter(eliteAdapter);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mEliteProjectListView.setRefreshLoadMoreListener(this);
        mEliteProjectListView.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        mRlEmpty.setVisibility(View.GONE);
        mEliteProjectListView.setVisibility(View.VISIBLE);
        mEliteProjectListView.onRefreshing();
        // A refresh always restarts from offset 0, which makes updateView drop the old rows.
        connectOrder2Api(0, FETCH_DATA_LIMIT);
    }


    @Override
    public void onLoadMore() {
        mRlEmpty.setVisibility(View.GONE);
        mEliteProjectListView.setVisibility(View.VISIBLE);
        mEliteProjectListView.onLoadingMore();
        connectOrder2Api(OFFSET, FETCH_DATA_LIMIT);
    }

    protected void updateView(OrderCommonEntity entity, int offset) {
        mEliteProjectListView.complete();
        // The empty view shows only when the server count is zero and no rows are held; otherwise
        // the page is applied.
        if (entity.getCount() <= 0 && orders.size() <= 0) {
            mRlEmpty.setVisibility(View.VISIBLE);
        } else {
            mRlEmpty.setVisibility(View.GONE);
            if (offset == 0) {
                orders.clear();
            }
            // Advances by the page size rather than by the rows received. For example, offset 0
            // gives OFFSET 10 and offset 10 gives OFFSET 20, even if fewer than ten rows came
            // back.
            OFFSET = offset + FETCH_DATA_LIMIT;
            orders.addAll(entity.getOrder_list());
            if (eliteAdapter != null) {
                eliteAdapter.notifyDataSetChanged();
            }
        }
    }

    protected void connectOrder2Api(final int offset, int fectDatalimit) {
        IRequestCallback callback = new IRequestCallback() {

            @Override
            public void onSuccessful(NetworkOKResult okResponse) {
                if (okResponse != null) {

                    String response = okResponse.getMessage();
                    OrderCommonEntity entity = GsonUtil.jsonToBean(response, OrderCommonEntity.class);
                    // A response that does not parse only stops the indicator and leaves the list
                    // unchanged. updateView calls methods on entity directly, so this check is its
                    // precondition.
                    if (entity == null) {
                        mEliteProjectListView.complete();
                        return;
                    }
                    updateView(entity, offset);
                }
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                mEliteProjectListView.complete();
                // getActivity() is null when the fragment is not attached, and a Toast needs a
                // context, so the message is skipped in that case.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.toast_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNetworkError(String errorMsg, int httpErrorCode) {
                mEliteProjectListView.complete();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.toast_network_error, Toast.LENGTH_SHORT).show();
                }
            }
        };

        fetchData(offset, fectDatalimit, callback);
    }

    /**
     * Subclasses issue the request for the given offset and limit and must deliver the result to
     * the supplied callback.
     */
    protected abstract void fetchData(int offset, int fectDatalimit, IRequestCallback callback);
}
