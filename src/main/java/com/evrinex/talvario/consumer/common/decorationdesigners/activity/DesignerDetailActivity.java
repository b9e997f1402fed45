/*
 * Shows a designer's profile page. It reads the designer id from the launch intent, builds three
 * tabbed fragments that each get that id, fetches the designer's details over the network and
 * fills the header views and toolbar from the parsed bean. That bean is the shared state that the
 * chat, measurement-booking and follow actions read, and each checks it for null before acting.
 * Follow state lives in isFollowing and is only written by setRightTitle, which invalidates the
 * options menu so onPrepareOptionsMenu retitles the follow item. Details and the logged-in member
 * are read again on every restart.
 */
package com.evrinex.talvario.consumer.common.decorationdesigners.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.decorationdesigners.entity.DesignerDetailHomeBean;
import com.evrinex.talvario.consumer.common.decorationdesigners.fragment.Designer2DCaseFragment;
import com.evrinex.talvario.consumer.common.decorationdesigners.fragment.Designer3dCaseFragment;
import com.evrinex.talvario.consumer.common.decorationdesigners.fragment.DesignerAppraiseFragment;
import com.evrinex.talvario.consumer.common.net.ConsumerHttpManager;
import com.evrinex.talvario.consumer.consumer.decoration.activity.ReservationActivity;
import com.evrinex.talvario.consumer.uielements.viewgraph.PolygonImageView;
import com.evrinex.talvario.consumer.utils.SimpleToast;
import com.evrinex.talvario.shared.components.common.adapter.CommonStatePagerAdapter;
import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress;
import com.evrinex.talvario.shared.components.common.uielements.SingleClickUtils;
import com.evrinex.talvario.shared.components.common.uielements.alertview.AlertView;
import com.evrinex.talvario.shared.components.common.uielements.alertview.OnItemClickListener;
import com.evrinex.talvario.shared.components.common.uielements.tablayout.SlidingTabLayout;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.LoginUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.netease.nim.sdk.IMHelper;

import java.util.ArrayList;

