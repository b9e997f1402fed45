/*
 * Searches designers by nickname and shows the results page by page in a swipe-to-refresh list.
 * Pressing Enter in the search box builds a FindDesignerBean that holds only the nickname and
 * turns on the refresh indicator. onRefresh resets OFFSET to 0 and calls findDesignerList, and
 * onLoadMore moves OFFSET forward by LIMIT while the server's count is larger than the number of
 * loaded items. The request callback parses the JSON into mSeekDesignerBean, then replaces or
 * appends to mDesignerListEntities, which is the same list the adapter shows, and calls
 * updateViewFromFindDesigner to refresh the views and the load-more state.
 */
package com.evrinex.talvario.consumer.common.decorationdesigners.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.decorationdesigners.adapter.DesignerRecyclerAdapter;
import com.evrinex.talvario.consumer.common.decorationdesigners.entity.SeekDesignerBean;
import com.evrinex.talvario.consumer.common.net.ConsumerHttpManager;
import com.evrinex.talvario.consumer.newhome.entity.FindDesignerBean;
import com.evrinex.talvario.shared.components.common.uielements.ClearEditText;
import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.util.ArrayList;

public class DesignerSearchActivity extends BaseActivity implements View.OnClickListener, View.OnKeyListener, DesignerRecyclerAdapter.OnItemClickListener, RefreshLoadMoreListener {
    /**
     * Page size sent with every request; it is also the threshold the callback uses, where an
     * OFFSET below it means the first page.
     */
    private static final int LIMIT = 10;// 需要的列表项数量
    /**
     * Start index of the page being requested: reset to 0 on refresh, raised by LIMIT in
     * onLoadMore, lowered by LIMIT when a load fails; after two successful load-mores it is 20.
     */
    private int OFFSET = 0; // 列表项起始偏移量
    private ClearEditText mCetSearchContent;
    private ImageView mIvSearchCBack;
    private TextView mTvSearchCancel;
    /**
     * Last parsed response; its count is the server total, compared with the loaded size to decide
     * whether more pages exist.
     */
    private SeekDesignerBean mSeekDesignerBean;
    private SwipeRecyclerView mSwipeRecyclerView;
    private DesignerRecyclerAdapter mSeekDesignerAdapter;
    /**
     * The same list instance is handed to the adapter in initData, so clear and addAll here change
     * what the adapter shows once it is notified.
     */
    private ArrayList<SeekDesignerBean.DesignerListEntity> mDesignerListEntities = new ArrayList<>();
    private EmptyView mEmptyView;
    /**
     * Criteria of the last Enter search; null until then, and reused by refresh, load-more and the
     * retry buttons.
     */
    FindDesignerBean mFindDesignerBean;
    private FrameLayout mFrameLayoutContainer;

    /**
     * Runs a query with criteria supplied by the caller without storing them in mFindDesignerBean,
     * so later refreshes and load-mores still use the last Enter search.
     */
    public void updateNotify(FindDesignerBean findDesignerBean) {
        mSwipeRecyclerView.hiddenFooterView();
        findDesignerList(findDesignerBean);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_popup_designer;
    }

    @Override
    protected void initView() {
        mCetSearchContent = (ClearEditText) findViewById(R.id.ect_et_search_pop);
        mIvSearchCBack = (ImageView) findViewById(R.id.ect_searchc_back_pop);
        mTvSearchCancel = (TextView) findViewById(R.id.tv_ect_search_cancel_pop);
        mFrameLayoutContainer = (FrameLayout) findViewById(R.id.fragment_container);
        mSwipeRecyclerView = (SwipeRecyclerView) findViewById(R.id.swipeRecyclerView);
        mSwipeRecyclerView.initDefaultRecyclerView();
        // A single EmptyView is reused as the empty, error and loading view.
        mEmptyView = new EmptyView(this);

    }

