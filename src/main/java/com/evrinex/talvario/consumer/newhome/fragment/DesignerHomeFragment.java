package com.evrinex.talvario.consumer.newhome.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager;
import com.evrinex.talvario.consumer.common.api.ForumUrls;
import com.evrinex.talvario.consumer.common.shopmall.ShopMallActivity;
import com.evrinex.talvario.consumer.consumer.personal.entity.UserInfo;
import com.evrinex.talvario.consumer.designer.personal.activity.DesignerEssentialInfoActivity;
import com.evrinex.talvario.consumer.designer.project.activity.DesignerProjectActivity;
import com.evrinex.talvario.consumer.newhome.activity.CaseListActivity;
import com.evrinex.talvario.consumer.newhome.activity.DesignerListActivity;
import com.evrinex.talvario.consumer.newhome.activity.MyHomeCaseActivity;
import com.evrinex.talvario.consumer.newhome.adapter.DesignerHomeAdapter;
import com.evrinex.talvario.consumer.newhome.entity.Cases;
import com.evrinex.talvario.consumer.newhome.entity.DesignerHome;
import com.evrinex.talvario.consumer.utils.UnreadCountHelper;
import com.evrinex.talvario.shared.components.common.BBSWebActivity;
import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.entity.Banner;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress;
import com.evrinex.talvario.shared.components.common.utility.DensityUtils;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.H5JumpUtils;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.components.common.utility.UmengUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.fragment.BaseToolbarFragment;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.netease.nim.sdk.IMClient;
import com.netease.nim.ui.main.activity.RecentSessionListActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.talvario.malllib.materialhome.ui.ConvenientBanner;
import com.talvario.malllib.materialhome.ui.LocalImageHolderView;
import com.talvario.malllib.paymentorder.entity.JsonEntity;
import com.talvario.sso.login.ActivityJumper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class DesignerHomeFragment extends BaseToolbarFragment implements View.OnClickListener, UnreadCountHelper.UnreadCountListener, OnItemClickListener {
    /**
     * 云信消息条数Badge view
     */
    TextView badgeView;

    protected UnreadCountHelper presenter;

    private RecyclerView designerRecyclerView;
    private SwipeRefreshLayout refreshLayout;

    private ConvenientBanner bannerView;
    private TextView moreView;

    private List<Banner> banners = new ArrayList<>();
    private TextView infoTitle;

    private UserInfo userInfo;
    private JsonEntity bbsConfig;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_designer_homepage;
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_toolbar_home_base;
    }

    @Override
    protected String getToolbarTitle() {
        return UIUtils.getString(R.string.app_title);
    }

    @Override
    protected void initView() {

        super.initView();

        bannerView = (ConvenientBanner) getView().findViewById(R.id.rv_banner_designer);
        moreView = (TextView) getView().findViewById(R.id.tv_more);

        infoTitle = (TextView) rootView.findViewById(R.id.tv_info_title);
        designerRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_designer_list);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        setupRecyclerView();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHomeData();
            }
        });
        designerRecyclerView.setNestedScrollingEnabled(false);

        if (!AccountManager.isLogin()) {
            infoTitle.setText(UIUtils.getString(R.string.home_to_login));
        }

        bindClickListeners();
    }

    public void loadHomeData() {

        ConsumerNetworkManager.Companion.getInstance3().getAppIndexEspot("2", new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {

                if (result != null) {
                    DesignerHome home = GsonUtil.jsonToBean(result.getMessage(), DesignerHome.class);
                    if (home != null) {
                        showHome(home);
                    }
                }
            }

            @Override
            public void onFailure(String message, int errorCode) {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onNetworkError(String message, int errorCode) {
                onFailure(message, errorCode);
            }
        });

    }

    public void showHome(DesignerHome home) {

        banners = home.getBanner();
        if (banners != null) {
            showBanners(banners);
        }

        List<Cases> cases = home.getCases();
        if (cases != null) {
            DesignerHomeAdapter adapter = new DesignerHomeAdapter(getActivity(), cases);
            designerRecyclerView.setAdapter(adapter);
            adapter.setOnItemChatClickListener(new DesignerHomeAdapter.DesignerItemClickListener() {
                @Override
                public void onItemClick(int position) {

                }

                @Override
                public void onChatClick(int position) {

                }
            });

        }
        refreshLayout.setRefreshing(false);
    }

    private void showBanners(List<Banner> list) {

        int screenWidth = DensityUtils.getScreenWidth(getActivity());
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(screenWidth, (int)(screenWidth / 2.0));
        bannerView.setLayoutParams(linearParams);
        bannerView.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new LocalImageHolderView();
            }
        }, list).setOnItemClickListener(this);
    }

    /**
     * 接听到Item点击事件
     *
     * @param position
     */
    @Override
    public void onItemClick(int position) {
        Banner banner = banners.get(position);
        H5JumpUtils.start(activity, banner, position, "designerhome_banner");
    }

    public void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        designerRecyclerView.setLayoutManager(layoutManager);

        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), com.evrinex.talvario.shared.R.color.colorPrimary));
    }

    @Override
    protected void initData() {
        super.initData();

        presenter = new UnreadCountHelper(this);
        presenter.register();
        loadHomeData();
    }

    @Override
    protected void initListener() {

    }

    /**
     * 绑定控件点击事件
     */
    private void bindClickListeners() {
        getView().findViewById(R.id.ll_renovation).setOnClickListener(this);
        getView().findViewById(R.id.ll_project).setOnClickListener(this);
        getView().findViewById(R.id.ll_communication).setOnClickListener(this);
        getView().findViewById(R.id.ll_case).setOnClickListener(this);
        getView().findViewById(R.id.ll_designer_info).setOnClickListener(this);

        getView().findViewById(R.id.tv_furniture_more).setOnClickListener(this);
        getView().findViewById(R.id.tv_3d_discuss).setOnClickListener(this);
        getView().findViewById(R.id.tv_decoration_diary).setOnClickListener(this);
        getView().findViewById(R.id.tv_more).setOnClickListener(this);
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ll_renovation:
                //友盟统计：设计师首页整装点击次数
                UmengUtils.umengDesignerHomeNoticeEvent(getActivity(), 1);
                DesignerListActivity.start(getActivity());
                break;
            case R.id.ll_project:
                //友盟统计：设计师首页项目管理点击次数
                UmengUtils.umengDesignerHomeNoticeEvent(getActivity(), 2);
                if (AccountManager.isLogin()) {
                    DesignerProjectActivity.start(getActivity());
                } else {
                    goLogin();
                }
                break;
            case R.id.ll_communication:
                //友盟统计：设计师首页设计沟通工具点击次数
                UmengUtils.umengDesignerHomeNoticeEvent(getActivity(), 3);
                ShopMallActivity.Companion.start(getActivity());
                break;
            case R.id.ll_case:
                //友盟统计：设计师首页案例点击次数
                UmengUtils.umengDesignerHomeNoticeEvent(getActivity(), 4);
                if (AccountManager.isLogin()) {
                    Intent intent = new Intent(getActivity(), MyHomeCaseActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    goLogin();
                }
                break;
            case R.id.ll_designer_info:
                //友盟统计：设计师首页完善个人资料点击次数
                UmengUtils.umengDesignerHomePerfectDataEvent(getActivity());
                if (AccountManager.isLogin()) {
                    openDesignerInfo();
                } else {
                    goLogin();
                }
                break;
            case R.id.tv_furniture_more:
                //沙发搭配
                //友盟统计：设计师首页沙发搭配”查看更多“按钮
                UmengUtils.umengDesignerHomeCaseMoreEvent(getActivity());
                CaseListActivity.start(getActivity(), false, false);
                break;
            case R.id.tv_3d_discuss:
                //设计干货
                if (null == bbsConfig) {
                    bbsConfig = SPUtils.load(BaseApplication.getInstance(), JsonEntity.class);
                }

                if (null != bbsConfig && !StringUtils.isEmpty(bbsConfig.getDesign_url())) {
                    BBSWebActivity.start(getActivity(), "", false, bbsConfig.getDesign_url());
                } else {
                    BBSWebActivity.start(getActivity(), "", false, ForumUrls.getPost2Url());
                }
                break;

            case R.id.tv_decoration_diary:
                //装修日记
                if (null == bbsConfig) {
                    bbsConfig = SPUtils.load(BaseApplication.getInstance(), JsonEntity.class);
                }

                if (null != bbsConfig && !StringUtils.isEmpty(bbsConfig.getDiary_url())) {
                    BBSWebActivity.start(getActivity(), "", false, bbsConfig.getDiary_url());
                } else {
                    BBSWebActivity.start(getActivity(), "", false, ForumUrls.getPost3Url());
                }
                break;
            case R.id.tv_more:
                //更多
                if (null == bbsConfig) {
                    bbsConfig = SPUtils.load(BaseApplication.getInstance(), JsonEntity.class);
                }

                if (null != bbsConfig && !StringUtils.isEmpty(bbsConfig.getBbs_home_url())) {
                    BBSWebActivity.start(getActivity(), "", false, bbsConfig.getBbs_home_url());
                } else {
                    BBSWebActivity.start(getActivity(), "", false, ForumUrls.getBaseUrl());
                }
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onResume() {
        super.onResume();
        //至少更新一次
        presenter.refresh();
        if (!AccountManager.isLogin()) {
            //提示：请先登入
            infoTitle.setText(UIUtils.getString(R.string.home_to_login));
        } else {
            try {
                loadPerfectStatus();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadPerfectStatus() throws Exception {
        String userId = AccountManager.getUserInfo().getjMemberId();
        ConsumerNetworkManager.Companion.getInstance3().getDesignerPerfectStatus(userId, new IRequestCallback() {
            @Override
            public void onFailure(String message, int errorCode) {
                CustomProgress.cancelDialog();
            }

            @Override
            public void onNetworkError(String message, int errorCode) {
                onFailure(message, errorCode);
            }

            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (null != result) {
                    try {
                        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result.getMessage());
                        String perfectStatus = jsonObject.optString("data");
                        //data 为 "0" 时基本信息尚未完善
                        if (perfectStatus.equals("0")) {
                            infoTitle.setText("完善基本信息");

                        } else {
                            infoTitle.setText("已完善");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                CustomProgress.cancelDialog();
            }
        });
    }

    protected void goLogin() {
        ActivityJumper.startHome(getActivity());
        SPUtils.writeBoolean("reLogin", false);
    }


    private void openDesignerInfo() {

        userInfo = (UserInfo) SPUtils.getObject(BaseApplication.getInstance(), "NewUserInfo");
        MemberEntity memberEntity = AccountManager.getUserInfo();
        if (memberEntity != null) {
            if ("designer".equals(memberEntity.getMember_type())) {
                if (userInfo != null) {
                    Intent intent = new Intent(getActivity(), DesignerEssentialInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("DESIGNER_ID", memberEntity.getjMemberId());
                    bundle.putString("HS_UID", memberEntity.getHs_uid());
                    bundle.putSerializable("MEMBER_INFO", userInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_toolbar_home_base, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_toolbar_home_im);
        FrameLayout frameLayout = (FrameLayout) menuItem.getActionView();
        badgeView = (TextView) frameLayout.findViewById(R.id.menu_badge);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            /**
             * 网易云信消息接口
             */
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                if (AccountManager.isLogin()) {
                    if (IMClient.isLogin()) {
                        RecentSessionListActivity.start(activity);
                    } else {
                        Log.d(TAG, "云信尚未登录");
                    }
                } else {
                    goLogin();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        if (AccountManager.isLogin()) {
            presenter.refresh();
        }
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        boolean isVisibility;
        switch (item.getItemId()) {
            case R.id.menu_toolbar_home_im:
                if (AccountManager.isLogin()) {
                    RecentSessionListActivity.start(activity);
                } else {
                    goLogin();
                }
                isVisibility = true;
                VdsAgent.handleClickResult(new Boolean(true));
                break;
            default:
                isVisibility = super.onOptionsItemSelected(item);
                VdsAgent.handleClickResult(new Boolean(isVisibility));
        }
        return isVisibility;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unregister();
        presenter = null;
    }

    /**
     * 隐藏云信消息Badge
     */
    @Override
    public void onUnreadCleared() {
        if (badgeView != null) {
            badgeView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示云信消息Badge
     *
     * @param unreadCount
     */
    @Override
    public void onUnreadCountChanged(int unreadCount) {
        if (badgeView != null) {
            badgeView.setVisibility(View.VISIBLE);
        }
    }
}
