/*
 * Searches designers by nickname and shows the results in a paged, pull-to-refresh list. Pressing
 * Enter in the search box builds a query bean with only the nickname filled and the other filters
 * blank, clears the list and fetches the first page. Refresh refetches page one, and load-more
 * fetches from the running OFFSET. Each network response updates OFFSET, the shared
 * mDesignerListEntities list behind the adapter, the empty view and whether more pages may load.
 * Tapping a row opens the designer's detail screen, while the chat action opens a chat room, or
 * the login flow when the user is not logged in.
 */
package com.evrinex.talvario.consumer.home.decorationdesigners.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.home.decorationdesigners.entity.DesignerInfoBean;
import com.evrinex.talvario.consumer.home.decorationdesigners.entity.FindDesignerBean;
import com.evrinex.talvario.consumer.home.decorationdesigners.entity.SeekDesignerBean;
import com.evrinex.talvario.consumer.improve.adapter.SeekDesignerRecyclerAdapter;
import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.tools.chatroom.JumpBean;
import com.evrinex.talvario.shared.components.common.tools.chatroom.JumpToChatRoom;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.ClearEditText;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.LoginUtils;
import com.evrinex.talvario.shared.framework.activity.NavigationBarActivity;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.util.ArrayList;

public class DesignerSearchActivity extends NavigationBarActivity implements View.OnClickListener, View.OnKeyListener, SeekDesignerRecyclerAdapter.OnItemClickListener, RefreshLoadMoreListener {


    private ClearEditText mCetSearchContent;
    private ImageView mIvSearchCBack;
    private TextView mTvSearchCancel;
    private FrameLayout mFrameLayoutContainer;
    private SwipeRecyclerView mSwipeRecyclerView;
    private RelativeLayout mEmptyView;

    /**
     * Offset for the next load-more request. It is set to LIMIT after a first-page response and
     * raised by LIMIT after each load-more response, so after page one and two more pages it is
     * 30.
     */
    private int OFFSET = 0; // 偏移量
    private static final int LIMIT = 10; // 每页加载数