    @Override
    protected void initListener() {
        mTvSearchCancel.setOnClickListener(this);
        mIvSearchCBack.setOnClickListener(this);
        mCetSearchContent.setOnKeyListener(this);
        mSwipeRecyclerView.setRefreshLoadMoreListener(this);
        // Row taps come back through OnItemClick with the adapter position.
        mSeekDesignerAdapter.setOnItemChatClickListener(this);

    }

    @Override
    protected void initData() {
        mCetSearchContent.setText("");
        // The adapter wraps the shared result list rather than a copy.
        mSeekDesignerAdapter = new DesignerRecyclerAdapter(this, mDesignerListEntities);
        mSwipeRecyclerView.setAdapter(mSeekDesignerAdapter);

    }

    @Override
    public void onClick(View v) {
        // The back icon and the cancel text both close the screen.
        switch (v.getId()) {
            case R.id.ect_searchc_back_pop:
            case R.id.tv_ect_search_cancel_pop:
                DesignerSearchActivity.this.finish();
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean onKeyE = false;
        // Only Enter on key-down starts a search; other keys return false so the edit text still
        // handles them.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager
                    .HIDE_NOT_ALWAYS);
            String mSearchKeywords = mCetSearchContent.getText().toString().trim();
            // A blank box still searches, with an empty nickname.
            if (TextUtils.isEmpty(mSearchKeywords)) {
                mSearchKeywords = "";
            }
            // Each search replaces the previous criteria; only the nickname carries input, and
            // every other filter is an empty string.
            mFindDesignerBean = new FindDesignerBean();
            mFindDesignerBean.setNick_name(mSearchKeywords);
            mFindDesignerBean.setStyle_names("");
            mFindDesignerBean.setStyle("");
            mFindDesignerBean.setStart_experience("");
            mFindDesignerBean.setEnd_experience("");
            mFindDesignerBean.setDesign_price_code("");

            // Shows the results container and the refresh indicator; this method sends no request
            // itself.
            mFrameLayoutContainer.setVisibility(View.VISIBLE);
            mSwipeRecyclerView.setRefreshing(true);
            // Returning true consumes the Enter key event.
            onKeyE = true;

        }
        return onKeyE;
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at the first page, so the success callback clears the list
        // because OFFSET is below LIMIT.
        OFFSET = 0;
        // Before any search there are no criteria, so only the indicators are stopped.
        if (mFindDesignerBean == null) {
            mSwipeRecyclerView.complete();
            mSwipeRecyclerView.setRefreshing(false);
            return;
        }
        findDesignerList(mFindDesignerBean);
    }

    @Override
    public void onLoadMore() {
        // More pages exist only when the server count exceeds the loaded entries: count 25 with 20
        // loaded requests OFFSET 20, while 25 loaded disables load-more.
        if (mSeekDesignerBean != null && mSeekDesignerBean.getCount() > mDesignerListEntities.size()) {
            OFFSET = OFFSET + LIMIT;
            mSwipeRecyclerView.onLoadingMore();
            mSwipeRecyclerView.setLoadMoreEnable(true);
            findDesignerList(mFindDesignerBean);
        } else {
            mSwipeRecyclerView.setLoadMoreEnable(false);
        }
    }

    private void findDesignerList(FindDesignerBean findDesignerBean) {
        IRequestCallback okResponseCallback = new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                // An empty message, unparseable JSON, a null bean or a null designer_list all fall
                // through to onFailure with code 400; parse exceptions are swallowed so they reach
                // that path.
                if (null != result && !StringUtils.isEmpty(result.getMessage())) {
                    try {
                        mSeekDesignerBean = GsonUtil.jsonToBean(result.getMessage(), SeekDesignerBean.class);
                        if (mSeekDesignerBean != null && mSeekDesignerBean.getDesigner_list() != null) {
                            // OFFSET 0 replaces the list; any later page (10, 20, …) is appended.
                            if (OFFSET < LIMIT) {
                                mDesignerListEntities.clear();
                            }
                            mDesignerListEntities.addAll(mSeekDesignerBean.getDesigner_list());
                            updateViewFromFindDesigner();
                            return;
                        }
                    } catch (Exception e) {
                    }
                }

                onFailure(UIUtils.getString(R.string.toast_data_error), 400);

            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                mSwipeRecyclerView.complete();
                mSwipeRecyclerView.setRefreshing(false);
                // Undoes the step taken by onLoadMore so the next attempt asks for the same page:
                // a failed load at 20 sets OFFSET back to 10. A first page at 0 is left unchanged.
                if (OFFSET >= LIMIT) {
                    OFFSET = OFFSET - LIMIT;
                }
                // Items already loaded stay on screen; the error view with a retry button appears
                // only when nothing is loaded.
                if (mDesignerListEntities.size() > 0) {
                    updateViewFromFindDesigner();
                } else {
                    // Retry shows the loading state and resends with the stored criteria and the
                    // current OFFSET.
                    mSwipeRecyclerView.setEmptyView(mEmptyView.showLoadDataErrorView(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mEmptyView.showLoading();
                                        findDesignerList(mFindDesignerBean);
                                    }
                                })
                    );
                }

            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                mSwipeRecyclerView.complete();
                mSwipeRecyclerView.setRefreshing(false);
                // Same rollback and fallback as onFailure, but shows the network error view.
                if (OFFSET >= LIMIT) {
                    OFFSET = OFFSET - LIMIT;
                }
                if (mDesignerListEntities.size() > 0) {
                    updateViewFromFindDesigner();
                } else {
                    mSwipeRecyclerView.setEmptyView(mEmptyView.showNetworkErrorView(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mEmptyView.showLoading();
                                    findDesignerList(mFindDesignerBean);
                                }
                            })
                    );
                }
            }
        };
        // 查询设计师列表
        ConsumerHttpManager.getInstance().findDesignerList(findDesignerBean.getNick_name(), findDesignerBean
                        .getStart_experience(), findDesignerBean
                        .getEnd_experience(), findDesignerBean.getDesign_price_code(),
                findDesignerBean.getStyle_names(), LIMIT, OFFSET, okResponseCallback);

    }

    /**
     * Shared end step for success and for failures that still have items: stops both indicators,
     * switches between the empty view and the list, and sets whether load-more is available.
     */
    private void updateViewFromFindDesigner() {
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);

        // Zero results show the not-found message in the empty view.
        if (mDesignerListEntities.size() <= 0) {
            if (mEmptyView != null) {
                mEmptyView.setMessage(UIUtils.getString(R.string.key_not_search_case));
                mSwipeRecyclerView.setEmptyView(mEmptyView.showEmptyView());
            }
        } else {
            mSwipeRecyclerView.setEmptyView(null);
            if (mEmptyView != null) {
                mEmptyView.hide();
            }
            // The adapter holds the same list, so a notify is enough to show the new rows.
            mSeekDesignerAdapter.notifyDataSetChanged();
        }

        // Same count-versus-size rule as onLoadMore; when no pages remain, the footer shows its
        // no-more state.
        if (mSeekDesignerBean != null && mSeekDesignerBean.getCount() > mDesignerListEntities.size()) {
            mSwipeRecyclerView.setLoadMoreEnable(true);
        } else {
            mSwipeRecyclerView.onNoMore(null);
            mSwipeRecyclerView.setLoadMoreEnable(false);
        }
    }

    @Override
    public void OnItemClick(int position) {
        // 设计师详情页
        SeekDesignerBean.DesignerListEntity designerListEntity = mDesignerListEntities.get(position);
        // A row opens the detail page only when its entity exists and has a non-empty jmember_id.
        if (designerListEntity != null) {
            String designer_id = designerListEntity.getJmember_id();
            if (!TextUtils.isEmpty(designer_id)) {
                DesignerDetailActivity.start(DesignerSearchActivity.this, designer_id);
            }
        }
    }
}
