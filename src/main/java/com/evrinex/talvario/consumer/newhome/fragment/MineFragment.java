/*
 * Builds the "Mine" tab, whose entries depend on the account role. initView binds the views and
 * shows either the designer set or the consumer set of entries, based on
 * AccountManager.isDesigner(). It also wires every tap into onClick and ties the header's
 * background alpha to scrolling. initData shows the login account's avatar and name, then loads
 * the cached UserInfo stored under "NewUserInfo" and creates a UserInfoFetcher whose callbacks
 * feed refreshUserInfo; onResume asks the fetcher again. The profile's extension block fills the
 * coupon, point and pay-state texts, and also stores pay fields that the finance and wallet taps
 * later hand to JuranPayTools. Separately, a full-screen popup encodes the profile as JSON in a QR
 * image.
 */
package com.evrinex.talvario.consumer.newhome.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.about.SettingActivity;
import com.evrinex.talvario.consumer.common.comment.CommentListActivity;
import com.evrinex.talvario.consumer.common.comment.TuCaoFunctionActivity;
import com.evrinex.talvario.consumer.common.construction.ui.ConstructionProjectActivity;
import com.evrinex.talvario.consumer.common.decorationdesigners.activity.DesignerDetailActivity;
import com.evrinex.talvario.consumer.constants.ConsumerConstants;
import com.evrinex.talvario.consumer.consumer.personal.activity.AttentionListActivity;
import com.evrinex.talvario.consumer.consumer.personal.activity.ConsumerEssentialInfoActivity;
import com.evrinex.talvario.consumer.consumer.personal.activity.MessageCenterActivity;
import com.evrinex.talvario.consumer.consumer.personal.activity.RecommendRecordActivity;
import com.evrinex.talvario.consumer.consumer.personal.entity.ConsumerQrEntity;
import com.evrinex.talvario.consumer.consumer.personal.entity.Extension;
import com.evrinex.talvario.consumer.consumer.personal.entity.UserInfo;
import com.evrinex.talvario.consumer.consumer.project.ui.activity.ConsumerProjectListActivity;
import com.evrinex.talvario.consumer.designer.material.ui.activity.MaterialFollowListActivity;
import com.evrinex.talvario.consumer.designer.personal.activity.DesignerEssentialInfoActivity;
import com.evrinex.talvario.consumer.designer.project.activity.DesignerProjectActivity;
import com.evrinex.talvario.consumer.newhome.activity.NewCaptureQrActivity;
import com.evrinex.talvario.consumer.router.utils.PicLoader;
import com.evrinex.talvario.consumer.uielements.GradationScrollView;
import com.evrinex.talvario.consumer.utils.UserInfoFetcher;
import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.tools.zxing.encoding.EncodingHandler;
import com.evrinex.talvario.shared.components.common.uielements.SingleClickUtils;
import com.evrinex.talvario.shared.components.common.uielements.commentview.widget.viewgraph.PolygonImageView;
import com.evrinex.talvario.shared.components.common.utility.CashUtils;
import com.evrinex.talvario.shared.components.common.utility.DialogHelper;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.LogUtils;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.components.common.utility.UmengUtils;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.fragment.BaseToolbarFragment;
import com.evvenia.easyhomeplugin.base.EvveNiaMyPackage;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.talvario.malllib.juranpay.entity.JuranPayLoadStatus;
import com.talvario.malllib.juranpay.utils.JuranPayTools;
import com.talvario.router.common.Service;

/**
 * 新首页“我的”页面的Fragment
 */
@NBSInstrumented
public class MineFragment  extends BaseToolbarFragment implements View.OnClickListener, GradationScrollView.OnScrollListener,UserInfoFetcher.UserInfoCallback {

