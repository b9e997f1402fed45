/*
 * Hosts case lists in a ViewPager with sliding tabs and a toolbar menu for filter and search. The
 * arguments choose the pages: is3D with isTab gives only CaseListFragment, tab mode without is3D
 * gives only CaseLibraryFragment, and otherwise both appear with the 3D list first. Filter opens
 * FiltrateActivity with the last selection for that kind. onActivityResult keeps the returned
 * extras and posts them on EventBus as FilterField 5 for 2D or 6 for 3D, so the list fragments
 * apply them. Filter and search pick 3D or 2D from the mode flags or from the current tab index.
 */
package com.evrinex.talvario.consumer.newhome.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.decorationlibrarys.activity.SearchActivity;
import com.evrinex.talvario.consumer.common.filter.FiltrateActivity;
import com.evrinex.talvario.consumer.constants.ConsumerConstants;
import com.evrinex.talvario.consumer.newhome.entity.FilterField;
import com.evrinex.talvario.shared.components.common.adapter.CommonStatePagerAdapter;
import com.evrinex.talvario.shared.components.common.uielements.tablayout.SlidingTabLayout;
import com.evrinex.talvario.shared.components.common.utility.UmengUtils;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.evrinex.talvario.shared.framework.fragment.BaseToolbarFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/*
 * 2D案例和3D案例Tab页Fragment
 */
public class CaseTabFragment extends BaseToolbarFragment {
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private boolean is3D;
    private boolean isTabMode;
    /**
     * The default two titles match the order of the two-page layout; initData replaces them with a
     * single title in tab mode.
     */
    String[] titles = new String[]{"3D案例", "效果图"};
    /**
     * Last filter selections, sent back into FiltrateActivity so it reopens with the earlier
     * choices; they are replaced only by a non-null result.
     */
    private Bundle filter2DBundle = new Bundle();
    private Bundle filter3DBundle = new Bundle();

    /**
     * The three flags are stored as arguments and read back in initView, so they survive fragment
     * recreation.
     */
    public static CaseTabFragment newInstance(boolean canBack, boolean is3D, boolean isTab) {
        CaseTabFragment tabFragment = new CaseTabFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("canBack", canBack);
        bundle.putBoolean("is3D", is3D);
        bundle.putBoolean("isTab", isTab);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_case;
    }


    @Override
    protected int getMenuResId() {
        return R.menu.menu_toolbar_home_case;
    }

    @Override
    protected void initView() {
        super.initView();
        viewPager = (ViewPager) getView().findViewById(R.id.vp_case_container);
        tabLayout = (SlidingTabLayout) getView().findViewById(R.id.tab_common);
        Toolbar toolbar = (Toolbar) getView().findViewById(R.id.toolbar);
        is3D = getArguments().getBoolean("is3D", false);
        isTabMode = getArguments().getBoolean("isTab", false);
        // canBack only decides whether the toolbar shows the home-up button.
        setShowHomeUp(getArguments().getBoolean("canBack", false));
    }

    @Override
    protected void initData() {
        fragments.clear();
        if (is3D && isTabMode) {
            fragments.add(CaseListFragment.newInstance());
            titles = new String[]{"3D案例"};
            // A single tab needs no indicator, so it is hidden and the selected text color is
            // fixed.
            tabLayout.setIndicatorHeight(0);
            tabLayout.setTextSelectColor(ContextCompat.getColor(activity, R.color.c_2D2D34));
        } else if (!is3D && isTabMode) {
            fragments.add(CaseLibraryFragment.newInstance());
            titles = new String[]{"效果图"};
            tabLayout.setIndicatorHeight(0);
            tabLayout.setTextSelectColor(ContextCompat.getColor(activity, R.color.c_2D2D34));
        } else {
            fragments.add(CaseListFragment.newInstance());
            fragments.add(CaseLibraryFragment.newInstance());
        }
        // fragments and titles must match in length and order, since the adapter pairs them by
        // index.
        CommonStatePagerAdapter statePagerAdapter = new CommonStatePagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(statePagerAdapter);
        tabLayout.setViewPager(viewPager);
    }

    //  Options item
    //--------------------------------------------------------

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reports the selection to the GrowingIO agent before it is handled, and the result
        // afterwards.
        VdsAgent.onOptionsItemSelected(this, item);
        boolean result;
        switch (item.getItemId()) {
            case R.id.menu_toolbar_home_case_filter:
                onFilterClick();
                result = true;
                break;
            case R.id.menu_toolbar_home_case_search:
                onSearchClick();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        VdsAgent.handleClickResult(new Boolean(result));
        return result;
    }

    // Open filter page.
    private void onFilterClick() {
        // In tab mode the is3D flag decides; otherwise tab 0 means 3D, because initData puts
        // CaseListFragment first.
        if (isTabMode && is3D) {
            openFilter3D();
        } else if (isTabMode && !is3D) {
            openFilter2D();
        } else if (tabLayout.getCurrentTab() == 0) {
            openFilter3D();
        } else {
            openFilter2D();
        }
    }

    // Open 3d filter
    private void openFilter3D() {
        UmengUtils.umengCase3DFilterEvent(activity);
        // Uses the first page's context; fragments is never empty once initData has run.
        Intent intent = new Intent(fragments.get(0).getContext(), FiltrateActivity.class);
        // TYPE 4 marks the 3D filter, paired with the 3D request code, just as TYPE 3 goes with
        // the 2D one.
        intent.putExtra("TYPE", 4);
        intent.putExtra("bundle", filter3DBundle);
        startActivityForResult(intent, ConsumerConstants.REQUEST_CODE_3D_CASE_CODE);
    }

    // Open 2d filter.
    private void openFilter2D() {
        UmengUtils.umengCase2DFilterEvent(activity);
        Intent intent = new Intent(fragments.get(0).getContext(), FiltrateActivity.class);
        intent.putExtra("TYPE", 3);// 标记选择效果图标签
        intent.putExtra("bundle", filter2DBundle);
        startActivityForResult(intent, ConsumerConstants.REQUEST_CODE_2D_CASE_CODE);
    }

    // Open Search page.
    private void onSearchClick() {
        if (isTabMode && is3D) {
            UmengUtils.umengCase3DSearchEvent(activity);
            // Search gets 1 for 3D cases and 0 for 2D, in both the tab-mode and the two-tab
            // branches.
            SearchActivity.startActivity(activity, 1);
        } else if (isTabMode && !is3D) {
            UmengUtils.umengCase2DSearchEvent(activity);
            SearchActivity.startActivity(activity, 0);
        } else if (tabLayout.getCurrentTab() == 0) {
            UmengUtils.umengCase3DSearchEvent(activity);
            SearchActivity.startActivity(activity, 1);
        } else {
            UmengUtils.umengCase2DSearchEvent(activity);
            SearchActivity.startActivity(activity, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The kind is chosen by result code, not request code: 3 stores and posts the 2D bundle as
        // event 5, 7 stores and posts the 3D one as event 6. The whole extras bundle becomes the
        // new filter.
        if (resultCode == 3 && data != null) {
            filter2DBundle = data.getExtras();
            EventBus.getDefault().post(new FilterField(5, filter2DBundle));
        } else if (resultCode == 7 && data != null) {
            filter3DBundle = data.getExtras();
            EventBus.getDefault().post(new FilterField(6, filter3DBundle));
        }
    }
}
