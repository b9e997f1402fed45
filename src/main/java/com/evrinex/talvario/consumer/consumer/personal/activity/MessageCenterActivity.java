/*
 * Shows a paged list of messages in a pull-to-refresh list that has an empty and error view. A
 * refresh requests offset 0 and load-more requests mOffset. Each reply is parsed from JSON into a
 * MessageList, and updateViewFromData merges it into messageList, the same list the adapter was
 * built with, then notifies the adapter. mOffset links the calls: it is reset on a refresh reply
 * and grows by 10 per reply. The two start methods open the screen with a message_type extra of
 * PROJECT_MSG or SYSTEM_MSG.
 */
package com.evrinex.talvario.consumer.consumer.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.bean.Message;
import com.evrinex.talvario.consumer.common.bean.MessageList;
import com.evrinex.talvario.consumer.common.net.ConsumerHttpManager;
import com.evrinex.talvario.consumer.consumer.personal.adapter.MessageCenterAdapter;
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyAdapter;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.netease.nim.uikit.common.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>消息中心</p>
 */

public class MessageCenterActivity extends BaseActivity implements RefreshLoadMoreListener {
    private static final String TAG = MessageCenterActivity.class.getSimpleName();
    private SwipeRecyclerView mRecyclerView;
    private CommonRcyAdapter messageCenterAdapter;
    private EmptyView mEmptyView;
    private List<Message> messageList = new ArrayList<>();
    /**
     * Offset for the next load-more request; updateViewFromData advances it.
     */
    private int mOffset = 0;

    public static void start(Context context, String needs_id, String designer_id) {
        Intent intent = new Intent(context, MessageCenterActivity.class);
        intent.putExtra("needs_id", needs_id);
        intent.putExtra("designer_id", designer_id);
        intent.putExtra("message_type", "PROJECT_MSG");
        context.startActivity(intent);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MessageCenterActivity.class);
        intent.putExtra("message_type", "SYSTEM_MSG");
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_messagecenter2;
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView = (SwipeRecyclerView) findViewById(R.id.rcy_message_content);
        mRecyclerView.initDefaultRecyclerView();
        mEmptyView = new EmptyView(this);
        mRecyclerView.setEmptyView(mEmptyView);
    }

    @Override
    protected void initData() {
        setToolbarTitle(UIUtils.getString(R.string.title_messagecenter));
        mEmptyView.setMessage(UIUtils.getString(R.string.no_designer_case));
        boolean isDesignerType = AccountManager.isDesigner();
        // The adapter is created only once, so a repeated initData reuses it and its list.
        if (messageCenterAdapter == null) {
            // The adapter receives messageList itself, so later in-place changes to the list
            // appear after notifyDataSetChanged.
            messageCenterAdapter = new MessageCenterAdapter(this, R.layout.item_messagecenter_msg,
                    messageList, isDesignerType);
        }
        mRecyclerView.setAdapter(messageCenterAdapter);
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
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.onRefreshing();
        // A refresh always asks for the first page, and the reply handler clears the old rows when
        // it sees offset 0.
        getMessageData(0);
    }

    @Override
    public void onLoadMore() {
        mEmptyView.hide();
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.onLoadingMore();
        // Load-more asks from mOffset, for example 10 after one refreshed page and 20 after one
        // more.
        getMessageData(mOffset);
    }

    public void getMessageData(final int offset) {
        ConsumerHttpManager.getInstance().getMessageList(offset, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult okResult) {
                if (okResult != null) {
                    // This local hides the messageList field; only the parsed page is passed on.
                    MessageList messageList = GsonUtil.jsonToBean(okResult.getMessage(),
                            MessageList.class);
                    updateViewFromData(messageList, offset);
                } else {
                    // A null result shows the empty view without changing the list.
                    mEmptyView.showEmptyView();
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                LogUtil.d(TAG, errorMsg);
                mRecyclerView.complete();
                // The retry button repeats the request with the same offset, so a failed load-more
                // retries that same page.
                mEmptyView.showNetworkErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getMessageData(offset);
                    }
                });
            }

            @Override
            public void onNetworkError(String errorMsg, int errorCode) {
                // Network errors take the same path as server failures.
                onFailure(errorMsg, errorCode);
            }
        });
    }

    private void updateViewFromData(MessageList entity, int offset) {
        mRecyclerView.complete();
        mRecyclerView.onNoMore(null);
        if (entity != null) {
            // The empty view shows when the server reports no messages and nothing is listed,
            // including after a refresh empties the list; otherwise the existing rows stay.
            if (entity.count <= 0 && messageList.size() <= 0) {
                mEmptyView.showEmptyView();
                return;
            } else {
                // Offset 0 marks a refresh reply: the old rows are dropped and the offset starts
                // again, so it ends at 10.
                if (offset == 0) {
                    messageList.clear();
                    mOffset = 0;
                }
                // The offset advances by 10 per reply however many rows arrived, so a refresh
                // followed by two load-mores gives 10, 20, 30.
                mOffset += 10;
                if (!CollectionUtils.isEmpty(entity.data)) {
                    messageList.addAll(entity.data);
                }
                if (messageList.isEmpty()) {
                    mEmptyView.showEmptyView();
                }
            }
        } else {
            // With no parsed entity, the empty view shows only for a refresh, and on load-more the
            // current rows stay.
            if (offset == 0) {
                mEmptyView.showEmptyView();
            }
        }
        // Reached on every path except the early return, so the adapter sees the cleared or
        // extended list.
        messageCenterAdapter.notifyDataSetChanged();
    }
}