    /**
     * Filled first from the login account in initData, then replaced from the profile's basic
     * block whenever refreshUserInfo runs with a profile.
     */
    private PolygonImageView avatarView;
    private TextView usernameView;
    private RelativeLayout userInfoLayout;
    private LinearLayout beishuContainer;
    private LinearLayout commentContainer;
    private LinearLayout constructionContainer;
    private LinearLayout designerEntryContainer;
    private LinearLayout myConstructionProjectContainer;
    private LinearLayout myDesignerProjectContainer;
    private TextView myPageText;
    private ImageView qrCodeImage;
    private GradationScrollView scrollView;
    private RelativeLayout headerLayout;
    private LinearLayout negativeCommentContainer;
    private ImageView settingIcon;
    private ImageView msgIcon;
    private RelativeLayout mineLayout;
    /**
     * Non-null only while the QR popup exists; showQrPopup replaces it on each call, and the
     * cancel button or onDestroyView dismisses it and sets it back to null.
     */
    private PopupWindow qrPopup;
    private LinearLayout couponContainer;
    private LinearLayout goldContainer;
    private TextView goldText;
    private TextView couponText;
    /**
     * Hidden only in the consumer branch of initView; for designers it keeps whatever visibility
     * the layout gives it.
     */
    private LinearLayout proprietorContainer; // 业主入口
    private LinearLayout reservationContainer; // 我的预约
    private LinearLayout financeContainer;

    /**
     * Hidden at the end of initView and shown only once refreshUserInfo sees a profile with an
     * extension block, so the pay entries stay out of sight until that data exists.
     */
    private LinearLayout juranContainer;


    private LinearLayout consumerRecommendContainer;
    /**
     * Cached profile; null until it is read from SPUtils or delivered by the fetcher. While it is
     * null, openDesignerInfo does nothing and the QR popup has no image.
     */
    private UserInfo userInfo;
    /**
     * Measured height of the user info block; stays 0 until the first global layout pass, and the
     * scroll listener is attached only after that.
     */
    private int headerHeight;
    /**
     * Created in initData; onResume dereferences it, so initData has to have run before the first
     * resume.
     */
    UserInfoFetcher userInfoLoader;

    /**
     * Scratch values rebuilt on every createQrDrawable call, with an empty or null profile value
     * turned into an empty string before it goes into the QR payload.
     */
    private String avatarUrl;
    private String nickName;
    private String mobileNumber;
    /**
     * Updated only when a login account is present, so otherwise the QR payload reuses the value
     * from the previous call (null on the first).
     */
    private String jMemberId;
    /**
     * JuranPayTools writes a default text here, and updateJuranPayStatus may then overwrite it
     * with a status text taken from the extension block.
     */
    private TextView juranPayStateText;
    private TextView walletText;
    private LinearLayout recommendContainer;
    private LinearLayout modelContainer;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_new_mine;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    /**
     * Looks each view up through getView(), so it can only run after the fragment view exists;
     * initView calls it before any visibility change or listener setup uses these fields.
     */
    private void bindViews() {
        constructionContainer = (LinearLayout) getView().findViewById(R.id.ll_construction);
        designerEntryContainer = (LinearLayout) getView().findViewById(R.id.ll_designer_entry);
        myConstructionProjectContainer = (LinearLayout) getView().findViewById(R.id.ll_my_construction_project);
        myDesignerProjectContainer = (LinearLayout) getView().findViewById(R.id.ll_my_designer_project);
        myPageText = (TextView) getView().findViewById(R.id.tv_my_page);
        qrCodeImage = (ImageView) getView().findViewById(R.id.iv_consumer_qrcode);
        scrollView = (GradationScrollView) getView().findViewById(R.id.gsv_mine);
        headerLayout = (RelativeLayout) getView().findViewById(R.id.rl_header);
        negativeCommentContainer = (LinearLayout) getView().findViewById(R.id.ll_negative_comment);
        settingIcon = (ImageView) getView().findViewById(R.id.iv_setting);
        msgIcon = (ImageView) getView().findViewById(R.id.iv_my_msg);
        mineLayout=(RelativeLayout)getView().findViewById(R.id.rl_mine);
        couponContainer = (LinearLayout) getView().findViewById(R.id.ll_coupon);
        goldContainer = (LinearLayout) getView().findViewById(R.id.ll_gold);
        goldText = (TextView) getView().findViewById(R.id.tv_gold);
        couponText = (TextView) getView().findViewById(R.id.tv_coupon);
        proprietorContainer = (LinearLayout) getView().findViewById(R.id.ll_binding_proprietor_container);
        reservationContainer = (LinearLayout) getView().findViewById(R.id.ll_reservation_container);


        financeContainer = (LinearLayout) getView().findViewById(R.id.ll_myfinance);

        juranContainer = (LinearLayout) getView().findViewById(R.id.ll_juran_container);


        consumerRecommendContainer = (LinearLayout) getView().findViewById(R.id.ll_consumer_recommend_container);
        juranPayStateText = (TextView) getView().findViewById(R.id.tvJuranPayState);
        walletText = (TextView) getView().findViewById(R.id.tvMyWallet);
        recommendContainer = (LinearLayout) getView().findViewById(R.id.ll_recommend_container);
        modelContainer = (LinearLayout) getView().findViewById(R.id.ll_model);
    }

