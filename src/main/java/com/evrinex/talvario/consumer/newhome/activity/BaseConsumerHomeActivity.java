/*
 * Base home screen that checks for an app update after setup and may show a dialog that cannot be
 * cancelled. From that dialog the user either starts a download, or closes it, which turns off
 * later prompts and schedules a local reminder. It registers with the default EventBus in initView
 * and unregisters in onDestroy, so those two calls stay paired. On every resume it reads a stored
 * "reLogin" flag and acts on it. handleVersion sets appVersion and updateFragment, and the dialog
 * callbacks read them, so those callbacks depend on a status-1 version having been handled first.
 */
package com.evrinex.talvario.consumer.newhome.activity;

import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.utility.CommonUtils;
import com.evrinex.talvario.shared.components.common.utility.LogUtils;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.components.improve.bean.Version;
import com.evrinex.talvario.shared.components.improve.update.CheckUpdateManager;
import com.evrinex.talvario.shared.components.improve.update.DownloadService;
import com.evrinex.talvario.shared.components.improve.update.UpdateAppFragment;
import com.evrinex.talvario.shared.components.improve.update.UpdateAppManager;
import com.evrinex.talvario.shared.components.jpush.utils.JPushUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.talvario.sso.login.ActivityJumper;
import com.talvario.sso.session.ActivityStack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 首页主activity
 */

public class BaseConsumerHomeActivity extends BaseActivity implements CheckUpdateManager.RequestPermissions,
        UpdateAppFragment.UpdateCallback{
    /**
     * First Android entry of the last version handled; closeUpdate, requestExternalStorage and
     * scheduleLocalNotification read its URL and notification list.
     */
    private Version.AppVersion appVersion;
    /**
     * Null until a status-1 version is handled; closeUpdate checks for that before using it.
     */
    private UpdateAppFragment updateFragment;
    protected List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 将当前Activity添加入任务栈
        ActivityStack.getInstance().addSavedActivity(this);
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        // Paired with the unregister in onDestroy; the default bus is shared across the app, so a
        // missed unregister keeps this activity reachable.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void initData() {
        super.initData();
        // Runs the update check each time initData runs; the result comes back through
        // call(Version).
        checkUpdate();
    }

    /**
     * 设置Toolbar title字段
     */
    @Override
    public void setToolbarTitle(CharSequence title) {
        super.setToolbarTitle(title);
        // Requires the current layout to contain tv_common_title; otherwise findViewById returns
        // null and setText throws.
        TextView titleView = (TextView) findViewById(R.id.tv_common_title);
        titleView.setText(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume so that a re-login request stored while this screen was in the
        // background is acted on when it returns.
        if (SPUtils.readBoolean("reLogin")) {
            onReLogin();
        }
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public Resources getResources() {
        // Each call resets the shared Resources to a fresh default Configuration, for example font
        // scale 1, so resources resolve against defaults rather than the current configuration.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }


    protected void onUserLogout() {
        // Clears the stored login flag, then removes this device's push registration, then clears
        // cookies.
        SPUtils.writeBoolean("islogin", false);
        JPushUtils.unRegisterDeviceIdFromACS();
        CommonUtils.clearCookie(this);
    }

    /**
     * 重新登录
     */
    protected void onReLogin() {
        // Goes home first, then clears the flag so the next onResume does not trigger it again.
        ActivityJumper.startHome(this);
        SPUtils.writeBoolean("reLogin", false);
    }


//版本更新检查


    //检查更新app
    private void checkUpdate() {
        CheckUpdateManager checkUpdateManager = new CheckUpdateManager(this, false);
        // Registers this activity as the receiver, so the result arrives in call(Version).
        checkUpdateManager.setCaller(this);
        checkUpdateManager.checkUpdate();
    }

    /**
     * 更新回调
     */
    @Override
    public void call(Version version) {
        handleVersion(version);
    }


    private void handleVersion(Version version) {
        // Only the first entry of version.android is used; an empty list throws here. Status 0 is
        // logged, status 1 may show the dialog, and any other status is ignored.
        switch ((appVersion = version.android.get(0)).status) {
            case 0:
                LogUtils.d("no deal");
                break;
            case 1:
                // The stored flag defaults to true, so the dialog keeps appearing until
                // closeUpdate writes false.
                if (isUpdateNotifyEnabled()) {
                    updateFragment = UpdateAppFragment.getInstance(version, this);
                    // Not cancelable, so back and outside touches do not dismiss it; only the
                    // dialog's callbacks close it.
                    updateFragment.setCancelable(false);
                    //Hand for delay Dialog operation
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 1000 ms later on a Handler bound to the thread that handled the
                            // version, with fade animations on the dialog transaction.
                            FragmentTransaction transaction = getFragmentManager().beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
                            try {
                                // show commits the transaction and returns its commit id, which
                                // the analytics agent call below reuses.
                                int commitId = updateFragment.show(transaction, "update_app");
                                // The analytics agent is told about the dialog only when its class
                                // check passes.
                                if (VdsAgent.isRightClass("com/evrinex/talvario/shared/components/improve/update/UpdateAppFragment",
                                        "show", "(Landroid/app/FragmentTransaction;Ljava/lang/String;)I",
                                        "android/app/DialogFragment")) {
                                    VdsAgent.showDialogFragment((DialogFragment) updateFragment, transaction, "update_app",
                                            commitId);
                                }
                            } catch (Exception e) {
                                // Any failure while showing, such as committing after the activity
                                // has saved its state, is printed and the dialog stays hidden.
                                e.printStackTrace();
                            }
                        }
                    }, 1000L);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void closeUpdate() {
        // Returns when no dialog was created or it is not currently attached.
        if (updateFragment == null || !updateFragment.isAdded()) return;
        // Written before dismissing, so no later launch shows the dialog again.
        SPUtils.writeBoolean("update_notify_enable", false);
        updateFragment.dismiss();
        // The delay comes from the first local notification's time. Without that entry no
        // notification is scheduled.
        if (appVersion.localNotifications == null || appVersion.localNotifications.isEmpty()
                || appVersion.localNotifications.get(0) == null) return;
        // The first notification's time value is passed on unchanged as the delay.
        scheduleLocalNotification(appVersion.localNotifications.get(0).time);
    }

    @Override
    public void doUpdateApp() {
        // Starts the download straight away through requestExternalStorage.
        requestExternalStorage();
    }


    public void requestExternalStorage() {
        // Needs handleVersion to have set both appVersion and updateFragment; the download starts
        // first and the dialog is dismissed after.
        DownloadService.startService(this, appVersion.downloadUrl);
        updateFragment.dismiss();

    }

    private void scheduleLocalNotification(int delay) {
        // The title is the shared app name and the text is the first notification's message;
        // closeUpdate has already checked that this entry exists.
        UpdateAppManager.getInstance().startLocalNotification(this, UIUtils.getString(com.evrinex.talvario.shared.R.string.app_name),
                appVersion.localNotifications.get(0).message, delay);
    }

    private boolean isUpdateNotifyEnabled() {
        // A missing key counts as enabled.
        return SPUtils.readBoolean("update_notify_enable", true);

    }

}
