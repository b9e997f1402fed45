/*
 * Shows a paged list of 2D case images on a home tab, fetched through
 * ConsumerHttpManager.getCaseList with an offset, a page size and an optional tag filter string.
 * initView registers for EventBus and measures the screen. initData binds the adapter to the
 * shared cases2DEntities list. initListener starts a refresh that runs onRefresh, then
 * onRefreshData, then getCaseLibraryData; its callback fills the list and updateCaseView switches
 * the empty view and the load-more footer. mOffset is shared by load-more, refresh and the failure
 * rollback, and a RegSuccess event with code 5 replaces the tag filter and refreshes.
 */
package com.evrinex.talvario.consumer.newhome.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.view.View;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.bean.TagsBeans;
import com.evrinex.talvario.consumer.common.decorationdesigners.activity.DesignerDetailActivity;
import com.evrinex.talvario.consumer.common.decorationlibrarys.activity.CaseLibraryOldActivity;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CaseLibraryBean;
import com.evrinex.talvario.consumer.common.net.ConsumerHttpManager;
import com.evrinex.talvario.consumer.newhome.adapter.HomeCase2DAdapter;
import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.entity.RegSuccess;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress;
import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.LoginUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.components.common.utility.UmengUtils;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.netease.nim.sdk.IMHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 首页选项卡中2D效果图的Fragment
 */