public class DesignerDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Three states for whether the page is the viewer's own profile. SELF leaves the follow item
     * as inflated in onPrepareOptionsMenu, while OTHER and UNKNOWN force it visible with a follow
     * or unfollow title.
     */
    private static final int SELF_VALUE_UNKNOWN = -1;
    private static final int SELF_VALUE_SELF = 0;
    private static final int SELF_VALUE_OTHER = 1;
    private static final String DESIGNER_DETAIL_FROM_KEY = "designer_detail_from";
    @BindView(R.id.piv_seek_designer_head)
    PolygonImageView mHeadIcon;
    @BindView(R.id.img_seek_designer_detail_certification)
    ImageView mIvCertification;
    @BindView(R.id.tv_seek_designer_design_fee)
    TextView mTvDesignFee;
    @BindView(R.id.tv_seek_designer_detail_measure_fee)
    TextView mTvMeasureFee;
    @BindView(R.id.tv_seek_designer_detail_yeas)
    TextView mTvYeas;
    @BindView(R.id.tv_seek_designer_detail_style)
    TextView mTvStyle;
    @BindView(R.id.tv_followed_num)
    TextView mTvFollowedNum;
    @BindView(R.id.btn_seek_designer_detail_chat)
    Button mBtnChat;
    @BindView(R.id.btn_seek_designer_detail_optional_measure)
    Button mBtnMeasure;
    @BindView(R.id.designer_tab)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.designer_view_page)
    ViewPager mViewPager;
    /**
     * Follow/unfollow item captured in onCreatePanelMenu. onPrepareOptionsMenu dereferences it, so
     * it relies on the menu being created before it is prepared.
     */
    MenuItem mFollowingMenu;
    int mIsSelf = SELF_VALUE_UNKNOWN;
    /**
     * Last follow state pushed through setRightTitle; it is read only when the menu is prepared
     * again.
     */
    boolean isFollowing;
    private String mDesignerId;
    /**
     * Logged-in member id set by showOrHideChatMeasure. While it is empty, the bean's following
     * flag is ignored and the menu shows the follow title.
     */
    private String mSelfJMemberId;
    private String mMemberType;
    /**
     * Nickname with null mapped to an empty string; it is also written into the unfollow dialog's
     * message when that dialog is first built.
     */
    private String mNickName;
    private Designer2DCaseFragment m2DCaseFragment;
    private Designer3dCaseFragment m3DCaseFragment;
    private DesignerAppraiseFragment mDesignerRaiseFragment;
    private CommonStatePagerAdapter mViewPagerAdapter;
    /**
     * Parsed designer details. Null until the first successful fetch and replaced on each later
     * one; chat, booking and follow actions all read it.
     */
    private DesignerDetailHomeBean seekDesignerDetailHomeBean;
    /**
     * Filled in initData in the same order as the three mTitles entries, and the adapter receives
     * both lists together.
     */
    private ArrayList<BaseFragment> mFragmentList = new ArrayList<BaseFragment>();
    private AlertView unFollowedAlertView;
    private String[] mTitles = new String[]{"效果图", "3D案例", "评价"};

    /**
     * Launches the page for one designer; the id travels under the designer_id extra that
     * onBeforeSetContentLayout reads back.
     */
    public static void start(Context context, String designerId) {
        final Intent intent = new Intent(context, DesignerDetailActivity.class);
        intent.putExtra("designer_id", designerId);
        context.startActivity(intent);
    }

    /**
     * Kotlin-style access (DesignerDetailActivity.Companion.start) used by part of the callers.
     */
    public static final Companion Companion = new Companion();

    /**
     * Instance-style wrapper that only forwards to the static start method.
     */
    public static final class Companion {
        public void start(Context context, String designerId) {
            DesignerDetailActivity.start(context, designerId);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_seek_designer_detail2;
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_designer_detail, menu);
        mFollowingMenu = menu.findItem(R.id.designer_detail_follow);
        return super.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        switch (mIsSelf) {
            case SELF_VALUE_SELF:
                break;
            case SELF_VALUE_OTHER:
            case SELF_VALUE_UNKNOWN:
                mFollowingMenu.setVisible(true);
                // The title reflects the current state: when already following, the item offers to
                // cancel, otherwise to follow.
                if (isFollowing) {
                    mFollowingMenu.setTitle(getResources().getString(R.string.attention_cancel));
                } else {
                    mFollowingMenu.setTitle(getResources().getString(R.string.attention_sure));
                }
                break;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Tapping follow either starts login, asks to confirm an unfollow, or follows
            // directly; see followingClick.
            case R.id.designer_detail_follow:
                followingClick();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        // Runs before the layout is set, so mDesignerId is ready when initData builds the
        // fragments and fetches details. Requires the launching intent to carry extras, as start
        // provides.
        mDesignerId = (String) getIntent().getExtras().get("designer_id");
        // Every opened profile is treated as someone else's, so the follow item is always shown.
        mIsSelf = SELF_VALUE_OTHER;
    }

    @SuppressLint("HandlerLeak")
    @Override
    protected void initData() {
        // One bundle shared by all three fragments; each reads the designer id under designerID.
        Bundle bundle = new Bundle();
        bundle.putString("designerID", mDesignerId);
        m2DCaseFragment = new Designer2DCaseFragment();
        m2DCaseFragment.setArguments(bundle);
        m3DCaseFragment = new Designer3dCaseFragment();
        m3DCaseFragment.setArguments(bundle);
        mDesignerRaiseFragment = new DesignerAppraiseFragment();
        mDesignerRaiseFragment.setArguments(bundle);
        mFragmentList.add(m2DCaseFragment);
        mFragmentList.add(m3DCaseFragment);
        mFragmentList.add(mDesignerRaiseFragment);
        mViewPagerAdapter = new CommonStatePagerAdapter(getSupportFragmentManager(), mFragmentList, mTitles);
        mViewPager.setAdapter(mViewPagerAdapter);
        mTabLayout.setViewPager(mViewPager);
        // Blocking progress dialog; each of the three fetch callbacks cancels it.
        CustomProgress.show(this, "", false, null);
        getDesignerDetail(mDesignerId);
        // Fills mSelfJMemberId, which updateViewFromDesignerDetailData reads when the details are
        // applied, and hides the booking button for non-member accounts.
        showOrHideChatMeasure();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBtnMeasure.setOnClickListener(this);
        mBtnChat.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_seek_designer_detail_chat:
                chatHandler();
                break;
            case R.id.btn_seek_designer_detail_optional_measure:
                orderMeasureHandler();
                break;
            default:
                break;
        }
    }

    private void orderMeasureHandler() {
        // A tap that comes too soon after the previous one is dropped, then login is required.
        // With no details loaded yet, the tap does nothing.
        if (!SingleClickUtils.isFastDoubleClick()) {
            if (AccountManager.isLogin()) {
                if (seekDesignerDetailHomeBean != null) {
                    // Experience is turned into text by concatenation so it can go into the intent
                    // alongside the other string fields.
                    String d_nx = seekDesignerDetailHomeBean.getExperience() + "";
                    String d_image = seekDesignerDetailHomeBean.getAvatar();
                    String d_price = seekDesignerDetailHomeBean.getDesignPrice();
                    String d_style = seekDesignerDetailHomeBean.getStyleNames();
                    String d_name = seekDesignerDetailHomeBean.getNickName();
                    String d_jmemberid = seekDesignerDetailHomeBean.getJmemberId();
                    int d_rz = seekDesignerDetailHomeBean.getIsRealName();
                    // Only a designer with isRealName 2, the same value that shows the
                    // certification icon, can be booked. Any other value shows an alert with the
                    // designer_no_real_name text.
                    if (d_rz == 2) {
                        Intent intent = new Intent(this, ReservationActivity.class);
                        // The d_ extras carry the designer's summary fields to ReservationActivity
                        // under these keys.
                        intent.putExtra("fromConsumerReservation", false);
                        intent.putExtra("d_nx", d_nx);
                        intent.putExtra("d_image", d_image);
                        intent.putExtra("d_price", d_price);
                        intent.putExtra("d_style", d_style);
                        intent.putExtra("d_name", d_name);
                        intent.putExtra("d_jmemberid", d_jmemberid);
                        startActivity(intent);
                    } else {
                        AlertView alertView = new AlertView(null, UIUtils.getString(R.string.designer_no_real_name),
                                null, null, null, this, AlertView.Style.Alert, null).setCancelable(true);
                        alertView.show();
                    }

                }
            } else {
                LoginUtils.doLogin(this);
            }
        }
    }

    private void chatHandler() {
        // Unlike booking, chat has no double-click guard. A missing bean shows the network error
        // toast, because the bean stays null until a fetch has succeeded.
        if (AccountManager.isLogin()) {
            if (seekDesignerDetailHomeBean != null) {
                String jMemberId = seekDesignerDetailHomeBean.getJmemberId();
                // Opens a one-to-one chat keyed by the designer's jmemberId, tagged as coming from
                // the designer home.
                IMHelper.getInstance().startSingle(this, jMemberId, IMHelper.ComeFromType.DesignerHome);
            } else {
                ToastUtil.showBottomtoast(R.string.network_error);
            }
        } else {
            LoginUtils.doLogin(this);
        }
    }

    public void getDesignerDetail(String designer_id) {
        // All three paths cancel the progress dialog. Only a success with a non-empty message
        // replaces the bean and refreshes the views, so a failure leaves earlier data on screen.
        IRequestCallback okResponseCallback = new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                CustomProgress.cancelDialog();
                if (result != null && !StringUtils.isEmpty(result.getMessage())) {
                    // The message field carries the JSON of the designer details, which is parsed
                    // straight into the bean.
                    seekDesignerDetailHomeBean =
                            GsonUtil.jsonToBean(result.getMessage(), DesignerDetailHomeBean.class);
                    updateViewFromDesignerDetailData(seekDesignerDetailHomeBean);
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                CustomProgress.cancelDialog();
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                CustomProgress.cancelDialog();
            }
        };
        ConsumerHttpManager.getInstance().getDesignerDetail(designer_id, okResponseCallback);
    }

    /**
     * The parameter shadows the field of the same name. The null branch at the end resets only the
     * avatar, style, experience and measurement fee views.
     */
    private void updateViewFromDesignerDetailData(DesignerDetailHomeBean seekDesignerDetailHomeBean) {
        if (seekDesignerDetailHomeBean != null) {
            // Only a null avatar falls back to the default icon; any non-null string, even an
            // empty one, is handed to ImageUtils.
            if (seekDesignerDetailHomeBean.getAvatar() == null) {
                mHeadIcon.setImageResource(R.drawable.icon_default_avator);
            } else {
                ImageUtils.loadImageRound(seekDesignerDetailHomeBean.getAvatar(), mHeadIcon);
            }

            if (seekDesignerDetailHomeBean.getIsRealName() == 2) {
                mIvCertification.setVisibility(View.VISIBLE);
            } else {
                mIvCertification.setVisibility(View.GONE);
            }

            // Following state is trusted only when a logged-in member id is known; otherwise the
            // menu shows the follow title.
            if (!TextUtils.isEmpty(mSelfJMemberId)) {
                mIsSelf = SELF_VALUE_OTHER;
                setRightTitle(seekDesignerDetailHomeBean.isIsFollowing());
            } else {
                setRightTitle(false);
            }

            String follows = seekDesignerDetailHomeBean.getFollows() + "";
            if (TextUtils.isEmpty(follows)) {
                follows = "0";
            }
            mTvFollowedNum.setText(follows);
            mNickName = seekDesignerDetailHomeBean.getNickName();
            mNickName = TextUtils.isEmpty(mNickName) ? "" : mNickName;
            // The nickname is cut with UIUtils.substring at 6 before it becomes the toolbar title.
            // The full name stays in mNickName for the unfollow dialog.
            String name = UIUtils.substring(mNickName, 6);
            setToolbarTitle(name);

            if (seekDesignerDetailHomeBean.getExperience() + "" != null &&
                    !"0".equals(seekDesignerDetailHomeBean.getExperience())) {
                // Experience is shown with the 年 suffix, for example 5 becomes 5年.
                mTvYeas.setText(seekDesignerDetailHomeBean.getExperience() + "年");
            } else {
                mTvYeas.setText(UIUtils.getString(R.string.has_yet_to_fill_out));
            }

            // Null or empty style names fall back to the has_yet_to_fill_out text.
            if (seekDesignerDetailHomeBean != null && seekDesignerDetailHomeBean.getStyleNames() != null &&
                    !seekDesignerDetailHomeBean.getStyleNames().toString().equals("")) {
                mTvStyle.setText(seekDesignerDetailHomeBean.getStyleNames());
            } else {
                mTvStyle.setText(UIUtils.getString(R.string.has_yet_to_fill_out));
            }

            if (seekDesignerDetailHomeBean != null) {
                mTvDesignFee.setText(seekDesignerDetailHomeBean.getDesignPrice());
            } else {
                mTvDesignFee.setText(UIUtils.getString(R.string.has_yet_to_fill_out));
            }

            // Only a price above zero is shown, followed by the 元 suffix; zero or below shows the
            // has_yet_to_fill_out text.
            if (seekDesignerDetailHomeBean != null && seekDesignerDetailHomeBean.getMeasurementPrice() > 0) {
                String measureFee = seekDesignerDetailHomeBean.getMeasurementPrice() + "";
                if (measureFee.equals("0")) {
                    mTvMeasureFee.setText(UIUtils.getString(R.string.has_yet_to_fill_out));
                } else {
                    mTvMeasureFee.setText(measureFee + "元");
                }
            } else {
                mTvMeasureFee.setText(UIUtils.getString(R.string.has_yet_to_fill_out));
            }

        } else {
            mHeadIcon.setImageResource(R.drawable.icon_default_avator);
            mTvStyle.setText(UIUtils.getString(R.string.has_yet_to_fill_out));
            mTvYeas.setText(UIUtils.getString(R.string.has_yet_to_fill_out));
            mTvMeasureFee.setText(UIUtils.getString(R.string.has_yet_to_fill_out));
        }
    }

    /**
     * Reads the logged-in member from the application. With no member nothing changes; otherwise
     * mSelfJMemberId is refreshed and the booking button is hidden for any member type other than
     * member. This method never makes the button visible again.
     */
    private void showOrHideChatMeasure() {
        MemberEntity memberEntity = BaseApplication.getInstance().getMemberEntity();
        if (memberEntity != null) {
            mSelfJMemberId = memberEntity.jMemberId;
            mMemberType = memberEntity.getMember_type();
            if (!"member".equals(mMemberType)) {
                mBtnMeasure.setVisibility(View.GONE);
            }
        }
    }

    /**
     * followsType true follows and false unfollows. Nothing is sent until the bean is loaded,
     * because the followed id comes from it; the follower id comes from AccountManager.
     */
    private void followingOrUnFollowedDesigner(final boolean followsType) {
        if (seekDesignerDetailHomeBean != null) {
            CustomProgress.show(this, "", false, null);
            String followed_member_id = seekDesignerDetailHomeBean.getJmemberId();
            ConsumerHttpManager.getInstance().followingOrUnFollowedDesigner(AccountManager.getUserInfo()
                    .jMemberId, followed_member_id, followsType, new IRequestCallback() {
                @Override
                public void onSuccessful(NetworkOKResult result) {
                    if (result != null) {
                        CustomProgress.cancelDialog();
                        // The response message is the designer's new follower count; an empty one
                        // shows as 0.
                        String follows = result.getMessage();
                        if (StringUtils.isEmpty(follows)) {
                            follows = "0";
                        }
                        mTvFollowedNum.setText(follows);
                        // Both the menu title and the bean flag are updated, so a later
                        // followingClick picks the opposite action.
                        setRightTitle(followsType);
                        if (seekDesignerDetailHomeBean != null) {
                            if (followsType) {
                                // Only a follow shows the success toast; an unfollow is silent.
                                SimpleToast.show(DesignerDetailActivity.this, UIUtils.getString(R.string
                                        .attention_success));
                                seekDesignerDetailHomeBean.setIsFollowing(true);
                            } else {
                                seekDesignerDetailHomeBean.setIsFollowing(false);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(String errorMessage, int errorCode) {
                    CustomProgress.cancelDialog();
                    // Restores the title for the state before the request; the bean's flag is left
                    // as it was.
                    setRightTitle(!followsType);
                }

                @Override
                public void onNetworkError(String errorMessage, int errorCode) {
                    // Network errors are handled exactly like server failures.
                    onFailure(errorMessage, errorCode);
                }
            });
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getDesignerDetail(mDesignerId);
        showOrHideChatMeasure();
    }

    /**
     * 关注
     */
    protected void followingClick() {
        if (!AccountManager.isLogin()) {
            LoginUtils.doLogin(this);
        } else {
            // If a loaded bean says the user already follows, confirmation is asked first.
            // Otherwise, including when no bean is loaded yet, it tries a follow, which sends
            // nothing without a bean.
            if (seekDesignerDetailHomeBean != null && seekDesignerDetailHomeBean.isIsFollowing()) {
                unFollowedAlertView();
            } else {
                followingOrUnFollowedDesigner(true);
            }
        }
    }

    /**
     * 设置右侧Menu
     */
    private void setRightTitle(boolean follows_type) {
        // Stores the state and invalidates the menu so onPrepareOptionsMenu rebuilds the follow
        // item's title from it.
        isFollowing = follows_type;
        invalidateOptionsMenu();
    }

    /**
     * 取关提示
     */
    private void unFollowedAlertView() {
        // The dialog is built once and reused, so its message keeps the nickname held at first
        // use.
        if (unFollowedAlertView == null) {
            unFollowedAlertView = new AlertView(UIUtils.getString(R.string.tip), UIUtils
                    .getString(R.string.attention_tip_message_first) + mNickName +
                    UIUtils.getString(R.string.attention_tip_message_last), UIUtils.getString(R.string
                    .following_cancel), null, new String[]{UIUtils.getString(R.string.following_sure)},
                    this, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object object, int position) {
                    // Any item position other than -1 confirms the unfollow; a -1 position does
                    // nothing.
                    if (position != -1) {
                        followingOrUnFollowedDesigner(false);
                    }
                }
            }).setCancelable(true);
        }

        // Prevents repeated taps from showing the same dialog twice.
        if (!unFollowedAlertView.isShowing()) {
            unFollowedAlertView.show();
        }
    }
}
