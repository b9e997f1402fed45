/*
 * Shows a paged, pull-to-refresh list of 3D design cases fetched from the server. Refreshes
 * restart at offset 0 and load-more advances by 10, and both go through getCaseLibraryData. Its
 * callback parses the reply and hands it to updateCaseView, which replaces or extends the one list
 * shared with the adapter. A filter selection arrives as an EventBus RegSuccess with result code 6
 * and becomes a "key:name" tag string sent as the flags of every later request. Row taps open the
 * designer page, the case detail or an IM chat, with chat requiring a logged-in account.
 */
package com.evrinex.talvario.consumer.newhome.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.bean.TagsBeans;
import com.evrinex.talvario.consumer.common.decorationdesigners.activity.DesignerDetailActivity;
import com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail.CaseLibraryDetailActivity;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CaseLibraryBean;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.FiltrateContentBean;
import com.evrinex.talvario.consumer.common.net.ConsumerHttpManager;
import com.evrinex.talvario.consumer.newhome.adapter.HomeCase3DAdapter;
import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.entity.RegSuccess;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress;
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
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeCase3DFragment extends BaseFragment implements HomeCase3DAdapter.OnItemImageHeadClickListener, RefreshLoadMoreListener {

    protected int screenWidth;
    protected int screenHeight;
    private HomeCase3DAdapter mCase3DAdapter;
    /**
     * Start index of the next page request; refresh resets it to 0 and load-more adds 10.
     */
    private int mOffset = 0;
    /**
     * Offset in force before the last refresh, kept so a failed or empty refresh can put it back.
     */
    private int mRefreshOffset = 0;
    /**
     * Backing list handed to the adapter by reference; updateCaseView clears or appends to it and
     * then notifies the adapter.
     */
    private ArrayList<CaseLibraryBean.CasesBean> cases3DEntities = new ArrayList<>();
    protected LinearLayout ll_empty_view;
    protected SwipeRecyclerView mSwipeRecyclerView;
    /**
     * Page size; its initial value equals the step onLoadMore adds to mOffset.
     */
    protected int LIMIT = 10;
    private CaseLibraryBean mCaseLibraryBean;
    private FiltrateContentBean filtrateContentBean;
    private Bundle bundle;
    /**
     * Filter tags sent as the request flags; empty means no filter.
     */
    private String tagString = BLANK;
    public static final String BLANK = "";

    public static HomeCase3DFragment newInstance() {
        Bundle args = new Bundle();
        HomeCase3DFragment fragment = new HomeCase3DFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_2d_3d;
    }


    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        Point size = new Point();
        // The display size is read here because initData passes it to the adapter, and initData
        // depends on it being set first.
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
        ll_empty_view = (LinearLayout) rootView.findViewById(R.id.ll_default_view);
        mSwipeRecyclerView = (SwipeRecyclerView) rootView.findViewById(R.id.swipeRecyclerView);
        mSwipeRecyclerView.initDefaultRecyclerView();
    }


    @Override
    protected void initData() {
        mCase3DAdapter = new HomeCase3DAdapter(getActivity(), cases3DEntities, screenWidth, screenHeight);
        mSwipeRecyclerView.setAdapter(mCase3DAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mSwipeRecyclerView.setRefreshLoadMoreListener(this);
        mSwipeRecyclerView.setRefreshing(true);// 开始刷新，此方法内部会回调监听器的方法。
        mCase3DAdapter.setOnItemImageHeadClickListener(this, this, this);
    }

    @Override
    public void onRefresh() {
        mSwipeRecyclerView.setVisibility(View.VISIBLE);
        ll_empty_view.setVisibility(View.GONE);
        mSwipeRecyclerView.onRefreshing();
        // Example: after two load-mores mOffset is 20, so 20 is saved here before the reset to 0.
        mRefreshOffset = mOffset;
        mOffset = 0;
        onRefreshData();
    }

    @Override
    public void onLoadMore() {
        mSwipeRecyclerView.onLoadingMore();
        // Example: from 0 this becomes 10, so the request asks for items 10 to 19 with LIMIT 10.
        mOffset += 10;
        onLoadMoreData();
    }

    protected void onRefreshData() {
        // The tag string is only rebuilt from the bundle when it is empty, so once the event
        // handler has set it, it is reused unchanged.
        if (StringUtils.isEmpty(tagString)) {
            if (bundle == null) {
                getCaseLibraryData("", "", mOffset, LIMIT);
                return;
            } else {
                StringBuilder builder = new StringBuilder();
                if (bundle != null) {
                    Set<String> entrySet = bundle.keySet();
                    for (String key : entrySet) {
                        TagsBeans tagsBeans = (TagsBeans) bundle.getSerializable(key);
                        // Produces "key:name," per entry; unlike the event handler, this path
                        // keeps the trailing comma.
                        builder.append(key + ":" + tagsBeans.getName() + ",");
                    }
                }
                tagString = builder.toString();
            }
        }

        getCaseLibraryData("", tagString, mOffset, LIMIT);

    }

    protected void onLoadMoreData() {
        getCaseLibraryData("", tagString, mOffset, LIMIT);
    }

    @Override
    public void OnItemImageHeadClick(int position) {
        //案例库_3D方案_点击头像
        UmengUtils.umengCase3dAvatarEvent(activity, position);


        // Position indexes the same list the adapter shows, so it matches the tapped row.
        CaseLibraryBean.CasesBean designerInfoEntity = cases3DEntities.get(position);
        String designer_id = null;
        if (designerInfoEntity != null) {
            designer_id = designerInfoEntity.getDesignerId();
        }
        // designer_id stays null when the list slot holds null.
        DesignerDetailActivity.start(activity, designer_id);


    }


    @Override
    public void OnItemCaseClick(int position) {

        //案例库_3D方案_点击图片
        UmengUtils.umengCase3dImgEvent(activity, position);

        CaseLibraryBean.CasesBean casesBean = cases3DEntities.get(position);
        if (casesBean != null) {
            String caseId = casesBean.getAssetId();
            CaseLibraryDetailActivity.start(getActivity(), caseId, true, "1");
        }
    }

    @Override
    public void OnItemHomeChatClick(int position) {
        // The progress dialog opens before the login check; only the not-logged-in branch cancels
        // it here.
        CustomProgress.show(activity, BLANK, false, null);

        MemberEntity memberEntity = AccountManager.getUserInfo();
        if (memberEntity != null) {
            CaseLibraryBean.CasesBean casesBean = cases3DEntities.get(position);
            String hs_uid = casesBean.getDesignerId();
            IMHelper.getInstance().startSingle(getActivity(), hs_uid, IMHelper.ComeFromType.Case3DList);
        } else {
            CustomProgress.cancelDialog();
            LoginUtils.doLogin(getActivity());
        }
    }


    public void getCaseLibraryData(String keyWord, String flags, int offset, int limit) {
        IRequestCallback requestCallback = new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkResult) {
                mSwipeRecyclerView.complete();
                mSwipeRecyclerView.setRefreshing(false);
                if (networkResult != null) {
                    // The reply's message is parsed as JSON into the shared mCaseLibraryBean,
                    // which updateCaseView reads.
                    mCaseLibraryBean = GsonUtil.jsonToBean(networkResult.getMessage(), CaseLibraryBean.class);
                    updateCaseView();
                }
            }

            @Override
            public void onFailure(String errorCode, int errorType) {
                mSwipeRecyclerView.complete();
                mSwipeRecyclerView.setRefreshing(false);
                // This undoes the advance made in onLoadMore, so a retry asks for the same page
                // again; a failed refresh keeps the rows and the offset it found.
                mOffset = mOffset == 0 ? mRefreshOffset : mOffset - 10;
                // With no rows the empty view replaces the list; with rows the list stays and only
                // a toast reports the error.
                if (cases3DEntities.size() <= 0) {
                    ll_empty_view.setVisibility(View.VISIBLE);
                    mSwipeRecyclerView.setVisibility(View.GONE);
                } else {
                    ToastUtil.showBottomtoast(UIUtils.getString(R.string.toast_data_error));
                    ll_empty_view.setVisibility(View.GONE);
                    mSwipeRecyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNetworkError(String errorMsg, int errorType) {
                // Network errors take the same path as server failures, including the offset
                // rollback.
                onFailure(errorMsg, errorType);
            }
        };

        ConsumerHttpManager.getInstance().getCaseList(true, keyWord, flags, offset, limit, requestCallback);
    }

    private void updateCaseView() {
        if (mCaseLibraryBean != null && mCaseLibraryBean != null && mCaseLibraryBean.getCases() != null) {
            // Only a first-page result, offset 0, is below 10, so a refresh replaces the list
            // while later pages append.
            if (mOffset < 10) {
                cases3DEntities.clear();
            }
            cases3DEntities.addAll(mCaseLibraryBean.getCases());
            // Example: count 25 and 10 rows held gives more = true; after the third page 25 rows
            // are held, so load-more is turned off.
            boolean more = mCaseLibraryBean.getCount() > cases3DEntities.size() ? true : false;

            if (!more) {
                mSwipeRecyclerView.onNoMore(null);
                mSwipeRecyclerView.setLoadMoreEnable(false);
            } else {
                mSwipeRecyclerView.setLoadMoreEnable(true);
            }


            // The empty view shows only when the server reports no cases for a first-page request.
            if (mCaseLibraryBean.getCount() <= 0 && mOffset == 0) {
                ll_empty_view.setVisibility(View.VISIBLE);
                mSwipeRecyclerView.setVisibility(View.GONE);
            } else {
                ll_empty_view.setVisibility(View.GONE);
                mSwipeRecyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            // A reply without a case list rolls the offset back exactly as onFailure does.
            mOffset = mOffset == 0 ? mRefreshOffset : mOffset - 10;
        }

        // Runs in every case, including the rollback branch, so the adapter always redraws from
        // the shared list.
        mCase3DAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows on return to the fragment from the same list without a new request.
        mCase3DAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroy() {
        // Paired with the register call in initView so events stop reaching this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RegSuccess regSuccess) {

        if (regSuccess != null) {
            // Only result code 6 is handled; HomeCaseFragment posts it when the 3D filter returns.
            switch (regSuccess.getResultCode()) {
                case 6: {

                    bundle = regSuccess.getBundle();
                    StringBuilder builder = new StringBuilder();
                    if (bundle != null) {
                        Set<String> entrySet = bundle.keySet();
                        for (String key : entrySet) {
                            TagsBeans tagsBeans = (TagsBeans) bundle.getSerializable(key);
                            builder.append(key + ":" + tagsBeans.getName() + ",");
                        }
                    }
                    tagString = builder.toString();
                    if (tagString.length() > 0) {
                        // Drops the final comma, so two tags become "a:x,b:y".
                        tagString = tagString.substring(0, tagString.length() - 1);
                    }
                    // Triggers onRefresh through the listener, which reloads from offset 0 with
                    // the new tags.
                    mSwipeRecyclerView.setRefreshing(true);
                    break;
                }

            }
        }
    }
}