    @Override
    protected void initView() {
        super.initView();
        bindViews();
        // These five are read from rootView rather than bindViews; the avatar, name and info block
        // are needed by refreshUserInfo and the scroll setup.
        avatarView = (PolygonImageView) rootView.findViewById(R.id.poly_user_photo);
        usernameView = (TextView) rootView.findViewById(R.id.tv_username);
        userInfoLayout = (RelativeLayout) rootView.findViewById(R.id.rl_user_info);
        beishuContainer = (LinearLayout) rootView.findViewById(R.id.ll_beishu);
        commentContainer = (LinearLayout) rootView.findViewById(R.id.ll_comment);

        // 初始化用户类型
        if (AccountManager.isDesigner()) {
            // Designer set: create and construction entries, homepage link, the ll_beishu entry,
            // recommendations and the model entry are shown, while the QR icon, reservations and
            // consumer recommendations are hidden.
            designerEntryContainer.setVisibility(View.VISIBLE);
            myPageText.setVisibility(View.VISIBLE);
            beishuContainer.setVisibility(View.VISIBLE);
            qrCodeImage.setVisibility(View.GONE);
            constructionContainer.setVisibility(View.VISIBLE);
            reservationContainer.setVisibility(View.GONE);
            recommendContainer.setVisibility(View.VISIBLE);
            consumerRecommendContainer.setVisibility(View.GONE);
            modelContainer.setVisibility(View.VISIBLE);
        } else {
            // Consumer set: the QR icon, reservations and consumer recommendations are shown, and
            // every designer-only entry, including the proprietor entry, is hidden.
            designerEntryContainer.setVisibility(View.GONE);
            reservationContainer.setVisibility(View.VISIBLE);
            beishuContainer.setVisibility(View.GONE);
            myPageText.setVisibility(View.GONE);
            qrCodeImage.setVisibility(View.VISIBLE);
            constructionContainer.setVisibility(View.GONE);
            proprietorContainer.setVisibility(View.GONE);
            recommendContainer.setVisibility(View.GONE);
            consumerRecommendContainer.setVisibility(View.VISIBLE);
            modelContainer.setVisibility(View.GONE);
        }
        // Listeners go on after visibility is decided; hidden entries still get a listener but
        // cannot be tapped while GONE.
        setClickListeners();
        // Needs headerLayout to already have a background drawable, since setupScrollListener
        // changes its alpha immediately.
        setupScrollListener();
        juranContainer.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();

        if(AccountManager.isLogin())
        {
            // Shows the login account's avatar and name at once, so the header is not blank before
            // the richer profile arrives and refreshUserInfo overwrites them.
            MemberEntity userInfo = AccountManager.getUserInfo();
            PicLoader.load(userInfo.getAvatar(),avatarView);
            usernameView.setText(userInfo.getNickName());
        }
        // Reads the last stored profile; if none is stored this is null, and the refreshUserInfo
        // call below falls through to a network load instead.
        userInfo = (UserInfo) SPUtils.getObject(BaseApplication.getInstance(), "NewUserInfo");
        // The fragment is its own callback, so a fetch result comes back through
        // onLoadUserInfoSuccess or onLoadInfoFailed.
        userInfoLoader = new UserInfoFetcher(this);
        refreshUserInfo();
    }

