/*
 * Base screen that fixes the setup order in onCreate: pre-layout hook, setContentView with the
 * subclass's layout, ButterKnife binding, post-layout hook, toolbar, then initView, initData and
 * initListener. It keeps one visible fragment per container by hiding the previous one. It asks
 * for runtime permissions and reports the outcome through a NextDo callback. It also pauses and
 * resumes the MobclickAgent analytics session, hides the loading dialog on stop and shows toasts
 * for share results.
 */
package com.evrinex.talvario.shared.framework.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.uielements.LoadingDialog;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.umeng.analytics.MobclickAgent;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity implements WbShareCallback {
    protected static final String TAG = BaseActivity.class.getSimpleName();

    protected Activity mContext;

    protected Toolbar mToolbar;

    protected AppBarLayout mAppBarLayout;

    protected static final int PERMISSION_CODE = 110;//权限申请请求码
    /**
     * Number of permissions in the pending request; onRequestPermissionsResult needs that many
     * results before it reports success, and -1 means none has been asked yet.
     */
    private int totalCount = -1;

    /**
     * Fragment last shown by addFragment; it is hidden when another fragment is added or shown.
     */
    private Fragment mFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        onBeforeSetContentLayout();
        setContentView(getLayoutResId());
        // The screens' *_ViewBinding classes fill their @BindView fields here.
        ButterKnife.bind(this);
        // Runs after binding, so subclasses can already use their bound views here, but the
        // toolbar is not set up yet.
        onAfterSetContentLayout(savedInstanceState);
        initToolbar();
        initView();
        initData();
        initListener();
    }

    /**
     * A null fragment is ignored. Otherwise the previous fragment is hidden and the new one shown
     * in one transaction, and it is added to containerId only the first time, so earlier fragments
     * stay alive instead of being replaced. Commits allow state loss, so a switch made after
     * onSaveInstanceState may not be restored.
     */
    protected void addFragment(int containerId, Fragment fragment) {
        if (fragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            if (fragment.isAdded()) {
                if (mFragment == null) {
                    transaction.show(fragment).commitAllowingStateLoss();
                } else {
                    transaction.hide(mFragment).show(fragment).commitAllowingStateLoss();
                }
            } else {
                if (mFragment == null) {
                    transaction.add(containerId, fragment).commitAllowingStateLoss();
                } else {
                    transaction.hide(mFragment).add(containerId, fragment).commitAllowingStateLoss();
                }
            }
            mFragment = fragment;
        }
    }

    protected abstract int getLayoutResId();

    /**
     * 在设置Layout之前的初始化操作
     */
    protected void onBeforeSetContentLayout() {
        //Do nothing.
    }

    /**
     * 在设置Layout之后的初始化操作
     */
    protected void onAfterSetContentLayout(Bundle bundle) {
        //Do nothing.
    }

    /**
     * 初始化Toolbar
     */
    private void initToolbar() {
        // The default getAppBarLayoutResId returns 0, so a subclass with an AppBarLayout must
        // override it to get the offset listener in initListener.
        mAppBarLayout = (AppBarLayout) findViewById(getAppBarLayoutResId());
        mToolbar = (Toolbar) findViewById(getToolbarResId());
        if (mToolbar != null) {

            // The toolbar title is left blank; visible titles go through the view from
            // getTitleViewId in setToolbarTitle.
            mToolbar.setTitle("");
            mToolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.black));
            setSupportActionBar(mToolbar);
        }
        // Runs even without a toolbar, because setShowHomeUp does nothing when no action bar is
        // set; subclasses can call setShowHomeUp(false) later to hide the up arrow.
        setShowHomeUp(true);
    }

    /**
     * initialize the view
     */
    protected void initView() {
        //Do nothing.
    }


    /**
     * initialise the event listener
     */
    protected void initListener() {
        if (mAppBarLayout != null) {
            mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                    // Offset 0 means the bar is fully expanded and collapsing gives negative
                    // offsets, so subclasses get true only while the bar is fully open.
                    canShowRefreshIcon(i >= 0);
                }
            });
        }
    }

    /**
     * initialise the data
     */
    protected void initData() {
        //Do nothing.
    }


    protected int getToolbarResId() {
        return R.id.toolbar;
    }

    /**
     * the resource Id of the title view
     */
    protected int getTitleViewId() {
        return R.id.tv_common_title;
    }

    /**
     * the resource Id of AppBarLayout
     */
    protected int getAppBarLayoutResId() {
        return 0;
    }


    /**
     * the origin of the toolbar should be refresh
     */
    protected void canShowRefreshIcon(boolean fresh) {

    }

    /**
     * Whether to display the return button
     * <p>
     * 是否显示返回按钮
     */
    protected void setShowHomeUp(boolean showHomeUp) {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(showHomeUp);
        }
    }


    /**
     * Shows the title in the title view and clears the action bar's own title.
     */
    public void setToolbarTitle(CharSequence title) {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle("");
        }
        TextView tvTitle = (TextView) findViewById(getTitleViewId());
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }


    /**
     * Responds to the return button of the application, customizes the toolbar and the hardware return button
     */
    protected void onBack() {
        finish();
    }

    /**
     * Responds to the menu item
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow arrives as android.R.id.home and closes the screen; other
            // items go to the default handling.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the loading dialog whenever the screen stops, so a dialog from showLoading does
        // not outlive it.
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * display the loading progressbar
     */
    public void showLoading() {
        LoadingDialog.show(this);
    }

    /**
     * hide the loading progressbar
     */
    public void hideLoading() {
        LoadingDialog.hide(this);
    }

    @Override
    public void onWbShareSuccess() {
        ToastUtil.showBottomtoast(UIUtils.getString(R.string.share_success_string));
    }

    @Override
    public void onWbShareCancel() {
        ToastUtil.showBottomtoast(UIUtils.getString(R.string.share_cancel_string));
    }

    @Override
    public void onWbShareFail() {
        ToastUtil.showBottomtoast(UIUtils.getString(R.string.share_faile_string));
    }

    /**
     * Unchecked cast: the type the caller expects decides T, and a wrong type fails with
     * ClassCastException where the result is used.
     */
    protected <T extends View> T find(int id) {
        return (T) findViewById(id);
    }

    /**
     * 权限申请
     */
    protected void applyPermissions(String[] permissions, NextDo next) {
        // A null array returns without calling next at all. If every permission is already
        // granted, next runs at once with true. Otherwise the count and the callback are stored
        // for onRequestPermissionsResult.
        if (permissions == null) {
            return;
        }
        if (!noPermission(permissions)) {//已经有权限
            next.finish(true);
            return;
        }

        totalCount = permissions.length;
        nextDo = next;
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_CODE);
    }

    /**
     * Whether any of the given permissions is not yet granted.
     */
    protected boolean noPermission(String[] permissions) {
        // Stops at the first permission not granted; an empty array yields false, meaning nothing
        // is missing.
        boolean result = false;
        for (String str : permissions) {
            int per = ContextCompat.checkSelfPermission(this, str);
            if (per != PackageManager.PERMISSION_GRANTED) {
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Success needs as many results as were asked and every permission now granted. For
        // example, asking for 2 with 1 granted gives length 2, but noPermission is true, so false
        // is reported. A cancelled request returns an empty grantResults, which fails the length
        // check.
        if (requestCode == PERMISSION_CODE) {
            if (grantResults == null) {
                ToastUtil.showCentertoast("权限申请失败！！！");
                toBack(false, nextDo);
            } else if (grantResults.length == totalCount && !noPermission(permissions)) {
                toBack(true, nextDo);
            } else {
                ToastUtil.showCentertoast("权限申请未完成！！！");
                toBack(false, nextDo);
            }
        }
    }

    /**
     * Set by applyPermissions and read in onRequestPermissionsResult; it is null until the first
     * request that needs the dialog.
     */
    private NextDo nextDo;

    private void toBack(boolean result, NextDo nextDo) {
        if (nextDo != null) {
            nextDo.finish(result);
        }
    }

    /**
     * Receives true when every requested permission is granted, either already or after the
     * dialog, and false otherwise.
     */
    interface NextDo {
        void finish(boolean permission);
    }
}
