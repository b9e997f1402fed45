/*
 * Base activity that finds a Toolbar and an optional AppBarLayout in the subclass layout, installs
 * the Toolbar as the support action bar, and shows titles in a separate TextView instead of the
 * bar's own title. initView resolves the views and enables the Up arrow. initListener then watches
 * the AppBarLayout's collapse offset and reports it through canShowRefreshIcon. Subclasses
 * override the id getters to match their layouts.
 */
package com.evrinex.talvario.shared.framework.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;

/**
 * Activity base类,实现了主体内容上面的toolbar
 */
public abstract class ToolbarBaseActivity extends BaseActivity {
    /**
     * Null when the layout has no view with getToolbarResId, yet setFoldEnabled dereferences it
     * without a check.
     */
    protected Toolbar mToolbar;
    protected AppBarLayout mAppBarLayout;


    /*
    布局文件中声明的ToolBar的Id
     */
    protected int getToolbarResId() {
        return R.id.toolbar;
    }


    /*
    Toolbar标题TextView的id
     */
    private int getToolbarTitleViewId() {
        return R.id.tv_common_title;
    }


    /*
    AppBarLayout的id，子类根据自己的布局覆盖；默认0表示没有AppBarLayout
     */
    protected int getAppBarLayoutResId() {
        return 0;
    }


    /*
    根据滑动距离控制刷新按钮的可见性
     */
    protected void canShowRefreshIcon(boolean canShow) {
    }


    @Override
    protected void initView() {
        initAppBarLayout();
        initToolbar();
        // Must follow initToolbar, because getSupportActionBar returns this toolbar only after
        // setSupportActionBar has run.
        setShowHomeUp(true);
    }

    @Override
    protected void initListener() {
        super.initListener();
        if (mAppBarLayout != null) {
            mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // The offset is 0 when fully expanded and negative while collapsing, so -40
                    // hides the icon and 0 shows it.
                    canShowRefreshIcon(verticalOffset >= 0);
                }
            });
        }
    }

    @Override
    protected void initData(final Bundle savedInstanceState) {
    }


    /*
    初始化ToolBar基本设置
     */
    private void initToolbar() {
        mToolbar = (Toolbar) findViewById(getToolbarResId());

        if (mToolbar != null) {

            // Kept empty so the bar's built-in title never shows; visible titles go through
            // setToolbarTitle's TextView.
            mToolbar.setTitle("");
            mToolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.black));
            setSupportActionBar(mToolbar);
        }
    }


    /*
    查找AppBarLayout
     */
    private void initAppBarLayout() {
        mAppBarLayout = (AppBarLayout) findViewById(getAppBarLayoutResId());
    }


    /*
    以图标方式显示ToolBar Home
     */
    protected void setShowHomeUp(boolean bEnabled) {
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(bEnabled);
        }
    }


    /**
     * 设置toolbar上的标题
     *
     * @param title 设置toolbar上的标题，为空时显示应用名
     */
    public void setToolbarTitle(CharSequence title) {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            // Cleared again so only the custom TextView shows a title; a null or empty title falls
            // back to app_name.
            bar.setTitle("");
        }

        TextView textView = (TextView) findViewById(getToolbarTitleViewId());
        if (textView != null) {
            textView.setText(StringUtils.isEmpty(title) ? UIUtils.getString(R.string.app_name) : title);
        }
    }


    protected void back() {
        finish();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Finishes, then still passes the item to super and returns its result.
                finish();
                break;

        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * 设置toolbar滑动（出现和隐藏Toolbar)
     *
     * @param enable 设置true可以滑动
     */
    public void setFoldEnabled(boolean enable) {
        // The cast requires the toolbar's parent to be an AppBarLayout, otherwise it throws
        // ClassCastException.
        AppBarLayout.LayoutParams aParems = (AppBarLayout.LayoutParams) mToolbar.getLayoutParams();
        if (enable) {
            // The toolbar scrolls away with the content, reappears on any downward scroll, and
            // snaps to fully shown or hidden.
            aParems.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        } else {
            // Zero clears every flag, so the toolbar stays pinned.
            aParems.setScrollFlags(0);
        }
        // Setting the params again makes the new flags take effect.
        mToolbar.setLayoutParams(aParems);
    }


    /*
    将fragment添加到指定id的容器中
     */
    protected void addFragment(int coordinatorLayoutId, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(coordinatorLayoutId, fragment);
        // The commit is asynchronous, so the fragment may not be attached yet when this returns.
        transaction.commit();
    }
}