    /**
     * Copies status, applyNo, occurType and isConsume into fields that onClick later passes to
     * JuranPayTools for the finance and wallet entries, then refreshes the wallet and state texts.
     * The extension must be non-null. It is called from refreshUserInfo and from the finance
     * callback.
     */
    private void updateJuranPayStatus(Extension extension) {
        juranPayStatus = extension.getStatus();
        applyNo = extension.getApplyNo();
        occurType = extension.getOccurType();
        isConsume = extension.getIsConsume();


        // A null available amount is treated as "0.0" before CashUtils formats it, so the wallet
        // line always shows an amount after the reminder text.
        walletText.setText(String.format("%s %s", getString(R.string.tab_juran_pay_remind), CashUtils.formatPay(getActivity(), extension.getAblAmt() == null ? "0.0" : extension.getAblAmt(), true)));

        String validLimit = extension.getValidLimit();

        // JuranPayTools picks the default state text for this status and validity limit, and its
        // boolean result is kept as juranPayOpen for the later openJuranPay call.
        juranPayOpen = JuranPayTools.UpdateStatusTextView(getActivity(), juranPayStateText, juranPayStatus, getResources().getString(R.string.tab_juran_pay_open), validLimit);

        //如果是建行审核的话，直接用建行返回的statue_info
        boolean isJHZT = StringUtils.isEquals(JuranPayLoadStatus.SQZT_JH.toString(), juranPayStatus);
        // When the status equals SQZT_JH, the statusInfo text wins; otherwise statusName does. In
        // either case an empty value leaves the text that JuranPayTools set.
        if (isJHZT) {
            if (!StringUtils.isEmpty(extension.getStatusInfo())) {
                juranPayStateText.setText(extension.getStatusInfo());
            }
        } else {
            if (!StringUtils.isEmpty(extension.getStatusName())) {
                juranPayStateText.setText(extension.getStatusName());
            }
        }
    }

