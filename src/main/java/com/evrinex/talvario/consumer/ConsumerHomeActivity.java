/*
 * Main home screen that keeps five bottom tabs and swaps their fragments, taken from
 * HomeFragmentFactory and tagged "0" to "4", into one container. Tabs 1 and 2 change icon and
 * label with the member's role, and login, logout, profile changes, role switches and tab requests
 * arrive as EventBus events handled on the main thread, which rebuild the bar or load a fragment.
 * The static mCurrentBottomNavIndex and fsource outlive any one instance, and onResume reads them
 * to put the bar back on the right tab. On data init it asks for location, storage, phone, audio
 * and camera permissions, and once all are granted it takes one location fix into
 * ConsumerApplication's static fields.
 */
package com.evrinex.talvario.consumer;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.evrinex.talvario.consumer.common.net.ConsumerHttpManager;
import com.evrinex.talvario.consumer.constants.ConsumerConstants;
import com.evrinex.talvario.consumer.consumer.decoration.entity.PackageHomeInfo;
import com.evrinex.talvario.consumer.consumer.personal.entity.ConsumerQrEntity;
import com.evrinex.talvario.consumer.consumer.personal.entity.UserInfo;
import com.evrinex.talvario.consumer.designer.personal.activity.BeiShuMealActivity;
import com.evrinex.talvario.consumer.designer.personal.activity.ConstructionMealActivity;
import com.evrinex.talvario.consumer.newhome.activity.BaseConsumerHomeActivity;
import com.evrinex.talvario.consumer.uielements.bottombar.BottomNavigationBar;
import com.evrinex.talvario.consumer.uielements.bottombar.BottomNavigationItem;
import com.evrinex.talvario.consumer.utils.HomeFragmentFactory;
import com.evrinex.talvario.consumer.utils.UserPictureHelper;
import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;
import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.entity.H5WebCode;
import com.evrinex.talvario.shared.components.common.entity.HomeSendCode;
import com.evrinex.talvario.shared.components.common.entity.RegSuccess;
import com.evrinex.talvario.shared.components.common.entity.SendCode;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.tools.personal.SHSelectedMemberTypeActivity;
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress;
import com.evrinex.talvario.shared.components.common.uielements.H5WebActivity;
import com.evrinex.talvario.shared.components.common.utility.DialogHelper;
import com.evrinex.talvario.shared.components.common.utility.DistrictsUtil;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.LogUtils;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.components.jpush.Competition;
import com.evrinex.talvario.shared.components.jpush.utils.JPushUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.fragment.BaseToolbarFragment;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.netease.nim.sdk.IMClient;
import com.netease.nim.sdk.IMHelper;
import com.talvario.malllib.materialhome.entity.LocationCode;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered for the router under this path; the activity is itself the bar's tab listener, the
 * avatar-load callback and the permission-result callback.
 */
