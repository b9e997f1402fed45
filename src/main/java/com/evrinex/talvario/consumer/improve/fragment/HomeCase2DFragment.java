/*
 * Shows a paged list of 2D cases (taxonomy_id "01") with pull-to-refresh and load-more. onRefresh,
 * onLoadMore and the filter event each call getCaseLibraryData. Its callback passes the parsed
 * page to updateCaseView, which treats offset 0 as a refresh that replaces cases2DEntities and any
 * other offset as a page to append. The adapter reads that same list, and mOffset carries the
 * position for the next load-more. Filters arrive over EventBus and are kept in
 * filtrateContentBean, so later refreshes and loads reuse them. Item clicks open the designer page
 * or the case detail, or start a chat once the user is logged in.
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
import com.evrinex.talvario.consumer.home.decorationlibrarys.activity.CaseLibraryOldActivity;
import com.evrinex.talvario.consumer.home.decorationlibrarys.casedetail.CaseLibraryDetailActivity;
import com.evrinex.talvario.consumer.home.decorationlibrarys.entity.CaseLibraryBean;
import com.evrinex.talvario.consumer.home.decorationlibrarys.entity.FiltrateContentBean;
import com.evrinex.talvario.consumer.improve.adapter.HomeCase2DAdapter;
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

/**
 * 首页顶部Tab 二维列表界面
 */
