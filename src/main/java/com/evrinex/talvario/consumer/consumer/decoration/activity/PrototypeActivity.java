/*
 * Hosts the prototype list fragment next to a locked drawer that holds a filter fragment. initView
 * finds or adds the list fragment, connects a PrototypePresenter to it, and asks the presenter to
 * load filter tags, passing this activity as the callback. When onLoadedFilterTagsCallback
 * delivers tags, they are stored and the filter fragment is built or replaced from them. The
 * filter menu action opens the drawer once tags exist and otherwise requests them again.
 * Confirming in the filter fragment passes the chosen ids to the presenter, and the selected tags
 * in FilterTagHelper are cleared whenever the activity stops.
 */
package com.evrinex.talvario.consumer.consumer.decoration.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.consumer.decoration.presenter.PrototypeContract;
import com.evrinex.talvario.consumer.consumer.decoration.presenter.PrototypePresenter;
import com.evrinex.talvario.consumer.consumer.decoration.entity.FilterTag;
import com.evrinex.talvario.consumer.consumer.decoration.fragment.FilterFragment;
import com.evrinex.talvario.consumer.consumer.decoration.fragment.PrototypeFragment;
import com.evrinex.talvario.consumer.consumer.decoration.dialogs.FilterTagHelper;
import com.evrinex.talvario.shared.components.common.uielements.commentview.utils.ActivityUtils;
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

import java.util.List;

/**
 * 原型库 原型清单页面
 */
@Route(path = "/home/prototypeactivity")
public class PrototypeActivity extends BaseActivity implements FilterFragment.ConfirmCallback,PrototypeContract.FilterTagsCallback{

    public static void start(Context context) {
        Intent intent = new Intent(context, PrototypeActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.frame_prototype_filter)
    FrameLayout mFilterLayout;

    private PrototypePresenter mPrototypePresenter;

    /**
     * Null until the presenter's first callback; while it is null or empty, the filter action
     * reloads the tags instead of opening the drawer.
     */
    private List<FilterTag> mFilterTags;

    private PrototypeFragment mPrototypeFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_prototype;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle(UIUtils.getString(R.string.title_prototype));
        // Locked closed so it cannot be swiped open; it appears only through openDrawer in the
        // filter action.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // A fragment the manager already holds in the container is reused, so a second copy is not
        // added on top of it.
        mPrototypeFragment = (PrototypeFragment) getSupportFragmentManager().findFragmentById(R.id.frame_prototype_content);

        try {
            if (mPrototypeFragment == null) {
                mPrototypeFragment = PrototypeFragment.newInstance();
                if (getSupportFragmentManager() != null){
                    ActivityUtils.addFragmentToActivity(
                            getSupportFragmentManager(), mPrototypeFragment, R.id.frame_prototype_content);
                }
            }


            // The presenter receives this activity and the list fragment; later filter
            // confirmations reach the list through applyFilter.
            mPrototypePresenter = new PrototypePresenter(this, mPrototypeFragment);

            // Because this activity is the callback, onLoadedFilterTagsCallback receives the tags
            // and builds the filter fragment.
            mPrototypePresenter.loadFilterTags(this);


        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void initFilterFragment() {

        // The filter fragment is always built from the current mFilterTags; an existing one is
        // replaced.
        FilterFragment filterFragment = (FilterFragment) getSupportFragmentManager().findFragmentById(R.id.frame_prototype_filter);

        try {
            if (filterFragment == null) {
                // Create the fragment
                filterFragment = FilterFragment.newInstance(mFilterTags);
                ActivityUtils.addFragmentToActivity(
                        getSupportFragmentManager(), filterFragment, R.id.frame_prototype_filter);
            } else {
                // Building a new instance from the current list is how the drawer picks up a
                // reloaded set of tags.
                filterFragment = FilterFragment.newInstance(mFilterTags);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frame_prototype_filter, filterFragment).commit();
            }
            // The callback is set on the new instance in both branches, so confirm events always
            // reach doConfirmCallback.
            filterFragment.setCallback(this);
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    protected void onStop() {
        super.onStop();
        // 重置标签组
        FilterTagHelper.clearSelectedTags();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPrototypePresenter.detachView();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Cleared before inflating, so the filter item is not added again each time the menu is
        // prepared.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_prototype, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {

            case R.id.action_filter:
                // Covers a first load that failed or returned no tags. The reload does not open
                // the drawer; the next tap does, once tags have arrived.
                if (CollectionUtils.isEmpty(mFilterTags)) {
                    mPrototypePresenter.loadFilterTags(this);
                } else {
                    mDrawerLayout.openDrawer(mFilterLayout);
                }
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Passes the confirmed filter conditions to the presenter.
     *
     * @param isReset      whether the filter was reset
     * @param filterTagIds selected filter tag ids
     */
    @Override
    public void doConfirmCallback(boolean isReset, String filterTagIds) {
        mPrototypePresenter.applyFilter(isReset, filterTagIds);
    }

    @Override
    public void onLoadedFilterTagsCallback(List<FilterTag> filterTags) {
        // Each load replaces the stored list and rebuilds the filter fragment from it.
        mFilterTags = filterTags;
        initFilterFragment();
    }

    /** This screen has no search bar, so there is nothing to hide. */
    public void hideSearchBar() {
    }
}
