/*
 * Shows a paged list of messages of one of two kinds: project messages for a given need and
 * designer, or system messages. Which kind is chosen by the start overload used, through intent
 * extras read in initExtraBundle. initData marks the current chat thread as read. Refresh and
 * load-more both go to getMessageData, whose parsed reply updateViewFromData merges into the list
 * that backs the adapter. The offset field advances by ten per successful page, and the empty
 * layout appears whenever no messages are held.
 */
package com.evrinex.talvario.consumer.personalcenter.consumer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.evrinex.talvario.consumer.ConsumerApplication;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.consumer.personalcenter.consumer.adapter.MessageCenterAdapter2;
import com.evrinex.talvario.consumer.personalcenter.consumer.entity.MessageCenterBean;
import com.evrinex.talvario.shared.components.common.network.OkStringRequest;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.MPNetworkUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.components.im.manager.MPChatHttpManager;
import com.evrinex.talvario.shared.framework.activity.ToolbarBaseActivity;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.base.CommonRcyAdapter;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends ToolbarBaseActivity implements RefreshLoadMoreListener {

    private RelativeLayout mRlEmpty;
    private TextView mTvEmptyMessage;
    private ImageView mIvEmpty;
    /**
     * Set only for project messages; the system-message start passes neither id.
     */
    private String needs_id;
    private String designer_id;
    private String message_type;
    private CommonRcyAdapter messageCenterAdapter;
    /**
     * Backing list handed to the adapter. It is changed in place and then the adapter is notified,
     * so it must never be replaced.
     */
    private List<MessageCenterBean.MessagesBean> mCasesEntities = new ArrayList<>();
    /**
     * 要加载数据的起始位置
     */
    private int offset = 0;
    private SwipeRecyclerView mRecyclerView;


    /**
     * Opens project messages for one need and designer pair.
     */
    public static void start(Context context, String needs_id, String designer_id) {
        Intent starter = new Intent(context, MessageCenterActivity.class);
        starter.putExtra("needs_id", needs_id);
        starter.putExtra("designer_id", designer_id);
        starter.putExtra("message_type", "PROJECT_MSG");
        context.startActivity(starter);
    }

    /**
     * Opens system messages, with no need or designer id.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MessageCenterActivity.class);
        starter.putExtra("message_type", "SYSTEM_MSG");
        context.startActivity(starter);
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
        mRlEmpty = (RelativeLayout) findViewById(R.id.rl_empty);
        mTvEmptyMessage = (TextView) findViewById(R.id.tv_empty_message);
        mIvEmpty = (ImageView) findViewById(R.id.iv_default_empty);
    }

    @Override
    protected void initExtraBundle() {
        super.initExtraBundle();
        needs_id = getIntent().getStringExtra("needs_id");
        designer_id = getIntent().getStringExtra("designer_id");
        message_type = getIntent().getStringExtra("message_type");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Project messages get their own title; every other type uses the general message center
        // title.
        setToolbarTitle(isConstructionMessageType() ? UIUtils.getString(R.string.project_update__messagecenter_detail) : UIUtils.getString(R.string.title_messagecenter));
        mIvEmpty.setImageDrawable(UIUtils.getDrawable(R.drawable.photopicker_thumbnail_placeholder));
        mTvEmptyMessage.setText(R.string.no_designer_case);
        boolean designer = AccountManager.isDesigner();
        // The adapter is built only once, even if initData runs again.
        if (null == messageCenterAdapter) {
            messageCenterAdapter = new MessageCenterAdapter2(this, R.layout.item_messagecenter_msg, mCasesEntities, designer);
        }
        mRecyclerView.setAdapter(messageCenterAdapter);
        //设置该房间消息已读
        markThreadAsRead(ConsumerApplication.thread_id);

    }

    /**
     * 设置该群消息已读
     *
     * @param inThreadId
     */
    private void markThreadAsRead(String inThreadId) {

        // Marks as read the thread whose id is held in the static ConsumerApplication.thread_id.
        // The reply is ignored and a failure is only logged, so the screen loads either way.
        MPChatHttpManager mpChatHttpManager = MPChatHttpManager.getInstance();
        String acsMemberId = UserInfoUtils.getAcsMemberId(BaseApplication.getInstance());

        mpChatHttpManager.markThreadAsRead(acsMemberId, inThreadId, new OkStringRequest.OKResponseCallback() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MPNetworkUtils.logError(TAG, volleyError);
            }

            @Override
            public void onResponse(String response) {
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRecyclerView.setRefreshLoadMoreListener(this);
        // Puts the list into its refreshing state as soon as the listener is attached.
        mRecyclerView.setRefreshing(true);
    }

    /**
     * A refresh always asks from offset 0, so updateViewFromData replaces the list instead of
     * appending to it.
     */
    @Override
    public void onRefresh() {
        mRlEmpty.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.onRefreshing();
        getMessageData(0);
    }

    /**
     * Asks from the stored offset, the start of the next unloaded page.
     */
    @Override
    public void onLoadMore() {
        mRlEmpty.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.onLoadingMore();
        getMessageData(offset);
    }

    /**
     * Requests 10 messages starting at offset. The parameter hides the field and is passed on so
     * updateViewFromData can tell a refresh (0) from a load-more.
     */
    public void getMessageData(int offset) {
        MPServerHttpManager.getInstance().getNewsMessageCenterMessages(UserInfoUtils.getAcsMemberId(BaseApplication.getInstance()), designer_id, needs_id, message_type ,offset, 10, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (null != result) {
                    MessageCenterBean messageCenter = GsonUtil.jsonToBean(result.getMessage(), MessageCenterBean.class);
                    updateViewFromData(messageCenter, offset);
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                // Ends the refresh or load-more animation; the empty layout appears only if
                // nothing has been loaded, so rows already shown stay visible.
                mRecyclerView.complete();
                if (mCasesEntities.isEmpty()) {
                    mRlEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                // Network errors are handled exactly like server failures.
                onFailure(errorMessage, errorCode);
            }
        });
    }

    /**
     * Merges one parsed page into the list and advances the paging offset.
     */
    private void updateViewFromData(MessageCenterBean messages, int offset) {
        mRecyclerView.complete();
        // A reply with count 0 is still merged when messages are already held; on an empty list it
        // shows the empty layout instead.
        if (null != messages && (messages.getCount() > 0 || mCasesEntities.size() > 0)) {
            switch (offset) {
                case 0:
                    // Example: a refresh sets the next offset to 10 and drops old rows; a later
                    // load-more at 10 moves it to 20. The step is always 10, whatever number of
                    // rows came back.
                    this.offset = 10;
                    mCasesEntities.clear();
                    break;
                default:
                    this.offset = this.offset + 10;
                    break;
            }

            // Called after every merged page, not only the last one.
            mRecyclerView.onNoMore(null);
            mCasesEntities.addAll(messages.getMessages());
            messageCenterAdapter.notifyDataSetChanged();
            // Covers a refresh that cleared the list and then received no rows.
            if (mCasesEntities.isEmpty()) {
                mRlEmpty.setVisibility(View.VISIBLE);
            }

        } else {
            mRlEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Decides the toolbar title from the type set by the start overload.
     */
    private boolean isConstructionMessageType() {
        return "PROJECT_MSG".equals(message_type);
    }
}
