/*
 * Shows a paged list of comments in a swipe-refresh list and falls back to an empty-state layout
 * for loading, empty and error screens. initData creates the presenter and requests page 1, and
 * the presenter reports back through the view callbacks. loadDataSuccess merges each page into
 * mCommentList, which the adapter also holds, while mCommentBean keeps the server's total count
 * for onLoadMore. A long-press asks for confirmation before deleting a comment, and deleteSuccess
 * removes the row locally and decrements that count. page must match the last requested page,
 * because the error handlers roll it back on failure.
 */
package com.evrinex.talvario.consumer.common.comment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail.CaseLibraryDetailActivity;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CommentBean;
import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.components.common.utility.DialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论
 */

public class CommentListActivity extends BaseActivity implements CommentView, RefreshLoadMoreListener, EmptyLayout.OnClickLayoutListener, CommentAdapter.OnCommentActionListener {
    @BindView(R.id.comment_list)
    SwipeRecyclerView commentList;
    @BindView(R.id.comment_empty)
    EmptyLayout commentEmpty;
    @BindView(R.id.tv_common_title)
    TextView tvCommonTitle;

    private CommentPresenter mPresenter; //代理类
    private List<CommentBean.DataBean> mCommentList;//列表加载的数据
    private CommentAdapter mCommentListAdapter;//列表适配器
    /**
     * Last response received; its count is the server-side total that onLoadMore compares against
     * the number of rows held.
     */
    private CommentBean mCommentBean;//列表返回全局数据
    /**
     * Page currently requested, starting at 1; showError and showNewWorkError decrement it when a
     * later page fails.
     */
    private int page = 1;//分页加载
    /**
     * Page size used both for requests and for turning the list size into a page number.
     */
    public static int LIMIT = 10;

    /**
     * Static launcher, so callers need only a Context to open the screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CommentListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_comment_list;
    }

    @Override
    protected void initView() {
        tvCommonTitle.setText(getString(R.string.string_my_comment));
        commentList.initDefaultRecyclerView();
        commentList.setRefreshLoadMoreListener(this);
        // The list stays hidden until the first successful load makes it visible, so only the
        // empty layout shows meanwhile.
        commentList.setVisibility(View.GONE);
        commentEmpty.setOnClickLayoutListener(this);
        commentList.setLoadMoreEnable(true);
    }

    @Override
    protected void initData() {
        // The list must exist before the first request, because the callbacks read and fill it.
        mCommentList = new ArrayList<>();
        mPresenter = new CommentPresenter(this);
        mPresenter.loadComments(page);
    }

    /**
     * 列表加载成功
     *
     * @param commentBean 列表返回的数据
     */
    @Override
    public void loadDataSuccess(CommentBean commentBean) {
        commentList.setVisibility(View.VISIBLE);
        if (commentBean != null) {
            mCommentBean = commentBean;
            // Page 1 replaces everything, which is how a refresh drops stale rows.
            if (page == 1) {
                mCommentList.clear();
                mCommentList.addAll(commentBean.getData());
            } else {
                // After deletions the requested page can overlap rows already held; skip those.
                List<CommentBean.DataBean> data = commentBean.getData();
                // held is how many rows of the requested page are already in the list. With LIMIT
                // 10 and 19 rows left after one deletion, onLoadMore asks for page 19/10+1 = 2,
                // held = 19-10 = 9, and only the 10th row of that page is appended.
                int held = Math.max(0, mCommentList.size() - (page - 1) * LIMIT);
                mCommentList.addAll(data.subList(Math.min(held, data.size()), data.size()));
            }

            // The adapter is built once around the shared list; later loads only notify it.
            if (mCommentListAdapter == null) {
                mCommentListAdapter = new CommentAdapter(this, mCommentList);
                commentList.setAdapter(mCommentListAdapter);
                mCommentListAdapter.setOnListener(this);

            } else {
                mCommentListAdapter.notifyDataSetChanged();
            }
        } else {
            showError(getString(R.string.string_data_error));
        }
    }