    private void setupScrollListener() {
        // mutate() gives this view its own drawable state, so setting alpha 0 here and in
        // onScrolled does not change other views sharing the same background.
        headerLayout.getBackground().mutate().setAlpha(0); // 设置header初始状态是透明的

        // Height is unknown until layout, so the listener waits for the first global layout pass
        // to read it.
        userInfoLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed right away so the measurement and listener attachment happen once, not
                // on every later layout.
                userInfoLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                headerHeight = userInfoLayout.getHeight();
                if (scrollView != null) {
                    // The scroll listener is attached only here, after headerHeight is set, so
                    // onScrolled never runs with the unmeasured height.
                    scrollView.setScrollViewListener(MineFragment.this);
                }
            }
        });
    }

    @Override
    protected void initListener() {
    }

    /**
     * Every entry routes to this fragment's onClick, which switches on the view id; modelContainer
     * and negativeCommentContainer use the fields from bindViews, so bindViews must run first.
     */
    private void setClickListeners() {
        getView().findViewById(R.id.ll_coupon).setOnClickListener(this); // 优惠券
        getView().findViewById(R.id.ll_gold).setOnClickListener(this); // 装修基金

        getView().findViewById(R.id.ll_beishu).setOnClickListener(this); // 创建套餐
        getView().findViewById(R.id.ll_construction).setOnClickListener(this); // 创建施工
        getView().findViewById(R.id.tv_my_page).setOnClickListener(this);// 我的主页
        getView().findViewById(R.id.ll_my_construction_project).setOnClickListener(this); // 我的施工项目
        getView().findViewById(R.id.poly_user_photo).setOnClickListener(this); // 头像
        getView().findViewById(R.id.ll_my_designer_project).setOnClickListener(this); // 我的设计师项目
        getView().findViewById(R.id.ll_follow).setOnClickListener(this); // 我的关注
        getView().findViewById(R.id.ll_my_order).setOnClickListener(this); // 我的订单
        getView().findViewById(R.id.ll_my_shopping_cart).setOnClickListener(this); // 购物车
        getView().findViewById(R.id.iv_setting).setOnClickListener(this); // 我的设置
        getView().findViewById(R.id.ll_my_address).setOnClickListener(this); // 我的地址
        getView().findViewById(R.id.iv_my_msg).setOnClickListener(this); // 我的消息
        getView().findViewById(R.id.iv_consumer_qrcode).setOnClickListener(this);// 我的二维码
        getView().findViewById(R.id.ll_comment).setOnClickListener(this); //我的评论

        getView().findViewById(R.id.ll_myfinance).setOnClickListener(this);
        getView().findViewById(R.id.ll_my_wallet).setOnClickListener(this);

        // 推荐清单
        getView().findViewById(R.id.ll_recommend_list).setOnClickListener(this);
        // 我推荐的清单
        getView().findViewById(R.id.ll_customer_order).setOnClickListener(this);
        //品牌定制
        getView().findViewById(R.id.ll_customer_brand).setOnClickListener(this);
        // 推荐记录
        getView().findViewById(R.id.ll_recommend_record).setOnClickListener(this);
        modelContainer.setOnClickListener(this);

        negativeCommentContainer.setOnClickListener(this);
    }


    @Instrumented
    @Override
    public void onClick(View view) {
        // The enter call here and the exit call after the switch bracket each tap for the
        // NBSEventTraceEngine trace; VdsAgent gets the same click.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ll_coupon:
                Service.getMallService().showCoupons(getActivity());
                NBSAppAgent.onEvent("NewMinFragment:onClick:优惠券");
                break;
            case R.id.ll_gold:
                Service.getMallService().showMyFund(getContext());
                NBSAppAgent.onEvent("NewMinFragment:onClick:装修基金");
                break;
            case R.id.ll_beishu:
                UmengUtils.umengMineCreateBeishuEvent(getActivity());
                // Both create entries open the scanner. The ll_beishu entry passes channel true
                // and its own request code, while construction passes false, so the host activity
                // can tell the two scan results apart.
                startCaptureQr(ConsumerConstants.REQUEST_CODE_QR_BEISHU, true); // 创建套餐
                NBSAppAgent.onEvent("NewMinFragment:onClick:创建套餐");
                break;
            case R.id.ll_construction:
                UmengUtils.umengMineConstructionProjectEvent(getActivity());
                startCaptureQr(ConsumerConstants.REQUEST_CODE_CONSTRUCTION, false); // 创建施工项目
                NBSAppAgent.onEvent("NewMinFragment:onClick:创建施工项目");
                break;
            case R.id.tv_my_page:
                UmengUtils.umengMineHomepageEvent(getActivity());
                // Opens the designer detail page for the logged-in member's own jMemberId.
                DesignerDetailActivity.Companion.start(getActivity(), UserInfoUtils.getJMemberId());
                NBSAppAgent.onEvent("NewMinFragment:onClick:我的主页");
                break;
            case R.id.ll_my_construction_project: // 我的应标
                ConstructionProjectActivity.start(getActivity());
                NBSAppAgent.onEvent("NewMinFragment:onClick:ll_my_construction_project");
                NBSAppAgent.onEvent("NewMinFragment:onClick:我的应标");
                break;
            case R.id.poly_user_photo: // 点击头像
                UmengUtils.umengMineAvatarEvent(getActivity());
                // The avatar opens a role-specific info page: openDesignerInfo for designers,
                // openConsumerInfo for everyone else.
                if (AccountManager.isDesigner()) {
                    openDesignerInfo();
                    NBSAppAgent.onEvent("NewMinFragment:onClick:我的主页-设计师");
                } else {
                    openConsumerInfo();
                    NBSAppAgent.onEvent("NewMinFragment:onClick:我的主页-消费者");
                }
                break;
            case R.id.ll_my_designer_project: // 我的项目
                UmengUtils.umengMineProjectEvent(getActivity());
                if (AccountManager.isDesigner()) {
                    DesignerProjectActivity.start(getActivity());
                    NBSAppAgent.onEvent("NewMinFragment:onClick:我的项目-设计师");
                } else {
                    ConsumerProjectListActivity.start(getActivity());
                    NBSAppAgent.onEvent("NewMinFragment:onClick:我的项目-消费者");
                }
                break;
            case R.id.ll_my_project:
                ConsumerProjectListActivity.start(getActivity());
                NBSAppAgent.onEvent("NewMinFragment:onClick:我的项目-消费者");
                break;
            case R.id.ll_follow: // 我的关注
                UmengUtils.umengMineConcernedDesignersEvent(getActivity());
                AttentionListActivity.start(getActivity());
                NBSAppAgent.onEvent("NewMinFragment:onClick:我的关注");
                break;
            case R.id.ll_my_order:
                UmengUtils.umengEvent(activity, "my_order");
                Service.getMallService().showOrderList(getContext(), 0);
                NBSAppAgent.onEvent("NewMinFragment:onClick:我的订单");
                break;
            case R.id.ll_my_shopping_cart: // 我的购物车
                UmengUtils.umengEvent(activity, "my_shopcar");
                Service.getMallService().showShopCar(getActivity());
                NBSAppAgent.onEvent("NewMinFragment:onClick:我的购物车");
                break;
            case R.id.ll_my_address: // 我的地址
                UmengUtils.umengEvent(activity, "my_address");
                Service.getMallService().showAddressManager(getContext());
                NBSAppAgent.onEvent("NewMinFragment:onClick:我的地址");
                break;
            case R.id.iv_setting: // 我的设置
                // Started from the fragment, so the settings result comes back to this fragment.
                startActivityForResult(new Intent(getActivity(), SettingActivity.class), ConsumerConstants.REQUEST_CODE_MORE_LOGOUT);
                NBSAppAgent.onEvent("NewMinFragment:onClick:我的设置");
                break;
            case R.id.iv_my_msg: // 我的消息
                UmengUtils.umengMineNewsEvent(getActivity());
                MessageCenterActivity.start(getActivity());
                NBSAppAgent.onEvent("NewMinFragment:onClick:我的消息");
                break;
            case R.id.iv_consumer_qrcode:
                // 消费者二维码
                if (!SingleClickUtils.isFastDoubleClickShort()) {
                    showQrPopup();
                }
                NBSAppAgent.onEvent("NewMinFragment:onClick:二维码");
                break;
            case R.id.ll_comment: // 我的评论
                CommentListActivity.start(getActivity());
                NBSAppAgent.onEvent("NewMinFragment:onClick:评论");
                break;

            case R.id.ll_myfinance:   // 我的金融
                // Passes the pay fields last stored by updateJuranPayStatus. If JuranPayTools
                // reports a new user status, the JSON is parsed into an Extension and reapplied,
                // which refreshes both texts and the stored fields.
                JuranPayTools.openJuranPay(getActivity(), juranPayStatus, applyNo, occurType, isConsume, juranPayOpen, new JuranPayTools.JuranPayListener() {
                    @Override
                    public void refreshUserStatus(String data) {

                        Extension extension = GsonUtil.jsonToBean(data, Extension.class);
                        updateJuranPayStatus(extension);
                    }

                    @Override
                    public void payResultStatus(String resultCode, String message) {
                    }

                });

                break;

            case R.id.ll_my_wallet: // 我的钱包
                // Uses the same stored pay fields as the finance entry, without the open flag or a
                // callback.
                JuranPayTools.openWallet(getActivity(), juranPayStatus, applyNo, occurType, isConsume);
                break;
            case R.id.ll_recommend_list:// 推荐清单
                Service.getMallService().showRecommendList(getContext());
                NBSAppAgent.onEvent("NewMinFragment:onClick:推荐清单");
                break;
            case R.id.ll_customer_order:// 我推荐的清单
                Service.getMallService().showOrderList(getContext(), 2);
                NBSAppAgent.onEvent("NewMinFragment:onClick:我推荐的清单");
                break;
            case R.id.ll_customer_brand:
                Service.getMallService().showCoBrandActivity(getContext());
                break;
            case R.id.ll_recommend_record:
                RecommendRecordActivity.Companion.start(activity);
                break;
            case R.id.ll_model:
                MaterialFollowListActivity.Companion.start(activity);
                break;

            case R.id.ll_negative_comment:
                TuCaoFunctionActivity.start(activity);
                break;

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so changes made on the settings, info or pay screens appear on
        // return; the result arrives through onLoadUserInfoSuccess.
        userInfoLoader.loadUserInfo();
    }

    @Override
    public void onDestroyView() {
        // The popup is dismissed and dropped while its anchor view still exists, so it does not
        // outlive the fragment's view.
        if (qrPopup != null) {
            qrPopup.dismiss();
            qrPopup = null;
        }
        super.onDestroyView();
        // Drops the package callback registered with EvveNiaMyPackage when the view goes away.
        EvveNiaMyPackage.getInstance().unRegisterMyPackageCallBack();
    }

    /**
     * 初始化用户信息
     */
    public void refreshUserInfo() {
        // With a profile, this fills the header, shows the pay block, fills the amounts and
        // applies the pay status. Without one it starts a load instead. If that load fails,
        // onLoadInfoFailed calls this method again, which starts another load while no profile is
        // held.
        if (userInfo != null) {
            if (userInfo.getBasic() != null) {
                String portrait_uri = userInfo.getBasic().getAvatar();
                String userName = userInfo.getBasic().getNickName();
                PicLoader.load(portrait_uri, avatarView);
                if (usernameView != null) {
                    usernameView.setText(userName);
                }
            }

            if (userInfo.getExtension() != null) {
                juranContainer.setVisibility(View.VISIBLE);
                // 设计师且可推荐时显示推荐清单
                if (AccountManager.isDesigner() && userInfo.getExtension().getCanRecommend()) {
                    recommendContainer.setVisibility(View.VISIBLE);
                }
                if (couponText != null) {
                    // The amount is appended to "" so a number becomes text, and
                    // UIUtils.getNoStringIfEmpty decides what to show when that text is empty.
                    couponText.setText(UIUtils.getNoStringIfEmpty(userInfo.getExtension().getCouponsAmount() + ""));
                }
                if (goldText != null) {
                    goldText.setText(UIUtils.getNoStringIfEmpty(userInfo.getExtension().getPointAmount() + ""));
                }

                updateJuranPayStatus(userInfo.getExtension());
            }

        } else {
            userInfoLoader.loadUserInfo();
        }
    }

    /**
     * 打开我的基本信息页面-设计师
     */
    private void openDesignerInfo() {
        // Does nothing unless the login account's member type is exactly "designer" and a profile
        // is loaded. Otherwise it opens the designer info page with the member id, uid and the
        // full profile as MEMBER_INFO.
        MemberEntity userInfo = AccountManager.getUserInfo();
        if (userInfo != null && "designer".equals(userInfo.getMember_type())) {
            if (this.userInfo == null) {
                return;
            }
            Intent intent = new Intent(getActivity(), DesignerEssentialInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("DESIGNER_ID", UserInfoUtils.getJMemberId());
            bundle.putString("HS_UID", UserInfoUtils.getUid());
            bundle.putSerializable("MEMBER_INFO", this.userInfo);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * 打开我的基本信息页面-消费者
     */
    private void openConsumerInfo() {
        // Unlike the designer path, this opens even when no profile is loaded, passing whatever
        // userInfo holds under CONSUMER_PERSON.
        Intent intent = new Intent(getActivity(), ConsumerEssentialInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("CONSUMER_PERSON", userInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 打开扫码页面，无摄像头时提示
     *
     * @param position:请求码
     * @param channel:传给扫码页面的channel参数
     */
    private void startCaptureQr(int position, boolean channel) {
        // The scanner needs a camera; without FEATURE_CAMERA a message dialog is shown instead,
        // and nothing is started.
        if (hasCamera(getActivity())) {
            Intent intent = new Intent(getActivity(), NewCaptureQrActivity.class);
            intent.putExtra("channel", channel);
            // The request is started from the host activity, so the result for the package or
            // construction scan goes to the activity's onActivityResult, not this fragment's.
            MineFragment.this.getActivity().startActivityForResult(intent, position);
        } else {
            DialogHelper.getMessageDialog(
                    getActivity(), UIUtils.getString(R.string.tip), UIUtils.getString(R.string.camera_is_not_available), null)
                    .show();
        }
    }

    private boolean hasCamera(Context context) {
        // FEATURE_CAMERA is the platform flag for a camera facing away from the screen.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * The header is transparent at the top and fully opaque as soon as the content moves. For
     * example, with headerHeight 300, y=0 gives alpha 0, while y=150 and y=400 both give 255.
     */
    @Override
    public void onScrolled(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (y <= 0) {
            headerLayout.getBackground().setAlpha(0);
        } else if (y > 0 && y <= headerHeight) { // 滑动距离不超过用户信息区高度时，header不透明
            headerLayout.getBackground().setAlpha(255);
        } else { // 滑过用户信息区后，header不透明
            headerLayout.getBackground().setAlpha(255);
        }
    }

    /**
     * Pay state kept for the finance and wallet entries: the status stays null until an extension
     * block is applied, the three strings start empty, and the open flag starts true.
     */
    String juranPayStatus;
    String applyNo = "";
    String occurType = "";
    String isConsume = "";
    boolean juranPayOpen = true;

    /**
     * 展现个人二维码
     */
    private void showQrPopup() {
        // Each call inflates a fresh layout and popup and overwrites qrPopup; the layout fills the
        // screen.
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.activity_consumer_new_zxing, null);
        qrPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A transparent background keeps the screen behind visible around the QR card.
        ColorDrawable dw = new ColorDrawable(0x00000000); // 透明背景
        qrPopup.setBackgroundDrawable(dw);

        ImageButton cancelBtn = (ImageButton) layout.findViewById(R.id.ibn_consumer_qr_cancel);
        ImageView qrCodeIv = (ImageView) layout.findViewById(R.id.iv_consume_qr_ref);
        RelativeLayout consumerQr = (RelativeLayout)layout.findViewById(R.id.rl_consumer_qr);


        // createQrDrawable returns null when no profile is loaded, so the popup then opens with an
        // empty image after its toast.
        qrCodeIv.setImageDrawable(createQrDrawable());

        qrPopup.setOutsideTouchable(false);
        // Outside taps do not close it; being focusable, it takes key input, so the cancel button
        // and the back key are the ways out.
        qrPopup.setFocusable(true);
        PopupWindow popup = qrPopup;
        RelativeLayout anchor = mineLayout;
        // Shown at the window's top-left corner using mineLayout as the anchor; VdsAgent is then
        // told about the same show call.
        popup.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, 0, 0);
        if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAtLocation", "(Landroid/view/View;III)V",
                "android/widget/PopupWindow")) {
            VdsAgent.showAtLocation(popup, anchor, Gravity.TOP | Gravity.LEFT, 0, 0);
        }

        // Cancel dismisses and clears the reference, so a later tap builds a new popup.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                VdsAgent.onClick(this, view);
                if (qrPopup != null) {
                    qrPopup.dismiss();
                    qrPopup = null;
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // 淡入动画
        AlphaAnimation anim = new AlphaAnimation(0.01f, 1.0f);
        anim.setDuration(300);
        layout.startAnimation(anim);
    }

    /**
     * 创建二维码
     *
     * @return 二维码图片，获取失败时为null
     */
    private Drawable createQrDrawable() {
        // Returns null when no profile or no basic block is loaded; a centered toast reports it.
        Drawable qrDraw = null;
        if (userInfo == null || userInfo.getBasic() == null) {
            ToastUtil.showCentertoast("二维码获取失败");
        } else {
            // 手机号码可能为空
            if (TextUtils.isEmpty(userInfo.getBasic().getMobileNumber())) {
                mobileNumber = "";
            } else {
                mobileNumber = userInfo.getBasic().getMobileNumber();
            }
            // 头像
            if (TextUtils.isEmpty(userInfo.getBasic().getAvatar())) {
                avatarUrl = "";
            } else {
                avatarUrl = userInfo.getBasic().getAvatar();
            }
            // 昵称
            if (TextUtils.isEmpty(userInfo.getBasic().getNickName())) {
                nickName = "";
            } else {
                nickName = userInfo.getBasic().getNickName();
            }

            // Member type and jMemberId come from the login account, not the profile, and are left
            // as they were when there is no login account.
            MemberEntity loginResponse = AccountManager.getUserInfo();
            String member_type = null;
            if (null != loginResponse) {
                member_type = loginResponse.getMember_type();
                jMemberId = loginResponse.getjMemberId();
            }

            // The QR payload is this entity serialized to JSON: mobile, member type, member id,
            // nickname and avatar, with empty strings instead of missing profile values.
            ConsumerQrEntity consumerQrEntity = new ConsumerQrEntity(mobileNumber, member_type, jMemberId, nickName, avatarUrl);
            Gson gson = new Gson();
            String qrImageJson = null;
            if (!(gson instanceof Gson)) {
                qrImageJson = gson.toJson(consumerQrEntity);
            } else {
                // Serialization goes through NBSGsonInstrumentation.toJson with the Gson instance,
                // and the JSON is logged before encoding.
                qrImageJson = NBSGsonInstrumentation.toJson(gson, consumerQrEntity);
            }
            LogUtils.i(TAG, qrImageJson);
            Bitmap qrBitmap = null;
            if (consumerQrEntity != null) {
                try {
                    // Encodes the JSON as a 220-pixel QR bitmap; on WriterException the bitmap
                    // stays null and the drawable wraps null, so the popup shows no code.
                    qrBitmap = EncodingHandler.createQRCode(qrImageJson, 220);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                qrDraw = new BitmapDrawable(qrBitmap);
            } else {
                Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.qr_Incomplete), Toast.LENGTH_SHORT);
                toast.show();
                if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast(toast);
                }
            }
        }
        return qrDraw;
    }

    @Override
    public void onLoadUserInfoSuccess(UserInfo userInfo, int suc) {
        this.userInfo = userInfo;
        if (userInfo != null) {
            refreshUserInfo();
        }
    }

    @Override
    public void onLoadInfoFailed() {
        refreshUserInfo();
    }
}
