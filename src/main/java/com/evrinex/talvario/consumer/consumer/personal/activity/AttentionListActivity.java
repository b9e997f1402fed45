/*
 * Shows the designers the member follows in a paged list with pull to refresh. Both refresh and
 * load-more go through loadPage. loadPage fetches PAGE_SIZE rows from ConsumerNetworkManager,
 * merges them into mDesigners, and stops paging once the server's total count is reached.
 * mDesigners is the one list shared by the adapter and every network callback, so each change to
 * it is followed by notifyDataSetChanged. Unfollow and avatar taps come back from AttentionAdapter
 * as row positions, which are looked up in the same list.
 */
package com.evrinex.talvario.consumer.consumer.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager;
import com.evrinex.talvario.consumer.common.decorationdesigners.activity.DesignerDetailActivity;
import com.evrinex.talvario.consumer.consumer.personal.adapter.AttentionAdapter;
import com.evrinex.talvario.consumer.consumer.personal.entity.AttentionEntity;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注: the designers the member follows. A row's avatar opens the designer's page; its
 * button unfollows the designer and drops the row.
 */
public class AttentionListActivity extends BaseActivity implements RefreshLoadMoreListener, AttentionAdapter.Listener {

    /**
     * This is the number of rows asked for per request. Paging ends by comparing the rows held
     * with the server's total count, not by receiving a short page.
     */
    private static final int PAGE_SIZE = 10;

    private SwipeRecyclerView mRecyclerView;
    private EmptyView mEmptyView;
    private AttentionAdapter mAdapter;
    /** The adapter shows this list. */
    private final List<AttentionEntity.DesignerListBean> mDesigners = new ArrayList<>();
    /** The last page loaded, counted from 1. */
    private int mPage = 1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AttentionListActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_attention_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle(getString(R.string.mine_follow));
        mRecyclerView = (SwipeRecyclerView) findViewById(R.id.rcy_attention_list);
        mRecyclerView.initDefaultRecyclerView();
        mEmptyView = new EmptyView(this);
        mRecyclerView.setEmptyView(mEmptyView);
    }

    @Override
    protected void initData() {
        mEmptyView.setMessage(getString(R.string.owner6_no_follow));
        mAdapter = new AttentionAdapter(this, R.layout.item_attention_designer, mDesigners, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRecyclerView.setRefreshLoadMoreListener(this);
        mRecyclerView.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        mEmptyView.hide();
        mRecyclerView.onRefreshing();
        loadPage(1);
    }

    @Override
    public void onLoadMore() {
        mRecyclerView.onLoadingMore();
        // mPage only moves forward when a page returned rows, so after an empty page the same next
        // page is asked for again. For example, with pages 1 and 2 loaded, this requests page 3.
        loadPage(mPage + 1);
    }

    private void loadPage(final int page) {
        ConsumerNetworkManager.getInstance3().getFollowList(page, PAGE_SIZE, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                mRecyclerView.complete();
                // entity is null when the result is null or the JSON gives no bean. That case ends
                // paging below and leaves only the existing rows, or none after a cleared first
                // page.
                AttentionEntity entity = result == null ? null : GsonUtil.jsonToBean(result.getMessage(), AttentionEntity.class);
                // A first page replaces the list, so a refresh never keeps stale rows; later pages
                // append.
                if (page == 1) {
                    mDesigners.clear();
                }
                if (entity != null && !CollectionUtils.isEmpty(entity.getDesignerList())) {
                    mPage = page;
                    mDesigners.addAll(entity.getDesignerList());
                }
                // Paging ends once the rows held reach the total. For example, a count of 23 with
                // 10 per page gives 10, 20, then 23 rows, and onNoMore is called only after page
                // 3.
                if (entity == null || mDesigners.size() >= entity.getCount()) {
                    mRecyclerView.onNoMore(null);
                }
                if (mDesigners.isEmpty()) {
                    mEmptyView.showEmptyView();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message, int code) {
                mRecyclerView.complete();
                // Unlike success, failure also clears the refreshing state; rows already loaded
                // stay in mDesigners.
                mRecyclerView.setRefreshing(false);
                mEmptyView.showNetworkErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry repeats exactly the page that failed, whether it was a first page
                        // or a load-more page.
                        loadPage(page);
                    }
                });
            }

            @Override
            public void onNetworkError(String message, int code) {
                onFailure(message, code);
            }
        });
    }

    @Override
    public void OnItemCancelAttentionClick(int position) {
        // The row object is captured now rather than relying on the position later, because rows
        // may shift before the reply arrives.
        final AttentionEntity.DesignerListBean designer = mDesigners.get(position);
        // The current member's id is passed first, and false asks to unfollow the designer with
        // this member id.
        ConsumerNetworkManager.getInstance3().followingOrUnFollowedDesigner(AccountManager.getUserInfo().jMemberId,
                designer.getMemberId(), false, new IRequestCallback() {
                    @Override
                    public void onSuccessful(NetworkOKResult result) {
                        // Removal is by object, so a reply that arrives after the list shifted or
                        // was reloaded cannot drop a different row.
                        mDesigners.remove(designer);
                        if (mDesigners.isEmpty()) {
                            mEmptyView.showEmptyView();
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        // On failure the row stays in place and the server's message is shown as
                        // given.
                        Toast.makeText(AttentionListActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNetworkError(String message, int code) {
                        onFailure(message, code);
                    }
                });
    }

    @Override
    public void OnItemAvatarClickListener(int position) {
        DesignerDetailActivity.start(this, mDesigners.get(position).getMemberId());
    }
}