public class HomeCase2DFragment extends BaseFragment implements HomeCase2DAdapter
        .OnItemImageHeadClickListener,RefreshLoadMoreListener {

    /**
     * Sent for every filter that is unused or has no value, including all filters while
     * filtrateContentBean is null.
     */
    public static final String BLANK = "";

    /**
     * Shared with the adapter, which is built on this same list, so changes here appear after
     * notifyDataSetChanged.
     */
    private ArrayList<CaseLibraryBean.CasesBean> cases2DEntities = new ArrayList<>();
    /**
     * Start position for the next load-more; updateCaseView sets it after each page that has data.
     */
    private int mOffset = 0;
    /**
     * Page size sent as the limit on every request.
     */
    private int LIMIT = 10;

    //列表
    private SwipeRecyclerView mSwipeRecyclerView;

    //空数据显示的页面
    private LinearLayout ll_empty_view;

    private HomeCase2DAdapter mCase2DAdapter;

    /**
     * Stays null until a result code 5 event arrives; while it is null, style, area and form are
     * sent as BLANK.
     */
    private FiltrateContentBean filtrateContentBean;
    private int screenWidth;
    private int screenHeight;


    public static HomeCase2DFragment newInstance(){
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
        // Registers for RegSuccess events; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        Point size = new Point();
        // The screen size is stored here and handed to the adapter in initData.
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        this.screenWidth = size.x;
        this.screenHeight = size.y;
        ll_empty_view = (LinearLayout) rootView.findViewById(R.id.ll_default_view);
        mSwipeRecyclerView = (SwipeRecyclerView) rootView.findViewById(R.id.swipeRecyclerView);
        mSwipeRecyclerView.initDefaultRecyclerView();
        //加载更多可用
        mSwipeRecyclerView.setLoadMoreEnable(true);
    }

    @Override
    protected void initData() {
        // The adapter must exist before initListener runs, because initListener sets the click
        // listeners on it.
        mCase2DAdapter = new HomeCase2DAdapter(getActivity(),cases2DEntities,screenWidth,screenHeight);
        mSwipeRecyclerView.setAdapter(mCase2DAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();

        mSwipeRecyclerView.setRefreshLoadMoreListener(this);
        // The listener is set first, then the list is shown as refreshing at startup.
        mSwipeRecyclerView.setRefreshing(true);

        // This fragment supplies the click callbacks: OnItemImageHeadClick, OnItemCaseClick and
        // OnItemHomeChatClick below.
        mCase2DAdapter.setOnItemImageHeadClickListener(this,this,this);

    }

    //刷新
    @Override
    public void onRefresh() {
        // Hides any earlier empty view, because updateCaseView shows it again only when the new
        // first page is empty.
        mSwipeRecyclerView.setVisibility(View.VISIBLE);
        ll_empty_view.setVisibility(View.GONE);
        mSwipeRecyclerView.onRefreshing();
        //数据
        getCaseLibraryData((filtrateContentBean == null)?BLANK:filtrateContentBean.getStyle()/*style*/,
                BLANK/*type*/,
                BLANK/*keyword*/,
                (filtrateContentBean == null)?BLANK:filtrateContentBean.getArea()/*area*/,
                BLANK,/*bedroom*/
                "01"/*taxonomy_id 01:二维*/,
                0,/*offset*/
                LIMIT,/*limit*/
                BLANK,/*restroom*/
                (filtrateContentBean == null)?BLANK:filtrateContentBean.getHousingType()/*form*/,
                0 /*0 刷新 1 加载*/);
    }
    //加载
    @Override
    public void onLoadMore() {
        mSwipeRecyclerView.setVisibility(View.VISIBLE);
        ll_empty_view.setVisibility(View.GONE);
        // Unlike onRefresh, this requests from mOffset, and updateCaseView appends the result
        // rather than replacing the list.
        mSwipeRecyclerView.onLoadingMore();

        //数据
        getCaseLibraryData((filtrateContentBean == null)?BLANK:filtrateContentBean.getStyle()/*style*/,
                BLANK/*type*/,BLANK/*keyword*/,
                (filtrateContentBean == null)?BLANK:filtrateContentBean.getArea()/*area*/,
                BLANK/*bedroom*/,"01"/*taxonomy_id 01:二维*/,
                mOffset/*offset*/,LIMIT/*limit*/,
                BLANK/*restroom*/,(filtrateContentBean == null)?BLANK:filtrateContentBean.getHousingType()/*form*/,
                1 /*0 刷新 1 加载*/);
    }

    @Override
    public void OnItemImageHeadClick(int position) {
        Intent intent = new Intent(activity, SeekDesignerDetailActivity.class);
        // Stays null if the case has no designer_info or no nested designer; the activity is
        // started either way.
        String designer_id = null;
        CaseLibraryBean.CasesBean.DesignerInfoEntity designerInfoEntity = cases2DEntities.get
                (position).getDesigner_info();
        if(designerInfoEntity != null){
            CaseLibraryBean.CasesBean.DesignerInfoEntity.DesignerEntity designerEntity =
                    designerInfoEntity.getDesigner();
            if(designerEntity != null){
                designer_id = designerEntity.getAcs_member_id();
            }
        }
        String hs_uid = cases2DEntities.get(position).getHs_designer_uid();
        intent.putExtra("designer_id", designer_id);
        intent.putExtra("hs_uid", hs_uid);
        startActivity(intent);
    }

    @Override
    public void OnItemCaseClick(int position) {

        CaseLibraryBean.CasesBean casesBean = cases2DEntities.get(position);
        if(casesBean != null){
            String case_id = casesBean.getId();
            // New cases open CaseLibraryDetailActivity, and all others open
            // CaseLibraryOldActivity, with the same case id.
            if (CaseUtils.isNewCase(casesBean.isNew)) {
                CaseLibraryDetailActivity.start(getActivity(), case_id, false);
            } else {
                CaseLibraryOldActivity.start(getActivity(), case_id);
            }
        }
    }

    //列表点聊天
    @Override
    public void OnItemHomeChatClick(int position) {

        // The progress dialog is shown before the login check, so every path below must cancel it:
        // the not-logged-in branch and each of the three request callbacks.
        CustomProgress.show(activity, "", false, null);
        //是否登录
        MemberEntity mMemberEntity = AccountManager.getUserInfo();
        if (mMemberEntity != null) {
            String designer_id = cases2DEntities.get(position).getDesigner_id();
            String hs_uid = cases2DEntities.get(position).getHs_designer_uid();
            CaseLibraryBean.CasesBean.DesignerInfoEntity chatDesignerInfo = cases2DEntities.get(position).getDesigner_info();
            String nickName = (chatDesignerInfo == null) ? null : chatDesignerInfo.getNick_name();
            String member_type = mMemberEntity.getMember_type();

            // 聊天成员IdString
            String ids = UserInfoUtils.getAcsMemberId(getActivity()) + "," + designer_id + "," +
                    ApiManager
                    .getAdmin_User_Id();
            //拉取IM_id
            MPServerHttpManager.getInstance().getIMMemberId(hs_uid, new IRequestCallback() {
                @Override
                public void onSuccessful(NetworkOKResult result) {

                    if (result != null && !StringUtil.isEmpty(result.getMessage())) {
                        CommonEntity data = GsonUtil.jsonToBean(result.getMessage(),
                                CommonEntity.class);
                        if (data != null) {
                            IMHelper.getInstance().startSingle(HomeCase2DFragment.this
                                    .getActivity(),
                                    data.data, IMHelper.ComeFromType.Case2DList);
                        }
                    }
                    // Cancelled whether or not the message parsed into a usable entity.
                    CustomProgress.cancelDialog();
                }

                @Override
                public void onFailure(String errorMessage, int errorCode) {
                    CustomProgress.cancelDialog();
                }

                @Override
                public void onNetworkError(String errorMessage, int errorCode) {
                    CustomProgress.cancelDialog();
                }
            });
        } else {
            // With no logged-in user, no request is made and the login flow opens instead.
            CustomProgress.cancelDialog();
            LoginUtils.doLogin(getActivity());
        }

    }


    public void getCaseLibraryData(final String custom_string_style, final String custom_string_type,
              final String custom_string_keywords, final String custom_string_area,
              final String custom_string_bedroom, final String taxonomy_id, final int offset,
              final int limit, final String custom_string_restroom, final String
            custom_string_form, final int state) {

        // The offset is captured so that updateCaseView can tell a refresh (offset 0) from a
        // load-more.
        final IRequestCallback callback = new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (result != null) {
                    CaseLibraryBean caseLibrary = GsonUtil.jsonToBean(result.getMessage(), CaseLibraryBean.class);
                    // A null result skips updateCaseView, so complete() is not called on this
                    // path.
                    updateCaseView(caseLibrary, offset);
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                //停止刷新或者加载
                mSwipeRecyclerView.complete();

                // Refreshing is reset only while the fragment is still attached to an activity.
                if(getActivity() != null){
                    mSwipeRecyclerView.setRefreshing(false);
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                // Network errors get the same handling as server failures.
                onFailure(errorMessage,errorCode);
            }
        };

        //执行，请求最新数据
        MPServerHttpManager.getInstance().getCaseListData(custom_string_style, custom_string_type,
                custom_string_keywords,
                custom_string_area, custom_string_bedroom, taxonomy_id, custom_string_restroom,
                custom_string_form, offset, limit, callback);
    }


    private void updateCaseView(CaseLibraryBean caseLibrary, int offset) {
        //停止刷新或者加载
        mSwipeRecyclerView.complete();

        // A null parse result changes nothing in the list or in mOffset.
        if (caseLibrary != null) {
            // This compares the total with the items held before this page is added (none on a
            // first page, which replaces the list). Example:
            // total 25, 20 held, third page arrives, 25 > 20, so more is still reported. The next
            // load returns nothing, 25 > 25 is false, and onNoMore is called.
            boolean haveMore = (caseLibrary.getCount() > ((offset == 0) ? 0 : cases2DEntities.size()));
            //是否有更多
            if(!haveMore){
                mSwipeRecyclerView.onNoMore(null);
            }

            // An empty first page shows the empty view and clears any rows left over from an
            // earlier filter. The list must also be notified, or the old rows would stay visible.
            if(caseLibrary.getCount() <= 0 && offset == 0){
                ll_empty_view.setVisibility(View.VISIBLE);
                cases2DEntities.clear();
                mCase2DAdapter.notifyDataSetChanged();
            }else {
                //刷新清列表。加载继续添加
                if(offset == 0){
                    cases2DEntities.clear();
                }

                //更新loadMore 数据
                mOffset = offset+10;

                List<CaseLibraryBean.CasesBean> cases = caseLibrary.getCases();
                if (cases != null && cases.size() > 0) {
                    // An empty page on load-more adds nothing, but mOffset has still moved forward
                    // by 10.
                    cases2DEntities.addAll(caseLibrary.getCases());
                }
                //通知
                mCase2DAdapter.notifyDataSetChanged();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RegSuccess regSuccess) {
        if (regSuccess != null) {
            switch (regSuccess.getResultCode()) {
                // Only result code 5 is handled. It carries the filter under "contentBean", which
                // is kept for later refreshes and loads. The request uses offset 0, so the
                // filtered page replaces the whole list.
                case 5:
                    Bundle bundle = regSuccess.getBundle();
                    FiltrateContentBean filtrateContentBean1 = (FiltrateContentBean) bundle
                            .getSerializable("contentBean");
                    this.filtrateContentBean = filtrateContentBean1;
                    ll_empty_view.setVisibility(View.GONE);

                    getCaseLibraryData((filtrateContentBean1 == null)?BLANK:filtrateContentBean1.getStyle()/*style*/,
                            BLANK/*type*/, BLANK/*keyword*/,
                            (filtrateContentBean1 == null)?BLANK:filtrateContentBean1.getArea()/*area*/,
                            BLANK/*bedroom*/,
                            "01"/*taxonomy_id 01:二维*/,
                            0/*offset*/, LIMIT/*limit*/, BLANK/*restroom*/,
                            (filtrateContentBean1 == null)?BLANK:filtrateContentBean1.getHousingType()/*form*/, 0 /*0 刷新 1 加载*/);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row when the fragment comes back to the foreground.
        mCase2DAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initView, so events stop reaching this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
