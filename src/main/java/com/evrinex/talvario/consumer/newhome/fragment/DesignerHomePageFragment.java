package com.evrinex.talvario.consumer.newhome.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.net.ConsumerHttpManager;
import com.evrinex.talvario.consumer.consumer.personal.entity.UserInfo;
import com.evrinex.talvario.consumer.designer.personal.activity.DesignerEssentialInfoActivity;
import com.evrinex.talvario.consumer.newhome.activity.BidHallActivity;
import com.evrinex.talvario.consumer.newhome.activity.CaseListActivity;
import com.evrinex.talvario.consumer.newhome.activity.MyHomeCaseActivity;
import com.evrinex.talvario.consumer.newhome.activity.NewMyProjectActivity;
import com.evrinex.talvario.consumer.newhome.adapter.DesignerListViewAdapter;
import com.evrinex.talvario.consumer.newhome.entity.Cases;
import com.evrinex.talvario.consumer.newhome.entity.DesignerHome;
import com.evrinex.talvario.consumer.utils.DomainUtils;
import com.evrinex.talvario.consumer.utils.UnreadCountHelper;
import com.evrinex.talvario.shared.components.common.BBSWebActivity;
import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.entity.Banner;
import com.evrinex.talvario.shared.components.common.entity.SendCode;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress;
import com.evrinex.talvario.shared.components.common.utility.DensityUtils;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.H5JumpUtils;
import com.evrinex.talvario.shared.components.common.utility.LoginUtils;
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
import com.netease.nim.sdk.IMClient;
import com.netease.nim.ui.main.activity.RecentSessionListActivity;
import com.talvario.malllib.materialhome.ui.ConvenientBanner;
import com.talvario.malllib.materialhome.ui.LocalImageHolderView;
import com.talvario.malllib.paymentorder.entity.JsonEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class DesignerHomePageFragment extends BaseToolbarFragment
        implements View.OnClickListener, UnreadCountHelper.OnUnreadCountListener, OnItemClickListener {

    private LinearLayout ll_renovation;
    private LinearLayout ll_project;
    private LinearLayout ll_communication;
    private LinearLayout ll_case;
    private LinearLayout ll_designer_info;
    private TextView tv_info_title;
    private TextView tv_3d_discuss, tv_decoration_diary;
    private JsonEntity jsonEntity;

    @BindView(R.id.rv_banner_designer)
    ConvenientBanner convenientBanner;

    @BindView(R.id.tv_more)
    TextView tv_more;

    private RecyclerView mSwipeRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private TextView mTvMoreDesigner;

    private List<Banner> bannerList = new ArrayList<>();
    protected UnreadCountHelper mUnreadCountHelper;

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
        return UIUtils.getString(R.string.app_name);
    }

    @Override
    protected void initView() {
        super.initView();
        ll_renovation = (LinearLayout) rootView.findViewById(R.id.ll_renovation);
        ll_project = (LinearLayout) rootView.findViewById(R.id.ll_project);
        ll_communication = (LinearLayout) rootView.findViewById(R.id.ll_communication);
        ll_case = (LinearLayout) rootView.findViewById(R.id.ll_case);
        ll_designer_info = (LinearLayout) rootView.findViewById(R.id.ll_designer_info);
        tv_info_title = (TextView) rootView.findViewById(R.id.tv_info_title);
        tv_3d_discuss = (TextView) rootView.findViewById(R.id.tv_3d_discuss);
        tv_decoration_diary = (TextView) rootView.findViewById(R.id.tv_decoration_diary);
        mSwipeRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_designer_list);
        mRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        initDefaultRecyclerView();
        mTvMoreDesigner = (TextView) rootView.findViewById(R.id.tv_furniture_more);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDesignerHomeData();
            }
        });
        mSwipeRecyclerView.setNestedScrollingEnabled(false);

        if (!AccountManager.isLogin())
            tv_info_title.setText(UIUtils.getString(R.string.home_to_login));
    }

    public void getDesignerHomeData() {
        ConsumerHttpManager.getInstance().getHomeData("2", new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (result != null) {
                    DesignerHome designerHome = GsonUtil.jsonToBean(result.getMessage(), DesignerHome.class);
                    if (designerHome != null) {
                        updataView(designerHome);
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                onFailure(errorMessage, errorCode);
            }
        });
    }

    public void updataView(DesignerHome designerHome) {
        bannerList = designerHome.getBanner();
        if (bannerList != null) {
            updateNewBanner(bannerList);
        }
        List<Cases> cases = designerHome.getCases();

        if (cases != null) {
            final DesignerListViewAdapter designerListViewAdapter = new DesignerListViewAdapter(getActivity(), cases);
            mSwipeRecyclerView.setAdapter(designerListViewAdapter);
            designerListViewAdapter.setOnItemChatClickListener(new DesignerListViewAdapter.OnItemClickListener() {
                @Override
                public void OnItemChatClick(int position) {
                }

                @Override
                public void OnItemClick(int position) {
                }
            });
        }
        mRefreshLayout.setRefreshing(false);
    }

    private void updateNewBanner(List<Banner> bannerList) {
        final double IMG_RATIO = 2.0;
        final int imageWidth = DensityUtils.getScreenWidth(getActivity());
        final int imageHeight = (int) (imageWidth / IMG_RATIO);
        convenientBanner.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new LocalImageHolderView();
            }
        }, bannerList).setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(int position) {
        Banner homeBanner = bannerList.get(position);
        H5JumpUtils.start(activity, homeBanner, position, "designerhome_banner");
    }

    public void initDefaultRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSwipeRecyclerView.setLayoutManager(layoutManager);
        // 设置SwipeRefreshLayout的颜色主题：
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimary));
    }

    @Override
    protected void initData() {
        super.initData();
        mUnreadCountHelper = new UnreadCountHelper(this);
        mUnreadCountHelper.registerForMessageUpdates();
        getDesignerHomeData();
    }



    @Override
    protected void initListener() {
    }

    @OnClick({R.id.ll_renovation, R.id.ll_project, R.id.ll_communication, R.id.tv_case_more, R.id.tv_3d_discuss, R.id.ll_case, R.id.tv_more, R.id.tv_decoration_diary, R.id.ll_designer_info})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_case:
                UmengUtils.umengDesignerHomeNoticeEvent(getActivity(), 4);
                if (AccountManager.isLogin()) {
                    Intent mIntent = new Intent(getActivity(), MyHomeCaseActivity.class);
                    getActivity().startActivity(mIntent);
                } else {
                    onReLogin();
                }
                break;
            case R.id.ll_renovation:
                UmengUtils.umengDesignerHomeNoticeEvent(getActivity(), 1);
                if (AccountManager.isLogin()) {
                    Intent bidIntent = new Intent(getActivity(), BidHallActivity.class);
                    startActivity(bidIntent);
                } else {
                    onReLogin();
                }
                break;

            case R.id.tv_more: {
                if (jsonEntity == null) {
                    jsonEntity = SPUtils.load(BaseApplication.getInstance(), JsonEntity.class);
                }
                if (jsonEntity == null || StringUtils.isEmpty(jsonEntity.getBbs_home_url())) {
                    BBSWebActivity.start(getActivity(), "", false, DomainUtils.getBBSHomeUrl());
                    return;
                }
                BBSWebActivity.start(getActivity(), "", false, jsonEntity.getBbs_home_url());
                break;
            }
            case R.id.tv_furniture_more:
                UmengUtils.umengDesignerHomeCaseMoreEvent(getActivity());
                CaseListActivity.start(getActivity());
                break;
            case R.id.ll_project:
                UmengUtils.umengDesignerHomeNoticeEvent(getActivity(), 2);
                if (AccountManager.isLogin()) {
                    Intent intent = new Intent(getActivity(), NewMyProjectActivity.class);
                    startActivity(intent);
                } else {
                    onReLogin();
                }
                break;
            case R.id.ll_communication:
                UmengUtils.umengDesignerHomeNoticeEvent(getActivity(), 3);
                EventBus.getDefault().post(new SendCode(1));
                break;
            case R.id.tv_3d_discuss:
                if (jsonEntity == null) {
                    jsonEntity = SPUtils.load(BaseApplication.getInstance(), JsonEntity.class);
                }
                if (jsonEntity == null || StringUtils.isEmpty(jsonEntity.getDesign_url())) {
                    BBSWebActivity.start(getActivity(), "", false, DomainUtils.getBBS3DUrl());
                } else {
                    BBSWebActivity.start(getActivity(), "", false, jsonEntity.getDesign_url());
                }
                break;
            case R.id.tv_decoration_diary:
                if (jsonEntity == null) {
                    jsonEntity = SPUtils.load(BaseApplication.getInstance(), JsonEntity.class);
                }
                if (jsonEntity == null || StringUtils.isEmpty(jsonEntity.getDiary_url())) {
                    BBSWebActivity.start(getActivity(), "", false, DomainUtils.getBBSDiaryUrl());
                } else {
                    BBSWebActivity.start(getActivity(), "", false, jsonEntity.getDiary_url());
                }
                break;
            case R.id.ll_designer_info:
                UmengUtils.umengDesignerHomePerfectDataEvent(getActivity());
                if (AccountManager.isLogin()) {
                    showDesignerInfo();
                } else {
                    onReLogin();
                }
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        mUnreadCountHelper.refreshCount();
        if (!AccountManager.isLogin()) {
            tv_info_title.setText(UIUtils.getString(R.string.home_to_login));
        } else {
            toVerification();
        }
    }

    private void toVerification() {
        String jMemberId = BaseApplication.getInstance().getMemberEntity().jMemberId;
        ConsumerHttpManager.getInstance().getDesignerPerfectStatus(jMemberId, new IRequestCallback() {
            @Override
            public void onFailure(String errorMessage, int errorCode) {
                CustomProgress.cancelDialog();
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                onFailure(errorMessage, errorCode);
            }

            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (result != null) {
                    try {
                        String message = new JSONObject(result.getMessage()).optString("data");
                        if (message.equals("0")) {
                            tv_info_title.setText("完善基本信息");
                        } else {
                            tv_info_title.setText("已完善");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                CustomProgress.cancelDialog();
            }
        });
    }

    public static int getScreenWidth(Context cx) {
        DisplayMetrics dm = new DisplayMetrics();
        return cx.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    protected void onReLogin() {
        LoginUtils.doLogin(getActivity());
        SPUtils.writeBoolean("reLogin", false);
    }

    private void showDesignerInfo() {
        UserInfo userInfo = (UserInfo) SPUtils.getObject(BaseApplication.getInstance(), "NewUserInfo");
        MemberEntity memberInfo = BaseApplication.getInstance().getMemberEntity();
        if (memberInfo != null && "designer".equals(memberInfo.getMember_type()) && userInfo != null) {
            Intent intent = new Intent(getActivity(), DesignerEssentialInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("DESIGNER_ID", memberInfo.jMemberId);
            bundle.putString("HS_UID", memberInfo.getHs_uid());
            bundle.putSerializable("MEMBER_INFO", userInfo);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_toolbar_home_base, menu);

        FrameLayout homeIm = (FrameLayout) menu.findItem(R.id.menu_toolbar_home_im).getActionView();
        msgInfo = (TextView) homeIm.findViewById(R.id.menu_badge);

        homeIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountManager.isLogin()) {
                    if (IMClient.isLogin()) {
                        RecentSessionListActivity.start(activity);

                    } else {
                        Log.d(TAG, "云信尚未登录");
                    }

                } else {
                    onReLogin();
                }
            }
        });

        if (AccountManager.isLogin()) {
            mUnreadCountHelper.refreshCount();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isConsumed;
        switch (item.getItemId()) {

            case R.id.menu_toolbar_home_im:

                if (AccountManager.isLogin()) {

                    RecentSessionListActivity.start(activity);

                } else {
                    onReLogin();
                }
                isConsumed = true;
                break;

            default:
                isConsumed = super.onOptionsItemSelected(item);
                break;
        }
        return isConsumed;

    }


    TextView msgInfo;

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUnreadCountHelper.unregister();
        mUnreadCountHelper = null;
    }


    @Override
    public void hideUnreadBadge() {
        if (null != msgInfo) {
            msgInfo.setVisibility(View.GONE);
        }

    }

    @Override
    public void showUnreadBadge(int unread_message_count) {
        if (null != msgInfo) {
            msgInfo.setVisibility(View.VISIBLE);
        }
    }


}
