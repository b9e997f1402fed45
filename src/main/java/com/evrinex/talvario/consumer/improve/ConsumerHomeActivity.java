/*
 * Hosts the main screen: a five-tab bottom bar whose tabs swap fragments from HomeFragmentFactory
 * into one container, with the current tab kept in a static index shared by every instance. During
 * setup it requests location, storage, phone, audio and camera permissions, starts a one-shot
 * location fix once they are granted, and fetches home, package, picture and member-type data,
 * caching the results through SPUtils. Login, logout, kick-off and tab-switch requests arrive as
 * EventBus events and IM status callbacks, which rebuild the bar, reload fragments or send the
 * user to re-login. onResume reconciles the bar with pending flags such as fsource, isLogout and
 * reLogin.
 */
package com.evrinex.talvario.consumer.improve;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.evrinex.talvario.consumer.ConsumerApplication;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.codecorationbase.coelite.entity.SixProductsPicturesBean;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.entity.PackageHomeInfo;
import com.evrinex.talvario.consumer.improve.utils.HomeFragmentFactory;
import com.evrinex.talvario.consumer.improve.widget.bottombar.BottomNavigationBar;
import com.evrinex.talvario.consumer.improve.widget.bottombar.BottomNavigationItem;
import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.consumer.material.address.utils.DistrictsUtil;
import com.evrinex.talvario.consumer.material.base.BaseToolbarFragment;
import com.evrinex.talvario.consumer.material.base.H5WebCode;
import com.evrinex.talvario.consumer.material.materialhome.entity.LocationCode;
import com.evrinex.talvario.consumer.newhome.activity.H5WebActivity;
import com.evrinex.talvario.consumer.newhome.entity.HomeInfo;
import com.evrinex.talvario.consumer.personalcenter.consumer.entity.ConsumerEssentialInfoEntity;
import com.evrinex.talvario.consumer.personalcenter.consumer.entity.ConsumerQrEntity;
import com.evrinex.talvario.consumer.personalcenter.designer.activity.BeiShuMealActivity;
import com.evrinex.talvario.consumer.personalcenter.designer.activity.ConstructionMealActivity;
import com.evrinex.talvario.consumer.personalcenter.designer.entity.DesignerInfoDetails;
import com.evrinex.talvario.consumer.utils.UserPictureHelper;
import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.entity.RegSuccess;
import com.evrinex.talvario.shared.components.common.entity.SendCode;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.tools.personal.SHSelectedMemberTypeActivity;
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress;
import com.evrinex.talvario.shared.components.common.utility.DialogHelper;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.LogUtils;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.components.im.fragment.MPThreadListFragment;
import com.evrinex.talvario.shared.components.jpush.bean.Competition;
import com.evrinex.talvario.shared.components.jpush.utils.JPushUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.netease.nim.sdk.IMClient;
import com.netease.nim.sdk.IMHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页容器
 */