    /**
     * 删除评论成功
     *
     * @param position 删除的item位置
     */
    @Override
    public void deleteSuccess(int position) {
        // Decrementing the total keeps onLoadMore's count-versus-size check in line with the rows
        // actually left.
        mCommentBean.setCount(mCommentBean.getCount() - 1);
        mCommentList.remove(position);
        mCommentListAdapter.notifyItemRemoved(position);
        mCommentListAdapter.notifyDataSetChanged();
        // Removing the last row switches the screen to the empty state.
        if (mCommentList.size() <= 0) {
            showEmpty();
        }
    }

    /**
     * 数据加载
     */
    @Override
    public void showLoading() {
        // Stops any pull-to-refresh or load-more indicator before the empty layout shows its own
        // loading state.
        commentList.setRefreshing(false);
        commentList.complete();
        commentEmpty.setLoadingStart();
    }

    @Override
    public void hideLoading() {
        commentList.setRefreshing(false);
        commentList.complete();
        commentEmpty.setLoadingEnd();
    }

    @Override
    public void showError(String errorMessage) {
         // Only a failed first page replaces the list with the retryable error layout; a later
         // page keeps the shown rows and just shows a toast.
         if (page == 1) {
            commentList.setVisibility(View.GONE);
            commentEmpty.setStateLayout(4, R.drawable.ic_no_data, getString(R.string.string_data_error), getString(R.string.refresh), true);
        } else {
            // Rolls the counter back to the last page that did load.
            page--;
            ToastUtil.showCentertoast(getString(R.string.toast_data_error));
        }
    }

    @Override
    public void showEmpty() {
        // Only shows the empty state when no rows are held, so an empty later page leaves the
        // shown list alone.
        if (mCommentList != null && mCommentList.size() <= 0) {
            commentList.setVisibility(View.GONE);
            commentEmpty.setStateLayout(3, R.drawable.ic_no_data, getString(R.string.string_no_comment), getString(R.string.refresh), false);
        }
    }

    @Override
    public void showNewWorkError() {
        if (page == 1) {
            commentList.setVisibility(View.GONE);
            commentEmpty.setStateLayout(4, R.drawable.img_no_network, getString(R.string.string_network_error), getString(R.string.refresh), true);
        } else {
            page--;
            ToastUtil.showCentertoast(getString(R.string.toast_network_error));
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Resets to the first page so loadDataSuccess replaces the whole list.
        page = 1;
        mPresenter.reloadComments(page);
    }

    /**
     * 继续加载更多数据
     */
    @Override
    public void onLoadMore() {
        // More is loaded only while the server total exceeds the rows held. For example, with a
        // count of 25 and 20 rows, the next page is 20/10+1 = 3.
        if (mCommentBean != null && mCommentBean.getCount() > mCommentList.size()) {
            commentList.onLoadingMore();
            page = mCommentList.size() / LIMIT + 1;
            mPresenter.loadComments(page);
        } else {
            commentList.onNoMore(null);
        }
    }

    /**
     * Retry action from the error layout, which reloads the page that failed.
     */
    @Override
    public void onError() {
        if (mPresenter != null) {
            mPresenter.loadComments(page);
        }
    }

    @Override
    public void onEmpty() {

    }

    /**
     * 跳入案例详情
     *
     * @param resourceID
     * @param is3DCaseType
     */
    @Override
    public void onClickListener(String resourceID, boolean is3DCaseType) {
        // The last argument is passed as an empty string.
        CaseLibraryDetailActivity.start(this, resourceID, is3DCaseType, "");
    }

    /**
     * 删除评论
     *
     * @param commentID 评论id 用于删除服务端数据
     * @param position  删除本地数据的index
     */
    @Override
    public void onLongClickListener(final String commentID, final int position) {
        // The delete goes through only after the user confirms, and the position is kept for
        // removing the row locally once the server succeeds.
        DialogHelper.getConfirmDialog(mContext, getString(R.string.string_delete_comment), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mPresenter != null) {
                    mPresenter.deleteComment(commentID, position);
                }
            }
        }).show();
    }
}
