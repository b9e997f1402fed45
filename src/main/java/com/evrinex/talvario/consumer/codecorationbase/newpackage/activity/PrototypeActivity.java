/*
 * Hosts the case list fragment and a filter drawer. initView creates or reuses the content
 * fragment, wires a PrototypePresenter to it, and asks the presenter for filter tags. When the
 * tags arrive in onLoadedFilterTagsCallback, they are stored and the filter fragment is built
 * inside the drawer. The drawer opens only from the filter menu action, which reloads the tags
 * first if none are held. Confirming in the filter fragment forwards the reset flag and the
 * selected tag ids to the presenter.
 */
package com.evrinex.talvario.consumer.codecorationbase.newpackage.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.contract.PrototypeContract;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.contract.PrototypePresenter;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.entity.FilterTag;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.fragment.FilterFragment;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.fragment.PrototypeFragment;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.utils.CaseUtils;
import com.evrinex.talvario.consumer.material.base.AppBaseActivity;
import com.evrinex.talvario.shared.components.common.uielements.commentview.utils.ActivityUtils;
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;

import java.util.List;

/**
 * <p>
 * 案例模块 UI列表
 * </p>
 **/

public class PrototypeActivity extends AppBaseActivity implements
        FilterFragment.FilterCallback, PrototypeContract.LoadedFilterTagsCallback {

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.frame_prototype_filter)
    FrameLayout mFilterLayout;

    private PrototypeFragment mPrototypeFragment;

    private PrototypePresenter mPrototypePresenter;

    /**
     * Null until the first tag load returns; the menu action uses it to choose between opening the
     * drawer and reloading.
     */
    private List<FilterTag> mFilterTags;

    public static void start(Context context) {
        Intent intent = new Intent(context, PrototypeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_prototype;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle(UIUtils.getString(R.string.title_prototype));
        // Locked closed so a swipe cannot open it, while openDrawer from the menu action still
        // can.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // A fragment already in the container, for example one restored after recreation, is
        // reused instead of adding a second one.
        mPrototypeFragment = (PrototypeFragment) getSupportFragmentManager().
                findFragmentById(R.id.frame_prototype_content);
        try {
            if (mPrototypeFragment == null) {
                mPrototypeFragment = PrototypeFragment.newInstance();
                if (getSupportFragmentManager() != null) {
                    ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                            mPrototypeFragment, R.id.frame_prototype_content);
                }
            }
            mPrototypePresenter = new PrototypePresenter(this, mPrototypeFragment);
            // Passing this registers the activity as the tag callback, so the filter fragment is
            // built only after the tags arrive.
            mPrototypePresenter.loadPrototypeTags(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initFilterFragment() {
        FilterFragment filterFragment = (FilterFragment) getSupportFragmentManager().
                findFragmentById(R.id.frame_prototype_filter);
        try {
            // An existing filter fragment is kept as it is, so tags from a later load are not
            // passed into it; only the callback is set again.
            if (filterFragment == null) {
                filterFragment = FilterFragment.newInstance(mFilterTags);
                ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                        filterFragment, R.id.frame_prototype_filter);
            }
            filterFragment.setFilterCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Calls CaseUtils.resetFilterTags on every stop, including when another screen covers this
        // one.
        CaseUtils.resetFilterTags();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPrototypePresenter.detachView();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // onPrepareOptionsMenu runs before each display of the menu, and this check keeps the
        // filter item from being inflated twice.
        if (menu.findItem(R.id.action_filter) == null) {
            getMenuInflater().inflate(R.menu.menu_prototype, menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.action_filter:
                // Without tags the tap triggers a new load instead of opening the drawer; the
                // drawer opens on a later tap once the tags are stored.
                if (!CollectionUtils.isEmpty(mFilterTags)) {
                    mDrawerLayout.openDrawer(mFilterLayout);
                } else {
                    /*no filter tags returned*/
                    mPrototypePresenter.loadPrototypeTags(this);
                }
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void doConfirmCallback(boolean isReset, String filterTagIds) {
        // Receives from the filter fragment's confirm whether it was a reset, plus the selected
        // tag ids, and hands both to the presenter.
        mPrototypePresenter.doFilter(isReset, filterTagIds);
    }

    @Override
    public void onLoadedFilterTagsCallback(List<FilterTag> filterTags) {
        // Replaces any previous tags, for example after a reload started from the menu action.
        mFilterTags = filterTags;
        initFilterFragment();
    }
}
