/*
 * Shows a paged, pull-to-refresh list of 3D design cases fetched from the server, optionally
 * narrowed by style, area and housing type. Refresh, load-more and filter events all go through
 * getCaseLibraryData, whose callback passes the requested offset to updateCaseView. That offset
 * decides whether cases3DEntities, the list handed to HomeCase3DAdapter, is replaced or appended
 * to. A filter arriving by EventBus is kept in filtrateContentBean and reused by later refreshes
 * and page loads. Adapter taps come back here to open designer details, a case detail screen or an
 * IM chat.
 */
package com.evrinex.talvario.consumer.improve.fragment;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.utils.CaseUtils;
import com.evrinex.talvario.consumer.home.decorationdesigners.activity.SeekDesignerDetailActivity;
import com.evrinex.talvario.consumer.home.decorationlibrarys.activity.CaseLibraryDetail3DActivity;
import com.evrinex.talvario.consumer.home.decorationlibrarys.casedetail.CaseLibraryDetailActivity;
import com.evrinex.talvario.consumer.home.decorationlibrarys.entity.CaseLibraryBean;
import com.evrinex.talvario.consumer.home.decorationlibrarys.entity.FiltrateContentBean;
import com.evrinex.talvario.consumer.improve.adapter.HomeCase3DAdapter;
import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.shared.components.common.appglobal.ApiManager;
import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.entity.CommonEntity;
import com.evrinex.talvario.shared.components.common.entity.RegSuccess;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.LoginUtils;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.netease.nim.sdk.IMHelper;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeCase3DFragment extends BaseFragment implements HomeCase3DAdapter.OnItemImageHeadClickListener, RefreshLoadMoreListener {

    /**
     * Passed for every filter argument that is unused or has no selected filter.
     */
    public static final String BLANK = "";
    /**
     * 筛选内容Bean
     **/
    private FiltrateContentBean filtrateContentBean;
    /**
     * 无数据时显示的view
     **/
    protected LinearLayout ll_empty_view;
    /**
     * 自定义recyclerView
     **/
    protected SwipeRecyclerView mSwipeRecyclerView;
    protected int screenWidth;
    protected int screenHeight;
    /**
     * 偏移量
     **/
    private int mOffset=0;
    private HomeCase3DAdapter mCase3DAdapter;
    /**
     * The items the adapter displays. updateCaseView clears the list for a first page,
     * notifyAdapter appends each page, and each change is followed by notifyDataSetChanged.
     */
    private ArrayList<CaseLibraryBean.CasesBean> cases3DEntities = new ArrayList<>();
    protected int LIMIT = 10;

    /**
     * The arguments bundle is empty, so the fragment needs no setup values.
     */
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
        // Paired with the unregister in onDestroy, so filter events reach onEventMainThread for as
        // long as the fragment exists.
        EventBus.getDefault().register(this);
        Point outSize = new Point();
        // The screen size in pixels is read here because initData hands it to the adapter, so
        // initView has to run first.
        getActivity().getWindowManager().getDefaultDisplay().getSize(outSize);
        screenWidth = outSize.x;
        screenHeight = outSize.y;
        ll_empty_view = (LinearLayout) rootView.findViewById(R.id.ll_default_view);
        mSwipeRecyclerView = (SwipeRecyclerView) rootView.findViewById(R.id.swipeRecyclerView);
        mSwipeRecyclerView.initDefaultRecyclerView();
        // With load-more enabled, the recycler view reports reaching the end of the list through
        // onLoadMore.
        mSwipeRecyclerView.setLoadMoreEnable(true);

    }

    @Override
    protected void initData() {
        mCase3DAdapter = new HomeCase3DAdapter(getActivity(), cases3DEntities,
                screenWidth, screenHeight);
        mSwipeRecyclerView.setAdapter(mCase3DAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mSwipeRecyclerView.setRefreshLoadMoreListener(this);
        mSwipeRecyclerView.setRefreshing(true);
        // This fragment receives all three item callbacks: avatar, case and chat.
        mCase3DAdapter.setOnItemImageHeadClickListener(this, this, this);
    }

    @Override
    public void onRefresh() {
        // The empty view is hidden and the list shown before reloading, undoing a previous empty
        // result.
        mSwipeRecyclerView.setVisibility(View.VISIBLE);
        ll_empty_view.setVisibility(View.GONE);
        mSwipeRecyclerView.onRefreshing();
        onRefreshData();

    }

    @Override
    public void onLoadMore() {
        mSwipeRecyclerView.setVisibility(View.VISIBLE);
        ll_empty_view.setVisibility(View.GONE);
        mSwipeRecyclerView.onLoadingMore();
        onLoadMoreData();
    }

    /**
     * A refresh always asks for the first page, at offset 0. With no filter chosen yet, the style,
     * area and housing type are all sent as empty strings.
     */
    protected void onRefreshData() {
        getCaseLibraryData(filtrateContentBean == null ? BLANK : filtrateContentBean.getStyle(),
                BLANK, BLANK, filtrateContentBean == null ? BLANK : filtrateContentBean.getArea(), BLANK,
                "01", 0, LIMIT, BLANK, filtrateContentBean == null ? BLANK : filtrateContentBean.getHousingType(), 0);
    }

    /**
     * A page load reuses the refresh filters so pages stay consistent, and only the starting
     * offset differs.
     */
    protected void onLoadMoreData() {
        getCaseLibraryData(filtrateContentBean == null ? BLANK : filtrateContentBean.getStyle(),
                BLANK, BLANK, filtrateContentBean == null ? BLANK : filtrateContentBean.getArea(), BLANK,
                "01", mOffset, LIMIT, BLANK, filtrateContentBean == null ? BLANK : filtrateContentBean.getHousingType(), 1);
    }

    @Override
    public void OnItemImageHeadClick(int position) {
        // The designer id comes from two nested objects and stays null if either is missing. The
        // hs uid is sent alongside it either way.
        CaseLibraryBean.CasesBean.DesignerInfoEntity designerInfoEntity = cases3DEntities.get(position).getDesigner_info();
        String designer_id = null;
        if (designerInfoEntity != null) {
            CaseLibraryBean.CasesBean.DesignerInfoEntity.DesignerEntity designerEntity = designerInfoEntity.getDesigner();
            if (designerEntity != null) {
                designer_id = designerEntity.getAcs_member_id();
            }
        }
        String hs_uid = cases3DEntities.get(position).getHs_designer_uid();
        Intent intent = new Intent(activity, SeekDesignerDetailActivity.class);
        intent.putExtra("designer_id", designer_id);
        intent.putExtra("hs_uid", hs_uid);
        startActivity(intent);
    }

    @Override
    public void OnItemCaseClick(int position) {
        // The position indexes straight into cases3DEntities. The case's isNew flag picks which of
        // the two detail screens opens.
        CaseLibraryBean.CasesBean casesBean = cases3DEntities.get(position);
        if (casesBean != null) {
            String caseId = casesBean.getDesign_asset_id();
            if(CaseUtils.isNewCase(casesBean.isNew)){
                CaseLibraryDetailActivity.start(getActivity(), caseId, true);
            }else{
                CaseLibraryDetail3DActivity.start(getActivity(), caseId);
            }
        }
    }

    @Override
    public void OnItemHomeChatClick(int position) {
        // The progress dialog is shown before the login check, and every branch below closes it.
        CustomProgress.show(activity, BLANK, false, null);
        MemberEntity userInfo = AccountManager.getUserInfo();
        if (userInfo != null) {
            CaseLibraryBean.CasesBean casesBean = cases3DEntities.get(position);
            String swiftId = casesBean.getDesigner_id();
            String hs_uid = casesBean.getHs_designer_uid();
            String designerName = casesBean.getDesigner_info() == null ? null : casesBean.getDesigner_info().getNick_name();
            userInfo.getMember_type();
            String identity = UserInfoUtils.getAcsMemberId(getActivity()) + "," + swiftId + "," + ApiManager.getAdmin_User_Id();
            // Asks the server for the designer's IM member id by hs uid. On success, the JSON
            // message is parsed into a CommonEntity and its data opens a one-to-one chat.
            MPServerHttpManager.getInstance().getIMMemberId(hs_uid, new IRequestCallback() {
                @Override
                public void onSuccessful(NetworkOKResult okResult) {
                    if (okResult != null && !StringUtil.isEmpty(okResult.getMessage())) {
                        CommonEntity commonEntity = GsonUtil.jsonToBean(okResult.getMessage(), CommonEntity.class);
                        if (commonEntity != null) {
                            IMHelper.getInstance().startSingle(getActivity(), commonEntity.data, IMHelper.ComeFromType.Case3DList);
                        }
                    }
                    CustomProgress.cancelDialog();
                }

                @Override
                public void onFailure(String failureString, int errorCode) {
                    CustomProgress.cancelDialog();

                }

                @Override
                public void onNetworkError(String errMsg, int errorCode) {
                    CustomProgress.cancelDialog();
                }
            });

        } else {
            // When no user is logged in, the dialog is closed and the login flow starts instead of
            // a chat.
            CustomProgress.cancelDialog();
            LoginUtils.doLogin(getActivity());
        }
    }

    /**
     * 根据各种参数获取数据
     */
    public void getCaseLibraryData(String custom_string_style, String custom_string_type,
                                   String custom_string_keywords, String custom_string_area, String
                                           custom_string_bedroom, String taxonomy_id, int offset, int limit,
                                   String custom_string_restroom, String custom_string_form, int state) {

        // The callback captures offset so the response is handled against the page it asked for,
        // not against the current mOffset.
        IRequestCallback callback = new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult okResult) {
                if (okResult != null) {
                    CaseLibraryBean caseLibraryBean = GsonUtil.jsonToBean(okResult.getMessage(), CaseLibraryBean.class);
                    updateCaseView(caseLibraryBean, offset);
                }
            }

            @Override
            public void onFailure(String failureString, int errorCode) {
                // On failure the refresh or load indicator is stopped. setRefreshing(false) is
                // only called while the fragment is still attached to an activity.
                mSwipeRecyclerView.complete();
                if(getActivity() != null) {
                    mSwipeRecyclerView.setRefreshing(false);
                }
            }

            @Override
            public void onNetworkError(String errMsg, int errorCode) {
                // Network errors are handled exactly like server failures.
                onFailure(errMsg,errorCode);
            }
        };
        // The restroom and form values are passed after taxonomy_id here, an order that differs
        // from this method's own parameters.
        MPServerHttpManager.getInstance().get3DCaseListData(custom_string_style, custom_string_type, custom_string_keywords,
                custom_string_area, custom_string_bedroom, taxonomy_id, custom_string_restroom,
                custom_string_form, offset, limit, callback);
    }

    private void updateCaseView(CaseLibraryBean caseLibraryBean, int offset) {
        // Called first so the indicator stops even when the response cannot be parsed into a bean.
        mSwipeRecyclerView.complete();
        if (caseLibraryBean != null) {
            // Compares the server total with the number of items held before this page is added,
            // which is none for a first page. For example, a total of 25 with 20 held gives true.
            boolean haveMore = caseLibraryBean.getCount() > (offset == 0 ? 0 : cases3DEntities.size());
            if (!haveMore) {
                // With no more items, the recycler view is told to stop offering load-more.
                mSwipeRecyclerView.onNoMore(null);
            }
            // Only an empty first page shows the empty view. An empty later page goes to the else
            // branch and leaves the list as it is.
            if (caseLibraryBean.getCount() <= 0 && offset == 0) {
                //显示暂无数据的View
                ll_empty_view.setVisibility(View.VISIBLE);
                cases3DEntities.clear();
                mCase3DAdapter.notifyDataSetChanged();
            } else {
                if (offset == 0) {
                    cases3DEntities.clear();
                }
                // For example, a page fetched at offset 20 sets the next load-more offset to 30.
                mOffset = offset + 10;
                List<CaseLibraryBean.CasesBean> casesEntities = caseLibraryBean.getCases();
                notifyAdapter(casesEntities);
            }
        }
    }

    protected void notifyAdapter(List<CaseLibraryBean.CasesBean> casesEntities) {
        // A null or empty page adds nothing but still triggers a redraw.
        if (casesEntities != null && casesEntities.size() > 0) {
            cases3DEntities.addAll(casesEntities);
        }
        mCase3DAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the list whenever the fragment comes back to the foreground.
        mCase3DAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RegSuccess regSuccess) {
        if (regSuccess != null) {
            switch (regSuccess.getResultCode()) {
                case 6:
                    Bundle bundle = regSuccess.getBundle();
                    FiltrateContentBean filtrateContentBean = (FiltrateContentBean) bundle.getSerializable("contentBean");
                    this.filtrateContentBean = filtrateContentBean;
                    ll_empty_view.setVisibility(View.GONE);
                    getCaseLibraryData(filtrateContentBean == null ? BLANK : filtrateContentBean.getStyle(),
                            BLANK, BLANK, filtrateContentBean == null ? BLANK : filtrateContentBean.getArea(), BLANK,
                            "01", 0, LIMIT, BLANK, filtrateContentBean == null ? BLANK : filtrateContentBean.getHousingType(), 0);
                    break;
            }
        }
    }
}