public class HomeCase2DFragment extends BaseFragment implements
        HomeCase2DAdapter.OnItemImageHeadClickListener,RefreshLoadMoreListener {

    /**
     * The list the adapter displays; the request callback clears and appends into it and the click
     * handlers index into it by position, so it must stay the same instance that was handed to the
     * adapter.
     */
    private ArrayList<CaseLibraryBean.CasesBean> cases2DEntities;

    private SwipeRecyclerView mSwipeRecyclerView;
    private HomeCase2DAdapter mCase2DAdapter;
    private EmptyView mEmptyView;
    private CaseLibraryBean mCaseLibraryBean;
    /**
     * Filter query sent to the server, in the form key:name pairs joined by commas; empty means no
     * filter.
     */
    private String tagString = "";
    /**
     * Tag selection from the last RegSuccess event with code 5; null until such an event arrives.
     */
    private Bundle bundle;
    private int screenWidth;
    private int screenHeight;
    /**
     * Offset of the next request, moved in steps of 10 by load-more and stepped back on failure.
     */
    private int mOffset = 0;
    /**
     * Offset from before a refresh reset it to 0, restored in onFailure when a refresh fails while
     * items are still shown.
     */
    private int mRefreshOffset = 0;
    private int LIMIT = 10;

    /**
     * Created here so the list exists before initData passes it to the adapter.
     */
    public HomeCase2DFragment() {
        cases2DEntities = new ArrayList<>();
    }

    public static HomeCase2DFragment newInstance() {
        Bundle args = new Bundle();
        HomeCase2DFragment fragment = new HomeCase2DFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_2d_3d;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        Point outSize = new Point();
        // Screen size in pixels, passed to the adapter in initData.
        getActivity().getWindowManager().getDefaultDisplay().getSize(outSize);
        screenWidth = outSize.x;
        screenHeight = outSize.y;
        mEmptyView = new EmptyView(getContext());
        mSwipeRecyclerView = (SwipeRecyclerView) rootView.findViewById(R.id.swipeRecyclerView);
        //设置SwipeRecyclerView的默认HeaderView样式及其触发刷新的监听回调
        mSwipeRecyclerView.initDefaultRecyclerView();
    }

    @Override
    protected void initData() {
        //  创建并设置Adapter
        mCase2DAdapter = new HomeCase2DAdapter(getActivity(), cases2DEntities, screenWidth, screenHeight);
        mSwipeRecyclerView.setAdapter(mCase2DAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Set before setRefreshing(true) below, so the refresh it starts reaches onRefresh.
        mSwipeRecyclerView.setRefreshLoadMoreListener(this);
        //UI层面主动触发一次刷新状态,会触发RefreshView刷新头的显示,和mSwipeRecyclerView.onSwipeRefresh回调
        mSwipeRecyclerView.setRefreshing(true);
        // This fragment serves as all three click listeners.
        mCase2DAdapter.setOnItemImageHeadClickListener(this,this, this);
    }

    @Override
    public void onRefresh() {
        // Saves the current offset before restarting at 0, e.g. after two load-mores 20 is kept
        // and mOffset becomes 0.
        mRefreshOffset = mOffset;
        mOffset = 0;
        onRefreshData();
    }

    protected void onRefreshData() {
        // Three cases: a non-empty tagString is sent as is; an empty one with no bundle means no
        // filter; an empty one with a bundle is rebuilt from that bundle first.
        if (StringUtils.isEmpty(tagString)) {
            if (bundle == null) {
                getCaseLibraryData("", "", mOffset, LIMIT);
                return;
            } else {
                StringBuilder builder = new StringBuilder();
                if (bundle != null) {
                    for (String key : bundle.keySet()) {
                        TagsBeans tagsBeans = (TagsBeans) bundle.getSerializable(key);
                        // Each bundle entry must hold a TagsBeans under its key; two entries give
                        // a string such as key1:name1,key2:name2, with a trailing comma.
                        builder.append(key + ":" + tagsBeans.getName() + ",");
                    }
                }
                tagString = builder.toString();
                if (tagString.length() > 0) {
                    // Drops the trailing comma left by the loop.
                    tagString = tagString.substring(0, tagString.length() - 1);
                }

            }

        }
        getCaseLibraryData("", tagString, mOffset, LIMIT);

    }

    /**
     * 上拉加载逻辑处理
     */
    @Override
    public void onLoadMore() {
        //调用SwipeRecyclerView的onLoadingMore方法,设置Foot为加载中
        mSwipeRecyclerView.onLoadingMore();
        // Advances by a fixed 10, which matches LIMIT only while LIMIT stays 10.
        mOffset += 10;
        getCaseLibraryData("",tagString,mOffset,LIMIT);
    }

    @Override
    public void OnItemImageHeadClick(int position) {
        UmengUtils.umengCase2dAvatarEvent(activity, position);
        String designer_id = null;

        // Position must lie within the list; a null entry leaves designer_id null, and it is
        // passed on as null.
        CaseLibraryBean.CasesBean designerInfoEntity = cases2DEntities.get(position);
        if (designerInfoEntity != null) {
            designer_id = designerInfoEntity.getDesignerId();
        }
        DesignerDetailActivity.start(activity, designer_id);
	}

    @Override
    public void OnItemCaseClick(int position) {
        UmengUtils.umengCase2dImgEvent(activity, position);
        CaseLibraryBean.CasesBean casesBean = cases2DEntities.get(position);
        if (casesBean != null) {
            String case_id = casesBean.getAssetId();
            CaseLibraryOldActivity.start(getActivity(), case_id);
        }
	}

	@Override
    public void OnItemHomeChatClick(int position) {
        {
            // The progress dialog is cancelled here only in the not-logged-in branch.
            CustomProgress.show(activity, "", false, null);
            MemberEntity mMemberEntity = AccountManager.getUserInfo(); //返回缓存用户信息
            if (mMemberEntity != null) {
                // The item's designer id is used as the chat partner's id.
                String hs_uid = cases2DEntities.get(position).getDesignerId();
                IMHelper.getInstance().startSingle(getActivity(), hs_uid, IMHelper.ComeFromType.Case2DList);
            } else {
                CustomProgress.cancelDialog();
                LoginUtils.doLogin(getActivity());
            }
        }
    }

	/**
     * 效果图数据
     */
    public void getCaseLibraryData(String searchTerm, String filterQuery, final int offset, int limit) {
        // The callback reads the field mOffset when the response arrives, not the offset argument;
        // the argument is used only for the offset == 0 check in onFailure.
        IRequestCallback callback = new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult serverResult) {
                if (serverResult != null && !StringUtils.isEmpty(serverResult.getMessage())) {
                    try {
                        mCaseLibraryBean = GsonUtil.jsonToBean(serverResult.getMessage(), CaseLibraryBean.class);
                        // Below 10 means this was a first page (refresh or retry), so the list is
                        // replaced rather than appended to.
                        if (mOffset < 10) {
                            cases2DEntities.clear();
                        }
                        if (mCaseLibraryBean != null && mCaseLibraryBean.getCases() != null) {
                            cases2DEntities.addAll(mCaseLibraryBean.getCases());
                        }
                        updateCaseView();

                        // Returning skips the fallback below; any exception while parsing or
                        // updating falls through to onFailure with the data-error text and code
                        // 400.
                        return;
                    } catch (Exception e) {
                    }
                }
                onFailure(UIUtils.getString(R.string.toast_data_error), 400);
            }

            @Override
            public void onFailure(String reasonMessage, int responseCode) {
                mSwipeRecyclerView.complete();
                mSwipeRecyclerView.setRefreshing(false);
                // Undoes the step a failed load-more made, e.g. 20 back to 10; after a failed
                // refresh mOffset is 0 and stays 0.
                if (mOffset >= 10) {
                    mOffset = mOffset - 10;
                }
                // With nothing on screen, an error view is shown whose retry calls onRefreshData
                // with the current mOffset.
                if (cases2DEntities.size() <= 0) {
                    mSwipeRecyclerView.setEmptyView(mEmptyView.showLoadDataErrorView(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mEmptyView.showLoading();
                            onRefreshData();
                        }
                    }));
                } else {
                    // A refresh failed while old items are still shown, so the offset saved in
                    // onRefresh is restored and the next load-more continues after those items,
                    // e.g. back to 20.
                    if (offset == 0) {
                        mOffset = mRefreshOffset;
                    }
                    ToastUtil.showBottomtoast(UIUtils.getString(R.string.toast_data_error));
                }
			}

            @Override
            public void onNetworkError(String reasonMessage, int responseCode) {
                // Network errors take the same path as server failures.
                onFailure(reasonMessage, responseCode);
			}
		};

        ConsumerHttpManager.getInstance().getCaseList(false, searchTerm, filterQuery, offset, limit, callback);
    }

    private void updateCaseView() {
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        // Both branches notify the adapter; they differ only in whether the empty view is shown.
        if (cases2DEntities.size() <= 0) {
            mSwipeRecyclerView.setEmptyView(mEmptyView.showEmptyView());
            mCase2DAdapter.notifyDataSetChanged();
        } else {
            mSwipeRecyclerView.setEmptyView(null);
            mEmptyView.hide();
            mCase2DAdapter.notifyDataSetChanged();
        }
        // getCount is compared with the items held, e.g. a count of 25 with 20 shown keeps
        // load-more enabled, and 20 of 20 shows the no-more footer.
        if (mCaseLibraryBean.getCount() > cases2DEntities.size()) {
            mSwipeRecyclerView.setLoadMoreEnable(true);
        } else {
            //调用SwipeRecyclerView的onNoMore方法,设置Foot无更多数据
            mSwipeRecyclerView.onNoMore(null);
            mSwipeRecyclerView.setLoadMoreEnable(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RegSuccess regSuccess) {
        if (regSuccess != null) {
            // Only result code 5 is handled; other codes are ignored.
            switch (regSuccess.getResultCode()) {
                case 5:
                    bundle = regSuccess.getBundle();
                    StringBuilder builder = new StringBuilder();
                    if (bundle != null) {
                        for (String key : bundle.keySet()) {
                            TagsBeans tagsBeans = (TagsBeans) bundle.getSerializable(key);
                            builder.append(key + ":" + tagsBeans.getName() + ",");
                        }
                    }
                    tagString = builder.toString();
                    if (tagString.length() > 0) {
                        tagString = tagString.substring(0, tagString.length() - 1);
                    }
                    // Starts a refresh with the new filter; since tagString is now non-empty,
                    // onRefreshData sends it directly.
                    mSwipeRecyclerView.setRefreshing(true);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the items each time the fragment resumes.
        mCase2DAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Paired with the register in initView, so no events arrive after destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