public class ConsumerHomeActivity extends BaseConsumerHomeActivity implements BottomNavigationBar.OnTabSelectedListener, UserPictureHelper.OnAvatarLoadListener, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Message code posted to the handler to rebuild the home fragment on the main looper.
     */
    public static final int INIT_FIRSTFRAGMENT_TAG = 1;
    /**
     * Number of bar items; initFirstFragment clears fragments tagged "0" to "4" using this bound.
     */
    public static final int TAB_COUNT = 5;
    public static final int TAB_INDEX_HOME = 0;
    public static final int TAB_INDEX_CASE = 1;
    public static final int TAB_INDEX_BID_HALL = 2;
    public static final int TAB_INDEX_MATERIAL = 3;
    public static final int TAB_INDEX_MINE = 4;
    /**
     * Equals TAB_COUNT, so no bar item carries this index; it only triggers the unread-count
     * refresh in loadFragment and onResume.
     */
    public static final int TAB_INDEX_CHAT = 5;
    /**
     * Static, so the selected tab outlives this activity instance and is readable through
     * getCurrentBottomNavIndex; loadFragment is the only place it changes.
     */
    private static int mCurrentBottomNavIndex = 0;
    /**
     * Tab requested by startForOrder; onResume acts on it only when it is 3 or 4, then resets it
     * to 0.
     */
    public static int fsource = 0;

    private BottomNavigationItem mCaseNavItem;
    private BottomNavigationItem mBidHallNavItem;
    private BottomNavigationBar mNavigationBar;
    private UserPictureHelper mPictureHelper;
    /**
     * Last competition pushed through EventBus; notifyCompetition and its dialog button read its
     * id, content and link.
     */
    private Competition mCompetition;
    private ConsumerEssentialInfoEntity mDesignerEntity;
    private MemberEntity memberEntity;
    /**
     * Index kept by refreshSixProductIndex; reset to 0 on consumer-info load and after logout.
     */
    private int mSixProductsIndex = 0;
    /**
     * Set by onUserLogout and consumed once by onResume, which then returns the bar to the home
     * tab.
     */
    private boolean isLogout = false;
    /**
     * Set by a result-code-0 RegSuccess event so that the next consumer or designer info load
     * skips one invalidateOptionsMenu call, then cleared.
     */
    private boolean fromModify = false;
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener = null;


    /**
     * Created during field initialisation, so it binds to the thread building the activity;
     * network callbacks post through it to rebuild the home fragment there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case INIT_FIRSTFRAGMENT_TAG:
                    initFirstFragment();
                    break;
                default:
                    break;
            }
        }
    };

    public static int getCurrentBottomNavIndex() {
        return ConsumerHomeActivity.mCurrentBottomNavIndex;
    }

    /**
     * Opens the home screen and finishes the calling activity, so the caller does not stay on the
     * back stack.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, ConsumerHomeActivity.class);
        context.startActivity(intent);
        context.finish();
    }

    /**
     * Stores the requested tab in the static fsource before starting; onResume of the new instance
     * reads it.
     */
    public static void startForOrder(Activity context, int source) {
        fsource = source;
        Intent intent = new Intent(context, ConsumerHomeActivity.class);
        context.startActivity(intent);
        context.finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        // The bar is looked up before initFirstFragment so later tab work can use it; the home
        // fragment is shown at once, before any home data has arrived.
        super.initView();
        mNavigationBar = (BottomNavigationBar) findViewById(R.id.bnb_home_navigate);
        this.initFirstFragment();
        // On status -500 a RegSuccess(1) carrying "user_status" is posted; this class's own
        // subscriber treats it as a logout and returns to the home tab, and the kickoff_tip dialog
        // is shown on top.
        IMHelper.getInstance().registerUserStatusChangedCallback(this, new IMHelper.UserStatusListener() {
            @Override
            public void onUserStatusChanged(int userStatus) {
                switch (userStatus) {
                    case -500:
                        Bundle bundle = new Bundle();
                        bundle.putInt("user_status", -500);
                        EventBus.getDefault().post(new RegSuccess(1, bundle));
                        new AlertDialog.Builder(ConsumerHomeActivity.this)
                                .setTitle(R.string.app_name)
                                .setMessage(R.string.kickoff_tip)
                                .setPositiveButton(R.string.ok, null)
                                .show();
                        break;
                }
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Checks the member type on the server and may replace this screen with the member-type
        // chooser.
        onMemTypeSelect();
    }

    /**
     * All seven permissions are checked together at startup; only the ones not yet granted are
     * requested.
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
     * Cleared after any permission is denied, so a later initData call on this instance skips the
     * permission check.
     */
    private boolean isNeedCheck = true;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // When every permission is already granted, checkPermissions starts location directly;
        // otherwise location waits for onRequestPermissionsResult.
        if (isNeedCheck) {
            checkPermissions(needPermissions);
        }
        getPackageData();
        getHomeData();
        // The bar is built before mPictureHelper exists, and tab selection calls mPictureHelper
        // when switching to the mine tab.
        initBottomNavigation();
        mPictureHelper = new UserPictureHelper(this, this);
        initMpConsumerOldData();
        mPictureHelper.updateUserInfo(this);

    }

    /**
     * 首页数据
     */
    private void getHomeData() {
        // On success the parsed HomeInfo is cached under "homeInfo" and the progress dialog
        // closed; if the home tab is current, the home fragment is rebuilt through the handler
        // after the cache is written.
        MPServerHttpManager.getInstance().getHomeData(new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult successResult) {
                if (successResult != null) {
                    HomeInfo info = GsonUtil.jsonToBean(successResult.getMessage(), HomeInfo.class);
                    SPUtils.saveObject(BaseApplication.getInstance(), "homeInfo", info);
                    CustomProgress.cancelDialog();
                    if (mCurrentBottomNavIndex == TAB_INDEX_HOME) {
                        handler.sendEmptyMessage(INIT_FIRSTFRAGMENT_TAG);
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorStatus) {
                // Failures only close the progress dialog and log; the cached home info from an
                // earlier run, if any, is left as it was.
                CustomProgress.cancelDialog();
                LogUtils.d(errorMsg);
            }

            @Override
            public void onNetworkError(String errorMsg, int errorStatus) {
                onFailure(errorMsg, errorStatus);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Drops any pending home rebuild once state is being saved, so no fragment transaction is
        // queued after that point.
        handler.removeMessages(INIT_FIRSTFRAGMENT_TAG);
    }

    /**
     * 首页套餐数据
     */
    private void getPackageData() {
        // Caches PackageHomeInfo under "packageHomeInfo"; failures are only logged and, unlike
        // getHomeData, leave the progress dialog open.
        MPServerHttpManager.getInstance().getPackageData(new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult successResult) {
                if (successResult != null) {
                    PackageHomeInfo info = GsonUtil.jsonToBean(successResult.getMessage(), PackageHomeInfo.class);
                    SPUtils.saveObject(BaseApplication.getInstance(), "packageHomeInfo", info);
                    CustomProgress.cancelDialog();
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorStatus) {
                LogUtils.d("ConsumerHomeActivity", errorMsg);
            }

            @Override
            public void onNetworkError(String errorMsg, int errorStatus) {
                onFailure(errorMsg, errorStatus);
            }
        });
    }

    private void initMpConsumerOldData() {
        this.initStaticPic();
    }

    private void initBottomNavigation() {
        // Must run before the items are added, because it is what creates mCaseNavItem and
        // mBidHallNavItem; without it the two middle slots would be null.
        refreshUserNavItem();
        // Items are added in the order of the TAB_INDEX constants 0 to 4, so a bar position maps
        // directly to a fragment tag and factory index.
        mNavigationBar.addItem(new BottomNavigationItem(R.drawable.ic_bottom_home_default, UIUtils.getString(R.string.bottom_nav_home)))
                .addItem(mCaseNavItem)
                .addItem(mBidHallNavItem)
                .addItem(new BottomNavigationItem(R.drawable.ic_bottom_material_default, UIUtils.getString(R.string.toolbar_title_material)))
                .addItem(new BottomNavigationItem(R.drawable.ic_bottom_mine_default, UIUtils.getString(R.string.bottom_nav_mine)))
                .setFirstSelectedPosition(TAB_INDEX_HOME)
                .initialise();
        mNavigationBar.setTabSelectedListener(this);
    }

    private void refreshUserNavItem() {
        // Logged-in users get items by account role; otherwise the stored "role_select" flag
        // decides, and its default false gives the designer items.
        if(AccountManager.isLogin()){
            if(AccountManager.isConsumer()) {
                consumerBottomNav();
            }else {
                designerBottomNav();
            }
        }else{
            boolean isConsumer = SPUtils.readBoolean("role_select",false);
            if(isConsumer){
                consumerBottomNav();
            }else{
                designerBottomNav();
            }
        }
        mNavigationBar.initialise();
    }

    /**
     * Removes any fragment tagged "0" to "4" and adds a fresh home fragment tagged "0"; runs from
     * initView and again whenever home data arrives while the home tab is current.
     */
    private void initFirstFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAB_COUNT; i++) {
            if (manager != null) {
                Fragment fragment = manager.findFragmentByTag("" + i);
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
        }
        // commitAllowingStateLoss lets this run from a late network callback without throwing if
        // state was already saved.
        transaction.add(R.id.fl_home_content, HomeFragmentFactory.createFragment(0), "0").commitAllowingStateLoss();
    }

    @Override
    public void onTabSelected(int position) {
        // Selecting the tab that is already current does nothing; for example, tapping tab 2 while
        // the index is 2 neither reloads nor refreshes the menu.
        if (mCurrentBottomNavIndex != position) {
            // If login is required, this leaves mCurrentBottomNavIndex unchanged, which onResume
            // later uses to restore the previous selection.
            loadFragmentWithLoginCheck(position);
            //每次切换到个人中心的时候刷新用户信息
            if(position==TAB_INDEX_MINE){
                mPictureHelper.updateUserInfo(this);
            }
        }

    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onTabReselected(int position) {

    }

    /**
     * Runs only with cached user info and a non-empty token; enterprise member types are mapped to
     * "member", and a missing or empty user_type sends the user to SHSelectedMemberTypeActivity
     * and finishes this screen.
     */
    protected void onMemTypeSelect() {
        if (AccountManager.getUserInfo() != null && !StringUtils.isEmpty(UserInfoUtils.getToken(this))) {
            MPServerHttpManager.getInstance().getMemberType(AccountManager.getUserInfo().getAcs_member_id(), new IRequestCallback() {
                @Override
                public void onSuccessful(NetworkOKResult successResult) {
                    String userType = null;
                    if (successResult != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(successResult.getMessage());
                            // optString returns an empty string for an absent key, so a reply
                            // without user_type falls through to the chooser redirect below.
                            if (jsonObject != null && !StringUtils.isEmpty(jsonObject.optString("user_type"))) {
                                userType = jsonObject.getString("user_type");
                                if (AccountManager.isEnterpriseMemType(userType)) {
                                    userType = "member";
                                }
                            }
                            // User info is checked again because it may have been cleared while
                            // the request was in flight.
                            if (AccountManager.getUserInfo() != null && StringUtils.isEmpty(userType)) {
                                Intent intent = new Intent(ConsumerHomeActivity.this, SHSelectedMemberTypeActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(String errorMsg, int errorStatus) {

                }

                @Override
                public void onNetworkError(String errorMsg, int errorStatus) {
                    onFailure(errorMsg, errorStatus);
                }
            });
        }
    }

    @Override
    public void onLoadConsumerInfoSuccess(ConsumerEssentialInfoEntity consumerInfo) {
        mSixProductsIndex = 0;
        SPUtils.saveObject(BaseApplication.getInstance(), "NewUserInfo", consumerInfo);
        switch (mCurrentBottomNavIndex) {
            case TAB_INDEX_MINE:
                loadFragment(mCurrentBottomNavIndex);
                break;
            case TAB_INDEX_BID_HALL:
                this.invalidateOptionsMenu();
                break;
            default:
                break;
        }
        if (!fromModify) {
            this.invalidateOptionsMenu();
        } else {
            fromModify = false;
        }
        // Reads the member object cached under "UserInfo" and dereferences it without a null
        // check.
        memberEntity = (MemberEntity) SPUtils.getObject(BaseApplication.getInstance(), "UserInfo");
        memberEntity.setAvatar(consumerInfo.getAvatar());
        AccountManager.saveUserInfo(memberEntity);
    }

    @Override
    public void onLoadDesignerInfoSuccess(DesignerInfoDetails designerInfo) {

        SPUtils.saveObject(BaseApplication.getInstance(), "NewDesignerInfo", designerInfo);
        memberEntity = (MemberEntity) SPUtils.getObject(BaseApplication.getInstance(), "UserInfo");
        getMemberInfoData(memberEntity.getAcs_member_id());
        if (mCurrentBottomNavIndex == TAB_INDEX_BID_HALL || mCurrentBottomNavIndex == TAB_INDEX_MINE) {
            loadFragment(mCurrentBottomNavIndex);
        }
        if (!fromModify) {
            this.invalidateOptionsMenu();
        } else {
            fromModify = false;
        }

        memberEntity.setAvatar(designerInfo.getAvatar());
        AccountManager.saveUserInfo(memberEntity);
    }

    @Override
    public void onLoadInfoFailed() {

    }

    @Override
    protected void onResume() {
        // fsource of 3 (TAB_COUNT - 2) or 4 (TAB_COUNT - 1) selects the material or mine tab; any
        // other value, including the default 0, falls through to the normal checks.
        if (TAB_COUNT - 2 == fsource || TAB_COUNT - 1 == fsource) {
            mNavigationBar.selectTab(fsource);
            loadFragment(fsource);
            fsource = 0;

        } else {
            // After a logout the bar, menu and fragment all go back to the home tab and the
            // six-products index resets to 0.
            if (isLogout) {
                mSixProductsIndex = 0;
                mNavigationBar.selectTab(TAB_INDEX_HOME);
                invalidateOptionsMenu();
                isLogout = false;
                loadFragment(TAB_INDEX_HOME);
            }
            // A stored "reLogin" flag sends the user to re-login instead of restoring the tab.
            if (SPUtils.readBoolean("reLogin")) {
                onReLogin();
            } else {
                // Restores the static index onto the bar; for example, tapping mine (4) while
                // logged out leaves the index at 0, so on return the bar is moved back to tab 0
                // and its fragment reloaded.
                if (mCurrentBottomNavIndex != mNavigationBar.getCurrentSelectedPosition()) {
                    mNavigationBar.selectTab(mCurrentBottomNavIndex);
                    loadFragment(mCurrentBottomNavIndex);
                }
                if (!StringUtils.isEmpty(UserInfoUtils.getToken(this)) && AccountManager.isLogin()) {
                    if (TAB_INDEX_CHAT == mCurrentBottomNavIndex) {
                        getFileThreadUnreadCount();
                    }
                    // The "needRefreshUserData" flag triggers one user-info reload and is then
                    // deleted, so the reload happens once per setting of the flag.
                    if (SPUtils.readBoolean("needRefreshUserData")) {
                        mPictureHelper.updateUserInfo(this);
                        SPUtils.delete("needRefreshUserData");
                    }
                }
            }
        }
        // The base onResume runs last, after the tab and flags have been reconciled.
        super.onResume();
    }

    @Override
    protected void onUserLogout() {
        super.onUserLogout();
        // The flag is handled on the next onResume rather than here, so the tab reset happens when
        // the screen is visible again.
        isLogout = true;
        invalidateOptionsMenu();
    }

    private void initStaticPic() {
        // Caches the picture data under "SixProduction"; both failure callbacks are empty, so an
        // earlier cached value, if any, is kept.
        MPServerHttpManager.getInstance().getSixProPictures(new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult successResult) {
                if (successResult != null) {

                    SixProductsPicturesBean sixProductsPicturesBean = GsonUtil.jsonToBean(successResult.getMessage(), SixProductsPicturesBean.class);
                    SPUtils.saveObject(BaseApplication.getInstance(), "SixProduction", sixProductsPicturesBean);
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorStatus) {
            }

            @Override
            public void onNetworkError(String errorMsg, int errorStatus) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is first forwarded to the fragment tagged with the bar's selected position,
        // because fragments added here by tag do not receive it on their own.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("" + mNavigationBar.getCurrentSelectedPosition());
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        // Only successful results with data are handled; requests 1 and 5 parse the "result"
        // string as a ConsumerQrEntity when it contains both "hs_uid" and "member_id".
        if (RESULT_OK == resultCode && null != data) {
            String result;
            Intent intent;
            Bundle bu;
            switch (requestCode) {
                case 1:
                    result = data.getExtras().getString("result");
                    if (result.contains("hs_uid") && result.contains("member_id")) {
                        ConsumerQrEntity consumerQrEntity = GsonUtil.jsonToBean(result, ConsumerQrEntity.class);
                        // An entity with an empty name is silently ignored; the dialog appears
                        // only when the two keys are missing.
                        if (null != consumerQrEntity && !StringUtils.isEmpty(consumerQrEntity.getName())) {
                            intent = new Intent(this, BeiShuMealActivity.class);
                            bu = new Bundle();
                            bu.putSerializable("consumerQrEntity", consumerQrEntity);
                            intent.putExtras(bu);
                            startActivity(intent);
                        }
                    } else {
                        DialogHelper.getMessageDialog(this, UIUtils.getString(R.string.tip), UIUtils.getString(R.string.unable_create_beishu_meal), null).show();
                    }
                    break;

                // Same flow as request 1, but a valid entity opens ConstructionMealActivity
                // instead of BeiShuMealActivity.
                case 5:
                    result = data.getExtras().getString("result");
                    if (result.contains("hs_uid") && result.contains("member_id")) {
                        ConsumerQrEntity consumerQrEntity = GsonUtil.jsonToBean(result, ConsumerQrEntity.class);
                        if (null != consumerQrEntity && !StringUtils.isEmpty(consumerQrEntity.getName())) {
                            intent = new Intent(this, ConstructionMealActivity.class);
                            bu = new Bundle();
                            bu.putSerializable("consumerQrEntity", consumerQrEntity);
                            intent.putExtras(bu);
                            startActivity(intent);
                        }
                    } else {
                        DialogHelper.getMessageDialog(this, UIUtils.getString(R.string.tip), UIUtils.getString(R.string.unable_create_beishu_meal), null).show();
                    }
                    break;
            }
        }
    }

    /**
     * Loads the member's profile as a ConsumerEssentialInfoEntity and caches it under
     * "designerEntity"; errors are ignored.
     */
    public void getMemberInfoData(String member_id) {

        MPServerHttpManager.getInstance().getConsumerInfoData(member_id, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult successResult) {
                if (successResult != null) {

                    mDesignerEntity = GsonUtil.jsonToBean(successResult.getMessage(), ConsumerEssentialInfoEntity.class);
                    SPUtils.saveObject(BaseApplication.getInstance(), "designerEntity", mDesignerEntity);
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorStatus) {
            }

            @Override
            public void onNetworkError(String errorMsg, int errorStatus) {
            }
        });
    }

    public void refreshSixProductIndex(int index) {
        // invalidateOptionsMenu makes the menu rebuild with the new index.
        mSixProductsIndex = index;
        invalidateOptionsMenu();
    }

    private void loadFragmentWithLoginCheck(int position) {
        // Home, case, material and bid-hall tabs open without login; mine (4) needs a login and
        // triggers onReLogin instead of loading.
        if ((position != TAB_INDEX_HOME) &&
                (TAB_INDEX_CASE != position) &&
                (TAB_INDEX_MATERIAL != position) &&
                (TAB_INDEX_BID_HALL != position) && !AccountManager.isLogin()) {
            onReLogin();
        } else {
            boolean isConsumer = SPUtils.readBoolean("role_select",false);
            // When the stored role is not consumer, the bid hall also needs a login: its label is
            // reset and re-login starts rather than loading the tab.
            if(!isConsumer){
                if ((TAB_INDEX_BID_HALL == position) && !AccountManager.isLogin()) {
                    mNavigationBar.setTabLabel(TAB_INDEX_BID_HALL, UIUtils.getString(R.string.toolbar_title_bid_hall));
                    onReLogin();
                } else {
                    loadFragment(position);
                }
            }else{
                loadFragment(position);
            }
        }
        // The menu is rebuilt whether or not the tab actually loaded.
        this.invalidateOptionsMenu();
    }

    private void loadFragment(int position) {
        // The static index is updated before the transaction, so getCurrentBottomNavIndex reports
        // the new tab even though the commit runs later.
        mCurrentBottomNavIndex = position;
        if (TAB_INDEX_CHAT == position) {
            getFileThreadUnreadCount();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        BaseToolbarFragment fragment = HomeFragmentFactory.createFragment(position);
        // A fragment not yet added is added with its position as tag, which onActivityResult uses
        // to find it, and the same transaction then replaces the container contents with it.
        if (!fragment.isAdded()) {
            transaction.add(R.id.fl_home_content, fragment, "" + position);
        }
        transaction.replace(R.id.fl_home_content, fragment).commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RegSuccess result) {
        if (result == null) {
            return;
        }
        String strToken;
        boolean isDesignCup;
        MemberEntity entity;
        switch (result.getResultCode()) {
            case 0:
                mPictureHelper.updateUserInfo(this);
                fromModify = true;
                break;
            case 1:
                onUserLogout();
                // Only the IM status path in initView puts "user_status" in the bundle, so that
                // path also switches to the home tab at once instead of waiting for onResume.
                if (null != result.getBundle() && result.getBundle().containsKey("user_status")) {
                    loadFragment(TAB_INDEX_HOME);
                    mNavigationBar.selectTab(TAB_INDEX_HOME);
                }
                break;
            case 3:
                //登录成功
                strToken = result.getLoginToken();
                // The login token is a JSON member object; a member id shorter than 8 characters
                // gets one "0" appended, so "1234567" becomes "12345670", while "123" becomes only
                // "1230".
                entity = GsonUtil.jsonToBean(strToken, MemberEntity.class);
                final String ZERO = "0";
                String acs_member_id = entity.getAcs_member_id();
                if (acs_member_id.length() < 8) {
                    acs_member_id = acs_member_id + ZERO;
                    entity.setAcs_member_id(acs_member_id);
                }
                onLoginSuccess(entity);
                // A stored "isDesignCup" flag opens the activity page in H5WebActivity once and is
                // then deleted.
                isDesignCup = SPUtils.readBoolean("isDesignCup");
                if (isDesignCup) {
                    String url = String.format("%s%s", "https://api.homestore.example", "/activity/decorate_m");
                    Intent bannerIntent = new Intent(this, H5WebActivity.class);
                    bannerIntent.putExtra("url", url);// 传递URL
                    startActivity(bannerIntent);
                    SPUtils.delete("isDesignCup");
                }
                // IM login uses the entity's jMemberId and nimToken after the rest of the login
                // steps have run.
                IMClient.login(entity.jMemberId, entity.nimToken);
                break;
            case 4:
                // The unread count is fetched only while MPThreadListFragment is the active
                // fragment.
                if (isActiveFragment(MPThreadListFragment.class)) {
                    getFileThreadUnreadCount();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventToCheckTab(SendCode sendCode) {
        if (sendCode == null) {
            return;
        }
        switch (sendCode.getResultCode()) {
            // Result code 1 switches the bar and content to the material tab; other codes are
            // ignored.
            case 1:
                mNavigationBar.selectTab(TAB_INDEX_MATERIAL);
                loadFragment(TAB_INDEX_MATERIAL);
                break;
        }
    }

    /**
     * As a sticky subscriber this also receives the last posted Competition when registered; the
     * dialog is shown only for a non-null event while the app is in the foreground.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onJPushRecevier(Competition competition) {
        mCompetition = competition;
        if(!BaseApplication.getInstance().isAppBackground() && null != competition) {
            notifyCompetition();
        }


    }

    public void onLoginSuccess(MemberEntity entity) {
        // The bar is cleared and rebuilt so the case and bid-hall items match the role of the
        // account just logged in.
        mNavigationBar.clearAll();
        initBottomNavigation();
        BaseApplication.setMemberEntity(entity);
        // Registers the stored push registration id, resumes push and opens the chat connection
        // before announcing the login.
        String regId = SPUtils.readString("com.evrinex.evvenia.marketplace.REGID");
        JPushUtils.registerJPushDeviceId(regId);
        JPushInterface.resumePush(BaseApplication.getInstance());
        BaseApplication.getInstance().openChatConnection();
        // RegSuccess(2) and H5WebCode(0) tell other subscribers that login finished; this class's
        // own RegSuccess handler ignores code 2.
        EventBus.getDefault().post(new RegSuccess(2));
        EventBus.getDefault().post(new H5WebCode(0));
        loadFragment(TAB_INDEX_HOME);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // 未获得定位权限时不会创建定位客户端
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    /**
     * Consumer variant: decoration label for the bid-hall slot and the case label for the case
     * slot.
     */
    private void consumerBottomNav() {
        mBidHallNavItem = new BottomNavigationItem(R.drawable.ic_bottom_bid_default, UIUtils.getString(R.string.toolbar_title_decoration));
        mCaseNavItem = new BottomNavigationItem(R.drawable.ic_bottom_case_default, UIUtils.getString(R.string.bottom_nav_case));
    }

    /**
     * Designer variant: bid-hall label and designer label with their own icons.
     */
    private void designerBottomNav() {
        mBidHallNavItem = new BottomNavigationItem(R.drawable.ic_bottom_consumer_bid_default, UIUtils.getString(R.string.toolbar_title_bid_hall));
        mCaseNavItem = new BottomNavigationItem(R.drawable.ic_bottom_designer_default, UIUtils.getString(R.string.bottom_nav_designer));
    }



    /**
     * Request code matched in onRequestPermissionsResult to recognise this activity's permission
     * request.
     */
    private static final int PERMISSON_REQUESTCODE = 0;

    /**
     * 检测是否说有的权限都已经授权
     */
    private boolean verifyPermissions(int[] grantResults) {
        // Returns false on the first non-granted entry; an empty array returns true.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检测权限
     */
    private void checkPermissions(String... permissions) {
        // Requests only the permissions findDeniedPermissions returns; when that list is empty,
        // location starts immediately.
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        if (null != needRequestPermissonList
                && needRequestPermissonList.size() > 0) {
            ActivityCompat.requestPermissions(this,
                    needRequestPermissonList.toArray(
                            new String[needRequestPermissonList.size()]),
                    PERMISSON_REQUESTCODE);
        } else {
            getLocation();
        }

    }

    /**
     * 获取权限集中需要申请权限的列表
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<>();
        for (String perm : permissions) {
            // A permission is listed if it is not granted, or if
            // shouldShowRequestPermissionRationale returns true for it.
            if (ContextCompat.checkSelfPermission(this,
                    perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    this, perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    /**
     * 系统授权请求回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any denial stops further checks on this instance and posts LocationCode(1); full
        // approval starts location and posts LocationCode(2).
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

    public void getLocation() {
        // A successful fix (error code 0) stores province, district, city and city code in static
        // ConsumerApplication fields and looks up the region for the city; other codes are only
        // logged.
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        ConsumerApplication.province = amapLocation.getProvince();
                        ConsumerApplication.district = amapLocation.getDistrict();
                        ConsumerApplication.city = amapLocation.getCity();
                        ConsumerApplication.citycode = amapLocation.getCityCode();
                        amapLocation.getCityCode();
                        DistrictsUtil.getHelper(getApplicationContext())
                                .getRegion(ConsumerApplication.city);
                    } else {
                        Log.e("AmapError", "location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                    }
                }
            }
        };
        //初始化client
        mLocationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        // One-shot, high-accuracy mode with address lookup and mock locations disabled, so a
        // single fix is delivered to the listener.
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy 高精度定位模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(true);
        if (mLocationOption.isOnceLocationLatest()) {
            mLocationOption.setOnceLocationLatest(true);
        }
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(60000);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest intent rather than the one that first
        // created the activity.
        setIntent(intent);
    }

    /**
     * 活动通知
     */
    private void notifyCompetition() {
        // The flag key is "competition_push" plus the competition id, defaulting to true; it is
        // written false before the dialog appears, so each id is shown at most once.
        if(SPUtils.readBoolean("competition_push" + mCompetition.id, true)) {
            SPUtils.writeBoolean("competition_push" + mCompetition.id, false);
            android.support.v7.app.AlertDialog.Builder builder = DialogHelper.getConfirmDialog(ConsumerHomeActivity.this, "活动提醒",
                    mCompetition.content, "查看", "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            H5WebActivity.start(ConsumerHomeActivity.this, null, true, mCompetition.link);
                        }
                    }, null);
            // The dialog cannot be dismissed by back or outside taps; the confirm button opens the
            // competition link in H5WebActivity.
            builder.setCancelable(false);
            android.support.v7.app.AlertDialog alertDialog = builder.create();
            if (null != alertDialog && !alertDialog.isShowing()) {
                builder.show();
            }

        }
    }
}