@Route(path = "/home/main")
public class ConsumerHomeActivity extends BaseConsumerHomeActivity implements BottomNavigationBar.OnTabSelectedListener, UserPictureHelper.OnAvatarLoadListener, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Request code for the permission request; onRequestPermissionsResult acts only on results
     * carrying it.
     */
    private static final int PERMISSON_REQUESTCODE = 0;

    /**
     * Static, so the last tab survives a new instance of the activity; only loadFragment writes
     * it, and onTabSelected compares taps against it.
     */
    private static int mCurrentBottomNavIndex = 0;

    /**
     * A tab index handed over by startForOrder; onResume acts only on 3 or 4, then resets it to 0,
     * so any other value is left unused.
     */
    public static int fsource = 0;

    // 底部导航中随角色变化的两个tab
    private BottomNavigationItem mBidHallNavItem;
    /**
     * Positions 1 and 2 of the bar; consumerBottomNav or designerBottomNav replace both objects,
     * and initBottomNavigation then adds them, so neither may be null when it runs.
     */
    private BottomNavigationItem mCaseNavItem;

    /**
     * Lets other classes read which tab is showing without a reference to this activity.
     */
    public static int getCurrentBottomNavIndex() {
        return mCurrentBottomNavIndex;
    }

    private BottomNavigationBar mNavigationBar;
    /**
     * Set by refreshSixProductIndex and reset to 0 on logout and on a consumer info load; each
     * change is followed by a menu invalidation.
     */
    private int mSixProductsIndex = 0;
    private UserPictureHelper mPictureHelper;
    /**
     * Raised by onUserLogout and consumed once by the next onResume, which sends the bar back to
     * tab 0.
     */
    private boolean isLogout = false;
    /**
     * Raised by a profile-change event; the next user-info load skips its invalidateOptionsMenu
     * call and lowers the flag.
     */
    private boolean fromModify = false;
    private MemberEntity memberEntity;
    /**
     * Latest competition push, kept so notifyCompetition can read its id, content and link.
     */
    private Competition mCompetition;

    /**
     * Finishes the calling activity after starting this one, so back does not return to it.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, ConsumerHomeActivity.class);
        context.startActivity(intent);
        context.finish();
    }

    /**
     * Stores the tab in the static fsource before starting; for example startForOrder(a, 3) makes
     * the next onResume select and load tab 3, then reset fsource to 0.
     */
    public static void startForOrder(Activity context, int fsourec) {
        fsource = fsourec;
        Intent intent = new Intent(context, ConsumerHomeActivity.class);
        context.startActivity(intent);
        context.finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home_main;
    }

    @Override
    protected void initView() {
        // The base setup runs first, before this screen's views are looked up.
        super.initView();

        mNavigationBar = (BottomNavigationBar) findViewById(R.id.bnb_home_navigate);
        // The first fragment is placed before the bar exists; initData builds the bar later with
        // position 0 selected to match.
        initFirstFragment();

        // On a kickoff status it posts RegSuccess(1) carrying "user_status"; this activity's own
        // subscriber treats that as a logout and returns to tab 0, then the dialog tells the
        // member.
        IMHelper.getInstance().registerUserStatusChangedCallback(this,
                new IMHelper.UserStatusListener() {
                    @Override
                    public void onUserStatusChanged(int status) {

                        switch (status) {

                            //Kickoff
                            case -500:

                                // The key is what onEventMainThread case 1 checks to decide on the
                                // extra jump to tab 0.
                                Bundle bundle = new Bundle();
                                bundle.putInt("user_status", -500);
                                EventBus.getDefault().post(new RegSuccess(1, bundle));

                                // The OK button has no listener, so it only closes the dialog; the
                                // logout itself is done by the event posted above.
                                new AlertDialog.Builder(ConsumerHomeActivity.this)
                                        .setTitle(R.string.app_name)
                                        .setMessage(R.string.kickoff_tip)
                                        .setPositiveButton(R.string.ok, null)
                                        .show();

                                break;
                            default:
                                break;
                        }
                    }
                }
        );
    }

    @Override
    protected void initListener() {
        super.initListener();

        // The member-type check starts in initListener, before initData's permission request and
        // bar build.
        onMemTypeSelect();

    }

    @Override
    protected void initData() {
        super.initData();
        // The flag is cleared only when a permission result has a denial, so a later initData on
        // this instance skips the request.
        if (isNeedCheck) {
            // When nothing needs asking, checkPermissions goes straight to getLocation.
            checkPermissions(needPermissions);//AMap location
        }
        // The package request is asynchronous; the bar is built without waiting for it.
        getPackageData();
        initBottomNavigation();
        // The helper gets this activity as both context and listener, so its results come back
        // through onLoadUserInfoSuccess or onLoadInfoFailed.
        mPictureHelper = new UserPictureHelper(this, this);
        mPictureHelper.updateUserInfo(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void getPackageData() {

        // On success the message JSON is parsed into PackageHomeInfo, stored under
        // "packageHomeInfo" and the progress dialog is dismissed; a null result is ignored.
        ConsumerHttpManager.getInstance().packageInfo(new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                if (networkOKResult != null) {

                    PackageHomeInfo packageHomeInfo = GsonUtil.jsonToBean(networkOKResult.getMessage(), PackageHomeInfo.class);
                    SPUtils.saveObject(BaseApplication.getInstance(), "packageHomeInfo", packageHomeInfo);
                    CustomProgress.cancelDialog();

                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                LogUtils.d("ConsumerHomeActivity", errorMessage);
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                // Network errors take the same path as failures, which only log the message.
                onFailure(errorMessage, errorCode);
            }
        });
    }

    /**
     * refreshUserNavItem must run first so the two role-dependent items exist; the order is home,
     * case or designer, decoration or bid hall, material, mine, with position 0 selected.
     * Rebuilding callers call clearAll before this, since addItem appends.
     */
    private void initBottomNavigation() {
        refreshUserNavItem();

        mNavigationBar
                .addItem(new BottomNavigationItem(R.drawable.ic_bottom_home_default, UIUtils.getString(R.string.bottom_nav_home)))
                .addItem(mCaseNavItem)
                .addItem(mBidHallNavItem)
                .addItem(new BottomNavigationItem(R.drawable.ic_bottom_material_default, UIUtils.getString(R.string.toolbar_title_material)))
                .addItem(new BottomNavigationItem(R.drawable.ic_bottom_mine_default, UIUtils.getString(R.string.bottom_nav_mine)))
                .setFirstSelectedPosition(0)
                .initialise();

        // The listener is attached after initialise, so building the bar itself triggers no tab
        // load.
        mNavigationBar.setTabSelectedListener(this);
    }

    /**
     * Logged in, the account decides the role; logged out, the "role_select" preference decides,
     * and its default false gives the designer items.
     */
    private void refreshUserNavItem() {
        if (AccountManager.isLogin()) {
            refreshCenterNav();
        } else {
            boolean isConsumer = SPUtils.readBoolean("role_select", false);
            if (isConsumer) {
                consumerBottomNav();
            } else {
                designerBottomNav();
            }
        }

        // Runs initialise on the bar as it stands; initBottomNavigation runs it again after adding
        // the items.
        mNavigationBar.initialise();
    }

    private void refreshCenterNav() {
        if (AccountManager.isConsumer()) { //消费者
            consumerBottomNav();
        } else {
            designerBottomNav(); //设计师
        }
    }

    private void consumerBottomNav() {
        // Consumer items: tab 2 shows the decoration title and tab 1 the case label.
        mBidHallNavItem= new BottomNavigationItem(R.drawable.ic_bottom_bid_default, UIUtils.getString(R.string.toolbar_title_decoration));
        mCaseNavItem = new BottomNavigationItem(R.drawable.ic_bottom_case_default, UIUtils.getString(R.string.bottom_nav_case)); //案例
    }

    private void designerBottomNav() {
        // Designer items: tab 2 becomes the bid hall and tab 1 the designer list.
        mBidHallNavItem= new BottomNavigationItem(R.drawable.ic_bottom_consumer_bid_default, UIUtils.getString(R.string.toolbar_title_bid_hall));
        mCaseNavItem = new BottomNavigationItem(R.drawable.ic_bottom_designer_default, UIUtils.getString(R.string.bottom_nav_designer));
    }

    /**
     * Removes any fragments tagged "0" to "4" that the fragment manager kept from an earlier
     * instance, so they do not stack under the new one, then adds tab 0's fragment in the same
     * transaction.
     */
    private void initFirstFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragTransaction = fm.beginTransaction();
        for (int i = 0; i < 5; i++) {
            if (fm != null) {
                Fragment currentFragment = fm.findFragmentByTag(i + "");
                if (currentFragment != null) {
                    fragTransaction.remove(currentFragment);
                }
            }
        }
        // Tag "0" follows the same scheme as loadFragment, so onActivityResult can find this
        // fragment by the bar's position; commitAllowingStateLoss avoids an exception if state is
        // already saved.
        fragTransaction.add(R.id.fl_home_content, HomeFragmentFactory.getInstance().getFragment(0), "0").commitAllowingStateLoss();
    }

    /**
     * A tap on the tab already showing does nothing; moving to tab 4 while logged in also
     * refreshes user info, whose success handler reloads tab 4.
     */
    @Override
    public void onTabSelected(int position) {
        if (mCurrentBottomNavIndex != position) {
            loadFragmentWithLoginCheck(position);
            if (position == 4) {
                if (AccountManager.isLogin()) {
                    mPictureHelper.updateUserInfo(this);
                }
            }
        }
    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onTabReselected(int position) {

    }

    // 身份选择
    protected void onMemTypeSelect() {

        // Without a stored user or with an empty token there is no member to check.
        if (AccountManager.getUserInfo() == null || StringUtils.isEmpty(UserInfoUtils.getToken())) {
            return;
        }
        // If the answer has no "user_type" and a user is still stored, the member is sent to
        // SHSelectedMemberTypeActivity and this screen finishes; enterprise types become "member",
        // so they never count as missing.
        ConsumerHttpManager.getInstance().getMemberType(UserInfoUtils.getJMemberId(), new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                if (networkOKResult != null) {
                    String user_type = null;
                    try {
                        JSONObject jsonObject = new JSONObject(networkOKResult.getMessage());
                        if (jsonObject != null && !StringUtils.isEmpty(jsonObject.optString("user_type"))) {
                            user_type = jsonObject.optString("user_type");

                            if (AccountManager.isEnterpriseMemType(user_type)) {
                                user_type = "member";
                            }
                        }


                        // Checked again because the member may have logged out while the request
                        // was in flight.
                        if (AccountManager.getUserInfo() != null) {

                            if (StringUtils.isEmpty(user_type)) {
                                Intent intent = new Intent(ConsumerHomeActivity.this, SHSelectedMemberTypeActivity.class);
                                startActivity(intent);
                                finish();
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Failures are ignored, so the member simply stays on the home screen.
            @Override
            public void onFailure(String errorMessage, int errorCode) {

            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                onFailure(errorMessage, errorCode);
            }
        });
    }

    @Override
    public void onLoadUserInfoSuccess(UserInfo userInfo, int roleIdentity) {
        // Role 1 goes to the consumer handler and role 2 to the designer handler; any other value
        // is dropped.
        switch (roleIdentity) {
            case 1:
                onLoadConsumerInfoSuccess(userInfo);
                break;
            case 2:
                onLoadDesignerInfoSuccess(userInfo);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadInfoFailed() {

    }

    /**
     * Caches the new info, refreshes the tab that shows it, then copies the new avatar into the
     * member stored under "UserInfo" and saves it back through AccountManager.
     */
    public void onLoadConsumerInfoSuccess(UserInfo userInfo) {
        mSixProductsIndex = 0;

        // 缓存用户信息
        SPUtils.saveObject(BaseApplication.getInstance(), "NewUserInfo", userInfo);

        // 当在我的tab需要刷新一下信息
        if (mCurrentBottomNavIndex == 2) {
            // On tab 2 only the menu is redrawn, while tab 4 is reloaded so its fragment shows the
            // new info.
            invalidateOptionsMenu();
        } else if (mCurrentBottomNavIndex == 4) {
            loadFragment(mCurrentBottomNavIndex);
        }

        // After a profile change the flag suppresses this one invalidation and is cleared, so the
        // next load invalidates again.
        if (!fromModify) {
            invalidateOptionsMenu();

        } else {
            fromModify = false;
        }

        // The avatar is taken from the freshly loaded info, while the rest of the stored member
        // stays as it was.
        memberEntity = (MemberEntity) SPUtils.getObject(BaseApplication.getInstance(), "UserInfo");

        memberEntity.setAvatar(userInfo.getBasic().getAvatar());

        AccountManager.saveUserInfo(memberEntity);

    }

    /**
     * Same as the consumer handler, except that both tabs 2 and 4 are reloaded and the product
     * index is left unchanged.
     */
    public void onLoadDesignerInfoSuccess(UserInfo userInfo) {

        SPUtils.saveObject(BaseApplication.getInstance(), "NewUserInfo", userInfo);

        memberEntity = (MemberEntity) SPUtils.getObject(BaseApplication.getInstance(), "UserInfo");

        if (mCurrentBottomNavIndex == 2 || mCurrentBottomNavIndex == 4) {
            loadFragment(mCurrentBottomNavIndex);
        }

        if (!fromModify) {
            invalidateOptionsMenu();
        } else {
            fromModify = false;
        }
        memberEntity.setAvatar(userInfo.getBasic().getAvatar());

        AccountManager.saveUserInfo(memberEntity);

    }

    @Override
    protected void onResume() {
        // A tab set by startForOrder takes priority over every other check and is used only once.
        if (fsource == 3 || fsource == 4) {
            mNavigationBar.selectTab(fsource);
            loadFragment(fsource);
            fsource = 0;
        } else {
            // After a logout the bar, menu and fragment go back to tab 0 and the flag is cleared.
            if (isLogout) {
                mSixProductsIndex = 0;
                mNavigationBar.selectTab(0);
                invalidateOptionsMenu();
                isLogout = false;
                loadFragment(0);
            }

            // A stored "reLogin" flag goes through onReLogin, which resets to tab 0 and rebuilds
            // the bar; the tab sync and info refresh below are skipped in that case.
            boolean isRelogin = SPUtils.readBoolean("reLogin");
            if (isRelogin) {
                onReLogin();
            } else {
                // Because the index is static it can differ from this bar's selection, so the bar
                // and fragment are brought back in line with it.
                if (mCurrentBottomNavIndex != mNavigationBar.getCurrentSelectedPosition()) {
                    mNavigationBar.selectTab(mCurrentBottomNavIndex);
                    loadFragment(mCurrentBottomNavIndex);
                }

                if (!StringUtils.isEmpty(UserInfoUtils.getToken()) && AccountManager.isLogin()) {
                    //如果有token去请求用户信息更新
                    if (SPUtils.readBoolean("needRefreshUserData")) {
                        mPictureHelper.updateUserInfo(this);
                        SPUtils.delete("needRefreshUserData");
                    }
                }
            }
        }

        // The base onResume runs only after the tab state above has been settled.
        super.onResume();
    }

    @Override
    protected void onUserLogout() {
        super.onUserLogout();
        // Only raises the flag here; the tab reset waits for onResume.
        isLogout = true;
        invalidateOptionsMenu();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the fragment of the selected tab, found through the position tag
        // that loadFragment gives each fragment.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(mNavigationBar.getCurrentSelectedPosition() + "");
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        // The package scan leads to BeiShuMealActivity and the construction scan to
        // ConstructionMealActivity. Both need "member_id" in the scan result; a parsed entity with
        // an empty name is ignored without a message.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                // For example, a result string holding "member_id" that parses to an entity with a
                // non-empty name opens BeiShuMealActivity with it under "consumerQrEntity"; a
                // string without "member_id" gets the tip dialog.
                case ConsumerConstants.REQUEST_CODE_QR_BEISHU:
                    String resultStr = data.getExtras().getString("result");//得到新Activity 关闭后返回的数据
                    if (resultStr.contains("member_id")) {
                        ConsumerQrEntity consumerQrEntity = GsonUtil.jsonToBean(resultStr, ConsumerQrEntity.class);

                        if (null != consumerQrEntity && !StringUtils.isEmpty(consumerQrEntity.getName())) {
                            Intent intent = new Intent(this, BeiShuMealActivity.class);
                            Bundle bu = new Bundle();
                            bu.putSerializable("consumerQrEntity", consumerQrEntity);
                            intent.putExtras(bu);
                            startActivity(intent);
                        }
                    } else {
                        //设计师扫描的二维码无法创建备书
                        DialogHelper.getMessageDialog(this, UIUtils.getString(R.string.tip), UIUtils.getString(R.string.unable_create_beishu_meal), null).show();
                    }
                    break;
                case ConsumerConstants.REQUEST_CODE_CONSTRUCTION:
                    String resultStr02 = data.getExtras().getString("result");//得到新Activity 关闭后返回的数据
                    // Same checks as the package scan, but the entity goes to
                    // ConstructionMealActivity, and a string without "member_id" shows the same
                    // tip message.
                    if (resultStr02.contains("member_id")) {
                        ConsumerQrEntity consumerQrEntity = GsonUtil.jsonToBean(resultStr02, ConsumerQrEntity.class);

                        if (null != consumerQrEntity && !StringUtils.isEmpty(consumerQrEntity.getName())) {
                            Intent intent = new Intent(this, ConstructionMealActivity.class);
                            Bundle bu = new Bundle();
                            bu.putSerializable("consumerQrEntity", consumerQrEntity);
                            intent.putExtras(bu);
                            startActivity(intent);
                        }
                    } else {
                        //设计师扫描的二维码无法创建备书
                        DialogHelper.getMessageDialog(this, UIUtils.getString(R.string.tip), UIUtils.getString(R.string.unable_create_beishu_meal), null).show();
                    }

                    break;
                default:
                    break;
            }
        }
    }

    // 改变item按钮index 和刷新标题按钮
    public void refreshSixProductIndex(int sixProductsIndex) {
        // Stores the index and redraws the toolbar menu straight away.
        mSixProductsIndex = sixProductsIndex;
        invalidateOptionsMenu();
    }

    /**
     * Tabs 0, 1 and 3 always load; tab 4 asks for login when logged out; tab 2 loads logged out
     * only if "role_select" is true, otherwise it is relabelled as the bid hall and login is asked
     * for. The menu is redrawn in every case.
     */
    private void loadFragmentWithLoginCheck(int position) {
        if ((position != 0 && 1 != position) && 3 != position && 2 != position && !AccountManager.isLogin()) {
            onReLogin();
        } else {
            boolean isConsumer = SPUtils.readBoolean("role_select", false);

            if (!isConsumer && 2 == position && !AccountManager.isLogin()) {
                // 设计师
                mNavigationBar.setTabLabel(2, UIUtils.getString(R.string.toolbar_title_bid_hall));// 更改title

                // 未登录时不让切换
                onReLogin();
            } else {
                loadFragment(position);
            }
        }

        // The menu is redrawn even when login was asked for instead of loading the tab.
        invalidateOptionsMenu();
    }

    /**
     * The index is recorded before the fragment is looked up, so it changes even when the factory
     * returns null.
     */
    private void loadFragment(int position) {
        mCurrentBottomNavIndex = position;

        FragmentManager fm = getSupportFragmentManager();
        // a tab committed just before (e.g. tapped while the member's info loads) is not added until
        // it runs: run it first, so isAdded sees it and it is not added twice
        fm.executePendingTransactions();
        FragmentTransaction fragTransaction = fm.beginTransaction();
        // When the factory has no fragment for the position, nothing is committed and the
        // container keeps its current fragment.
        BaseToolbarFragment currentFragment = HomeFragmentFactory.getInstance().getFragment(position);
        if (currentFragment != null) {
            if (!currentFragment.isAdded()) {
                fragTransaction.add(R.id.fl_home_content, currentFragment, position + "");
            }
            // The add, when needed, gives the fragment its position tag; replace then takes every
            // other fragment out of the container and leaves only this one.
            fragTransaction.replace(R.id.fl_home_content, currentFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onReLogin() {
        super.onReLogin();

        SPUtils.writeBoolean("islogin", false);
        loadFragment(0);
        mNavigationBar.selectTab(0);
        mNavigationBar.clearAll();
        initBottomNavigation();

    }

    /**
     * Code 0 means a profile change: refresh, and fromModify skips one menu invalidation. Code 1
     * means logout; with "user_status" (the kickoff posted from initView) it also returns to tab
     * 0. Code 3 means login, with the member JSON carried in the login token. Code 4 means a role
     * switch: the tabs and their screens are rebuilt for the new role. Other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RegSuccess regSuccess) {
        // A null event is ignored, and so is any result code not handled below.
        if (regSuccess != null) {
            switch (regSuccess.getResultCode()) {
                case 0:
                    mPictureHelper.updateUserInfo(this);
                    fromModify = true;
                    break;
                case 1:
                    onUserLogout();
                    // Only the kickoff event carries this key, so a plain logout does not change
                    // the tab.
                    if (regSuccess.getBundle() != null && regSuccess.getBundle().containsKey("user_status")) {
                        loadFragment(0);
                        mNavigationBar.selectTab(0);
                    }

                    break;
                case 3:
                    String strMember = regSuccess.getLoginToken();
                    // The login token holds the member as JSON, which is parsed before the login
                    // is applied.
                    MemberEntity memberEntity = GsonUtil.jsonToBean(strMember, MemberEntity.class);
                    onLoginSuccess(memberEntity);

                    // "isDesignCup" is a one-shot flag: the page under the API domain is opened
                    // once and the flag is deleted.
                    boolean isDesignCup = SPUtils.readBoolean("isDesignCup");
                    if (isDesignCup) {
                        String bannerUrl = String.format("%s%s", EnvironmentConfig.API_DOMAIN, "/activity/decorate_m");

                        Intent intent = new Intent(this, H5WebActivity.class);
                        intent.putExtra("url", bannerUrl);
                        startActivity(intent);
                        SPUtils.delete("isDesignCup");
                    }

                    // The IM login is attempted only when both the IM token and the member id are
                    // present; otherwise only a debug line is logged.
                    if (memberEntity != null && !StringUtils.isEmpty(memberEntity.nimToken) && !StringUtils.isEmpty(memberEntity.jMemberId)) {
                        IMClient.login(memberEntity.jMemberId, memberEntity.nimToken);
                    } else {
                        Log.d(TAG, getString(R.string.im_param_error));
                    }
                    break;
                case 4:
                    // the member as saved with the new role, for the pages that read the held member
                    BaseApplication.setMemberEntity(GsonUtil.jsonToBean(regSuccess.getLoginToken(), MemberEntity.class));
                    // The flag is written before the bar is rebuilt for the new role.
                    SPUtils.writeBoolean("ROLE_CHANGE", true);
                    // The bar is cleared before initBottomNavigation, which then picks the role
                    // items from the account.
                    mNavigationBar.clearAll();
                    initBottomNavigation();
                    loadFragment(0);
                    break;
            }
        }
    }

    /**
     * Code 1 jumps to tab 3 without a login check, which tab 3 never needs; other codes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventToCheckTab(SendCode sendcode) {
        if (sendcode != null) {
            switch (sendcode.getResultCode()) {
                case 1:
                    mNavigationBar.selectTab(3);
                    loadFragment(3);
                    break;
            }
        }
    }

    /**
     * A deep link to a home tab (H5JumpUtils.start): 0 软装方案 the home tab, which shows the
     * fitting room; 1 案例 and 2 设计师 tab 1; 3 我的 tab 4; 4 装修 tab 2. A tab that needs login
     * asks for it, as a tap on it does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventToCheckTab(HomeSendCode homeSendCode) {
        // For example code 3 maps to tab 4; the bar moves to tab 4 first, and if no member is
        // logged in, onReLogin then puts it back on tab 0.
        int[] tabs = {0, 1, 1, 4, 2};
        if (homeSendCode != null && homeSendCode.getCode() >= 0 && homeSendCode.getCode() < tabs.length) {
            mNavigationBar.selectTab(tabs[homeSendCode.getCode()]);
            loadFragmentWithLoginCheck(tabs[homeSendCode.getCode()]);
        }
    }

    /**
     * Sticky, so a push posted before this activity registered is still delivered; it is always
     * stored, but the dialog shows only while the app is in the foreground.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onJPushRecevier(Competition data) {
        mCompetition = data;
        if (!BaseApplication.getInstance().isAppBackground() && data != null) {
            notifyCompetition();
        }
    }

    /**
     * Saves the member, rebuilds the bar for its role, enables push for the device, then tells
     * other subscribers through RegSuccess(2) and H5WebCode(0); this class has no handler for code
     * 2, so its own post is ignored here.
     */
    public void onLoginSuccess(MemberEntity memberEntity) {
        AccountManager.saveUserInfo(memberEntity);
        BaseApplication.setMemberEntity(memberEntity);

        mNavigationBar.clearAll();
        initBottomNavigation();

        SPUtils.writeBoolean("islogin", true); // signed in before the device is added for the member
        // The push registration id is read from preferences and registered against the member.
        String regId = SPUtils.readString("com.evrinex.evvenia.marketplace.REGID");
        JPushUtils.registerJPushDeviceId(regId);
        JPushInterface.resumePush(BaseApplication.getInstance());


        EventBus.getDefault().post(new RegSuccess(2));

        EventBus.getDefault().post(new H5WebCode(0));

        loadFragment(0);
    }


    /**
     * The listener is removed before the client is destroyed, and all references are nulled so a
     * later getLocation starts fresh.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            //销毁定位客户端之前，需要移除定位监听。
            if (null != mLocationListener) {
                mLocationClient.unRegisterLocationListener(mLocationListener);
                mLocationListener = null;
            }
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener = null;
    /**
     * All of these are requested together in one batch, so location starts only when every one of
     * them is granted.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,

            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,

            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    };
    /**
     * Cleared after any denial, so the batch is not requested again on this instance.
     */
    private boolean isNeedCheck = true;

    // 权限申请
    private void checkPermissions(String... permissions) {
        // With anything to ask for, the request goes out and onRequestPermissionsResult carries
        // on; with nothing, the location fix starts straight away.
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        if (null != needRequestPermissonList && needRequestPermissonList.size() > 0) {
            ActivityCompat.requestPermissions(this,
                    needRequestPermissonList.toArray(
                            new String[needRequestPermissonList.size()]),
                    PERMISSON_REQUESTCODE);
        } else {
            getLocation();
        }
    }

    /**
     * A permission is asked for again if it is not granted or if the system says a rationale
     * should be shown.
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<String>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED || ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    /**
     * Returns false on the first entry that is not granted; an empty array counts as fully
     * granted.
     */
    private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial stops further checks and posts LocationCode(1); a full grant starts the fix and
        // posts LocationCode(2).
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (!verifyPermissions(grantResults)) {
                isNeedCheck = false;
                EventBus.getDefault().post(new LocationCode(1));
            } else {
                getLocation();
                EventBus.getDefault().post(new LocationCode(2));
            }
        }
    }

    /**
     * Builds a fresh listener and client each call; an error code of 0 copies province, district,
     * city and city code into ConsumerApplication and looks up the city's region, while any other
     * code is only logged.
     */
    public void getLocation() {
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (null != aMapLocation) {
                    if (aMapLocation.getErrorCode() == 0) {
                        ConsumerApplication.province = aMapLocation.getProvince();
                        ConsumerApplication.district = aMapLocation.getDistrict();
                        ConsumerApplication.city = aMapLocation.getCity();
                        ConsumerApplication.citycode = aMapLocation.getCityCode();
                        aMapLocation.getCityCode();
                        DistrictsUtil.getHelper(getApplicationContext()).getRegion(ConsumerApplication.city);
                    } else {
                        Log.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                    }
                }
            }
        };
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        // A single fix with address is requested at high accuracy with mock locations refused; the
        // client stays alive until onDestroy.
        mLocationOption.setOnceLocation(true);
        if (mLocationOption.isOnceLocationLatest()) {
            mLocationOption.setOnceLocationLatest(true);
        }
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(60000);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps the newest intent, so later getIntent calls see it rather than the one that
        // created the activity.
        setIntent(intent);
    }

    /**
     * Shows at most once per competition id: the key "competition_push" plus the id defaults to
     * true and is set false before the dialog, so id 7 uses "competition_push7". The positive
     * button opens the competition link, the negative does nothing, and the dialog cannot be
     * cancelled.
     */
    private void notifyCompetition() {
        if (SPUtils.readBoolean("competition_push" + mCompetition.id, true)) {
            SPUtils.writeBoolean("competition_push" + mCompetition.id, false);

            android.support.v7.app.AlertDialog.Builder builder = DialogHelper.getConfirmDialog(this, "\u6d3b\u52a8\u63d0\u9192", mCompetition.content,
                    "\u67e5\u770b", "\u53d6\u6d88", (DialogInterface dialog, int which) -> {
                        H5WebActivity.start(this, null, true, this.mCompetition.link);
                    }, null).setCancelable(false);
            android.support.v7.app.AlertDialog alertDialog = builder.create();
            if (alertDialog != null && !alertDialog.isShowing()) {
                builder.show();
            }
        }
    }
}