    private SeekDesignerRecyclerAdapter mSeekDesignerAdapter;

    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, so the adapter
     * keeps the same reference, and each change is followed by notifyDataSetChanged.
     */
    private ArrayList<SeekDesignerBean.DesignerListEntity> mDesignerListEntities = new ArrayList<>();


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_popup_designer;
    }

    @Override
    protected void initView() {
        super.initView();
        mCetSearchContent = (ClearEditText) findViewById(R.id.ect_et_search_pop);
        mIvSearchCBack = (ImageView) findViewById(R.id.ect_searchc_back_pop);
        mTvSearchCancel = (TextView) findViewById(R.id.tv_ect_search_cancel_pop);
        mFrameLayoutContainer = (FrameLayout) findViewById(R.id.fragment_container);
        mSwipeRecyclerView = (SwipeRecyclerView) findViewById(R.id.swipeRecyclerView);
        mSwipeRecyclerView.initDefaultRecyclerView();
        mEmptyView = (RelativeLayout) findViewById(R.id.rl_empty);
    }

    @Override
    protected void initListener() {
        mTvSearchCancel.setOnClickListener(this);
        mIvSearchCBack.setOnClickListener(this);
        mCetSearchContent.setOnKeyListener(this);

        mSwipeRecyclerView.setRefreshLoadMoreListener(this);

        // Needs the adapter created in initData to exist before this line runs.
        mSeekDesignerAdapter.setOnItemChatClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mCetSearchContent.setText("");

        // The adapter wraps the same list object that updateViewFromFindDesigner later fills.
        mSeekDesignerAdapter = new SeekDesignerRecyclerAdapter(this, mDesignerListEntities);
        mSwipeRecyclerView.setAdapter(mSeekDesignerAdapter);
    }


    @Override
    public void onClick(View v) {
        // The back arrow and the cancel text both close the screen; clicks on other views do
        // nothing.
        switch (v.getId()) {
            case R.id.ect_searchc_back_pop:
            case R.id.tv_ect_search_cancel_pop:
                //返回上一个界面
                finish();
                break;
            default:
                break;
        }
    }


    // 设置回车按钮的点击事件
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Checking for ACTION_DOWN runs the search once per Enter press instead of also on key
        // release.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            //隐藏键盘
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

            //获取搜索内容
            String sWord = mCetSearchContent.getText().toString().trim();
            // A blank entry still searches, with an empty nickname, rather than being rejected.
            if (TextUtils.isEmpty(sWord)) {//防空处理
                sWord = "";
            }

            // A fresh query bean replaces the previous one and is kept in the field so that
            // refresh and load-more repeat the same search. Style, experience range and price code
            // are sent empty.
            mFindDesignerBean = new FindDesignerBean();
            mFindDesignerBean.setNick_name(sWord);
            mFindDesignerBean.setStyle_names("");
            mFindDesignerBean.setStyle("");
            mFindDesignerBean.setStart_experience("");
            mFindDesignerBean.setEnd_experience("");
            mFindDesignerBean.setDesign_price_code("");

            // Makes the result container visible before the first page is requested.
            mFrameLayoutContainer.setVisibility(View.VISIBLE);
            updateNotify(mFindDesignerBean);

            // Returning true consumes the Enter key so the edit text does not also handle it.
            return true;
        }
        return false;
    }


    /**
     * Refetches from offset 0 with state 0, so the response replaces the list and resets OFFSET to
     * LIMIT.
     */
    @Override
    public void onRefresh() {
        //刷新加载适配器
        findDesignerList(mFindDesignerBean, 0, LIMIT, 0);
    }

    /**
     * Requests the page starting at OFFSET with state 1, so the results are appended and OFFSET
     * grows by LIMIT.
     */
    @Override
    public void onLoadMore() {
        //底部加载更多
        mSwipeRecyclerView.onLoadingMore();
        //加载适配器
        findDesignerList(mFindDesignerBean, OFFSET, LIMIT, 1);
    }


    /**
     * Query from the latest Enter-key search, reused by refresh and load-more.
     */
    FindDesignerBean mFindDesignerBean;

    /**
     * Starts a new search. It empties the shown list at once and hides the footer, then requests
     * page one.
     */
    public void updateNotify(FindDesignerBean findDesignerBean) {
        mDesignerListEntities.clear();
        mSeekDesignerAdapter.notifyDataSetChanged();
        mSwipeRecyclerView.hiddenFooterView();
        findDesignerList(findDesignerBean, 0, LIMIT, 0);
    }


    /**
     * 调用网络请求查询设计师列表
     *
     * @param darcrd    查询条件
     * @param LoadState 刷新加载状态（0 刷新，1 加载更多）
     */
    private void findDesignerList(FindDesignerBean darcrd, final int offset, final int limit, final int LoadState) {
        // The callback captures offset and LoadState from this call, so each response is applied
        // with the page and mode it was requested for.
        IRequestCallback okResponseCallback = new IRequestCallback() {

            @Override
            public void onSuccessful(NetworkOKResult response) {
                // Each of the three outcomes calls complete() so the refresh or loading indicator
                // stops.
                mSwipeRecyclerView.complete();
                if (response != null) {
                    SeekDesignerBean seekDesignerBean = GsonUtil.jsonToBean(response.getMessage(),
                            SeekDesignerBean.class);
                    // For a first page, the scroll to the top is posted so it runs after this
                    // callback has updated the adapter.
                    if (offset == 0) {
                        mSwipeRecyclerView.clearFocus();
                        mSwipeRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                mSwipeRecyclerView.scrollToPosition(0);
                            }
                        });
                    }
                    // A response that parses to null leaves totalCount at 0.
                    int totalCount = 0;
                    if (seekDesignerBean != null) {
                        totalCount = seekDesignerBean.getCount();
                    }
                    updateViewFromFindDesigner(seekDesignerBean, LoadState);
                    // More pages are allowed while the loaded count differs from the server total.
                    // For example, a count of 23 with 20 rows loaded allows another load, and 23
                    // rows loaded stops it.
                    boolean canLoadMore = (totalCount != mDesignerListEntities.size());
                    if (!canLoadMore) {
                        mSwipeRecyclerView.onNoMore(null);
                    }

                    mSwipeRecyclerView.setLoadMoreEnable(canLoadMore);

                }
            }

            @Override
            public void onFailure(String msg, int code) {
                mSwipeRecyclerView.complete();
                mSwipeRecyclerView.setRefreshing(false);
            }

            @Override
            public void onNetworkError(String msg, int code) {
                mSwipeRecyclerView.complete();
                mSwipeRecyclerView.setRefreshing(false);
            }
        };
        MPServerHttpManager.getInstance().findDesignerList(darcrd, offset, limit, okResponseCallback);
    }

    /**
     * 设计师数据返回后并更新UI
     *
     * @param seekDesignerBean 设计师列表封装结果
     */
    private void updateViewFromFindDesigner(SeekDesignerBean seekDesignerBean, int state) {

        // A non-empty page shows the list. An empty or missing page only refreshes the empty view,
        // which still reflects the rows held before this update.
        if (seekDesignerBean != null && seekDesignerBean.getDesigner_list() != null
                && seekDesignerBean.getDesigner_list().size() > 0) {
            mSwipeRecyclerView.setVisibility(View.VISIBLE);
        } else {
            checkEmptyViewShowOrHidden();
        }

        //设置当前偏移量
        switch (state) {
            // State 0 (refresh or new search) drops the old rows and sets the next offset to
            // LIMIT. State 1 advances the offset by LIMIT, even when the page came back empty or
            // null.
            case 0:
                OFFSET = LIMIT;
                mDesignerListEntities.clear();
                break;
            case 1:
                OFFSET = OFFSET + LIMIT;
                break;
            default:
                break;
        }
        // Rows are appended after any clear, so a refresh ends with only the new page.
        if (seekDesignerBean != null && seekDesignerBean.getDesigner_list() != null) {
            mDesignerListEntities.addAll(seekDesignerBean.getDesigner_list());
            checkEmptyViewShowOrHidden();
        }
        mSeekDesignerAdapter.notifyDataSetChanged();
    }


    /**
     * 检测有无数据，无数据显示空视图，有数据隐藏空视图
     */
    private void checkEmptyViewShowOrHidden() {
        // Only the empty view's visibility changes here; the list's own visibility is left as it
        // is.
        if (mDesignerListEntities.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a chat with the tapped designer. It passes the current user's id and member type along
     * with the designer's nickname, id and hs_uid.
     */
    @Override
    public void OnItemChatClick(int position) {
        MemberEntity memberEntity = BaseApplication.getInstance().getMemberEntity();
        if (AccountManager.isLogin()) {
            String member_id = memberEntity.getAcs_member_id();
            String mMemberType = memberEntity.getMember_type();

            SeekDesignerBean.DesignerListEntity designerListEntity = mDesignerListEntities.get(position);
            if (designerListEntity != null) {
                DesignerInfoBean designer = designerListEntity.getDesigner();
                if (designer != null) {

                    String designer_id = designer.getAcs_member_id();
                    String hs_uid = designerListEntity.getHs_uid();
                    // If either the designer id or hs_uid is missing, the tap does nothing.
                    if (!TextUtils.isEmpty(designer_id) && !TextUtils.isEmpty(hs_uid)) {
                        String receiver_name = designerListEntity.getNick_name();

                        JumpBean jumpBean = new JumpBean();
                        jumpBean.setReciever_user_name(receiver_name);
                        jumpBean.setReciever_user_id(designer_id);
                        jumpBean.setReciever_hs_uid(hs_uid);
                        jumpBean.setMember_type(mMemberType);
                        jumpBean.setAcs_member_id(member_id);
                        JumpToChatRoom.getChatRoom(this, jumpBean);
                    }
                }
            }
        } else {
            // A user who is not logged in is sent to login instead of chat.
            LoginUtils.doLogin(this);
        }
    }

    /**
     * Opens the designer detail screen with designer_id and hs_uid extras. Rows that lack a
     * designer object or either value are ignored.
     */
    @Override
    public void OnItemClick(int position) {
        SeekDesignerBean.DesignerListEntity designerListEntity = mDesignerListEntities.get(position);
        if (designerListEntity != null) {
            DesignerInfoBean designer = designerListEntity.getDesigner();
            if (designer == null) {
                return;
            }
            String designer_id = designer.getAcs_member_id();
            String hs_uid = designerListEntity.getHs_uid();
            if (!TextUtils.isEmpty(designer_id) && !TextUtils.isEmpty(hs_uid)) {
                Intent intent = new Intent(this, SeekDesignerDetailActivity.class);
                intent.putExtra("designer_id", designer_id);
                intent.putExtra("hs_uid", hs_uid);
                startActivity(intent);
            }
        }
    }
}
