/*
 * Hosts the case library screen as two pages in a ViewPager under a sliding tab bar: 2D renderings
 * and 3D plans. The toolbar filter and search actions act on whichever tab is current. A filter
 * result is stored per tab and broadcast on EventBus as a RegSuccess with code 5 for 2D or 6 for
 * 3D, which the page fragments listen for. The stored bundle is sent back into the filter screen
 * next time so it can reopen with the earlier choices.
 */
package com.evrinex.talvario.consumer.newhome.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.decorationlibrarys.activity.SearchActivity;
import com.evrinex.talvario.consumer.common.filter.FiltrateActivity;
import com.evrinex.talvario.consumer.constants.ConsumerConstants;
import com.evrinex.talvario.shared.components.common.adapter.CommonStatePagerAdapter;
import com.evrinex.talvario.shared.components.common.entity.RegSuccess;
import com.evrinex.talvario.shared.components.common.uielements.tablayout.SlidingTabLayout;
import com.evrinex.talvario.shared.components.common.uielements.tablayout.listener.OnTabSelectListener;
import com.evrinex.talvario.shared.components.common.utility.UmengUtils;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.evrinex.talvario.shared.framework.fragment.BaseToolbarFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class HomeCaseFragment extends BaseToolbarFragment {

    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    @BindView(R.id.vp_case_container)
    ViewPager mViewPager;
    @BindView(R.id.tab_common)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Tab titles follow the order of the fragments list built in initData, so index 0 is the 2D
     * page and index 1 the 3D page.
     */
    String[] tabItems = {"效果图", "3D方案"};

    /**
     * Latest filter selection per tab, replaced in onActivityResult and passed back to
     * FiltrateActivity when it is reopened.
     */
    private Bundle mFiltrate2DSelect = new Bundle();
    private Bundle mFiltrate3DSelect = new Bundle();


    public static HomeCaseFragment newInstance(boolean canBack) {
        HomeCaseFragment fragment = new HomeCaseFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("canBack", canBack);
        fragment.setArguments(bundle);
        return fragment;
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
        // Defaults to false when the argument is absent, so no up arrow is shown.
        boolean canBack = getArguments().getBoolean("canBack", false);
        setShowHomeUp(canBack);
    }

    @Override
    protected void initData() {
        fragments.clear();
        // The add order fixes the tab positions that showFilter and showSearchPage test with
        // getCurrentTab.
        fragments.add(HomeCase2DFragment.newInstance());
        fragments.add(HomeCase3DFragment.newInstance());
        CommonStatePagerAdapter caseViewPagerAdapter = new CommonStatePagerAdapter(getChildFragmentManager(), fragments, tabItems);
        mViewPager.setAdapter(caseViewPagerAdapter);
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                if(position == 0){
                    UmengUtils.umengCase2DEvent(activity);
                } else {
                    UmengUtils.umengCase3DEvent(activity);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handle = true;
        switch (item.getItemId()) {
            case R.id.menu_toolbar_home_case_filter:
                showFilter();
                break;
            case R.id.menu_toolbar_home_case_search:
                showSearchPage();
                break;
            default:
                // Unhandled menu items fall through to the superclass, and its answer is returned.
                handle = super.onOptionsItemSelected(item);
                break;
        }
        return handle;
    }

    /**
     * 显示筛选项
     */
    private void showFilter() {
        if (mTabLayout.getCurrentTab() == 0) {

            //案例库_2D效果图_点击筛选按钮
            UmengUtils.umengCase2DFilterEvent(activity);

            Intent intent = new Intent(fragments.get(0).getContext(), FiltrateActivity.class);
            // The 2D filter is opened with TYPE 3 and the 3D filter with TYPE 4, each with that
            // tab's earlier selection.
            intent.putExtra("TYPE", 3);

            intent.putExtra("bundle", mFiltrate2DSelect);
            startActivityForResult(intent, ConsumerConstants.REQUEST_CODE_2D_CASE_CODE);

        } else {

            //案例库_3D方案_点击筛选按钮
            UmengUtils.umengCase3DFilterEvent(activity);
            Intent intent = new Intent(fragments.get(0).getContext(), FiltrateActivity.class);
            intent.putExtra("TYPE", 4);

            intent.putExtra("bundle", mFiltrate3DSelect);
            startActivityForResult(intent, ConsumerConstants.REQUEST_CODE_3D_CASE_CODE);

        }
    }


    /**
     * 显示搜索界面
     */
    private void showSearchPage() {
        // The search screen gets 0 from the 2D tab and 1 from the 3D tab.
        if (mTabLayout.getCurrentTab() == 0) {

            //案例库_2D效果图_点击搜索按钮
            UmengUtils.umengCase2DSearchEvent(activity);

            SearchActivity.startActivity(activity, 0);
        } else {

            //案例库_3D方案_点击搜索按钮
            UmengUtils.umengCase3DSearchEvent(activity);
            SearchActivity.startActivity(activity, 1);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code alone picks the tab, 3 for 2D and 7 for 3D; the request code is not
        // checked, and a null data intent is ignored.
        if (resultCode == 3 && data != null) {

            Bundle bundle = data.getExtras();
            mFiltrate2DSelect = bundle;
            EventBus.getDefault().post(new RegSuccess(5, bundle));
        } else if (resultCode == 7 && data != null) {

            Bundle bundle = data.getExtras();
            mFiltrate3DSelect = bundle;
            // HomeCase3DFragment turns this bundle into its tag string and refreshes.
            EventBus.getDefault().post(new RegSuccess(6, bundle));
        }
    }


}
