/*
 * Hosts a toolbar over two tabbed case lists in a ViewPager: tab 0 with HomeCase2DFragment and tab
 * 1 with HomeCase3DFragment. The filter and search menu items open the screen that belongs to the
 * current tab. Filter results return through onActivityResult, which keeps the chosen filter so
 * the filter screen can reopen with its previous indexes. It also posts a RegSuccess event for the
 * matching list fragment to reload.
 */
package com.evrinex.talvario.consumer.improve.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.home.decorationlibrarys.activity.Search3DActivity;
import com.evrinex.talvario.consumer.home.decorationlibrarys.activity.SearchActivity;
import com.evrinex.talvario.consumer.home.decorationlibrarys.entity.FiltrateContentBean;
import com.evrinex.talvario.consumer.improve.adapter.CommonStatePagerAdapter;
import com.evrinex.talvario.consumer.improve.filter.Filtrate3DActivity;
import com.evrinex.talvario.consumer.improve.filter.FiltrateActivity;
import com.evrinex.talvario.consumer.material.base.BaseToolbarFragment;
import com.evrinex.talvario.consumer.uielements.tablayout.SlidingTabLayout;
import com.evrinex.talvario.shared.components.common.entity.RegSuccess;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class HomeCaseFragment extends BaseToolbarFragment {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tab_common)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.vp_case_container)
    ViewPager mViewPager;

    /**
     * The order here sets the tab order and must match tabItems: 0 is the 2D list and 1 is the 3D
     * list.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    /**
     * The last filter chosen for each tab, used only to preset the indexes when its filter screen
     * reopens.
     */
    private FiltrateContentBean filtrateContentBean;
    private FiltrateContentBean filtrate3DContentBean;
    String[] tabItems = {"效果图", "3D方案"};

    public static HomeCaseFragment newInstance(boolean canBack) {
        HomeCaseFragment uhf = new HomeCaseFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("canBack", canBack);
        uhf.setArguments(bundle);
        return uhf;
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
        // Defaults to false when the argument is absent, so no up button is shown.
        boolean canBack = getArguments().getBoolean("canBack", false);
        setShowHomeUp(canBack);
    }

    @Override
    protected void initData() {
        // Cleared first so a repeated initData does not add the two pages twice.
        fragments.clear();
        fragments.add(HomeCase2DFragment.newInstance());
        fragments.add(HomeCase3DFragment.newInstance());
        CommonStatePagerAdapter caseViewPagerAdapter =
                new CommonStatePagerAdapter(getChildFragmentManager(),fragments,tabItems);
        mViewPager.setAdapter(caseViewPagerAdapter);
        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.menu_toolbar_home_case_filter:
                //筛选
                showFilter();
                handled = true;
                break;
            case R.id.menu_toolbar_home_case_search:
                //搜索
                showSearchPage();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    private void showFilter() {
        // Tab 0 opens the 2D filter, and tab 1 opens the 3D one. Area, house and style indexes
        // fall back to 0 until a filter has been chosen.
        if(mTabLayout.getCurrentTab() == 0){
            FiltrateActivity.startForResult(activity,1,
                    (filtrateContentBean == null ? 0 : filtrateContentBean.getAreaIndex())
                    , (filtrateContentBean == null ? 0 : filtrateContentBean.getHouseIndex())
                    ,(filtrateContentBean == null ? 0 : filtrateContentBean.getStyleIndex())
                    ,3);
        }else{
            Intent intent = new Intent(activity, Filtrate3DActivity.class);
            intent.putExtra("TYPE", 1);
            intent.putExtra("areaIdex", (filtrate3DContentBean == null ? 0 : filtrate3DContentBean.getAreaIndex()));
            intent.putExtra("housingIdex", (filtrate3DContentBean == null ? 0 : filtrate3DContentBean.getHouseIndex()));
            intent.putExtra("styleIdex", (filtrate3DContentBean == null ? 0 : filtrate3DContentBean.getStyleIndex()));
            // Started from this fragment with request code 4. onActivityResult dispatches on
            // result code only, not on this request code.
            startActivityForResult(intent, 4);
        }
    }


    private void showSearchPage() {
        if(mTabLayout.getCurrentTab() == 0) {
            Intent intent = new Intent(activity, SearchActivity.class);
            startActivity(intent);
        }else{
            Intent intent = new Intent(activity, Search3DActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent inIntent) {
        super.onActivityResult(requestCode, resultCode, inIntent);
        // Result 147 holds a 2D filter and is forwarded as code 5. Result 152 holds a 3D filter
        // and is forwarded as code 6, which HomeCase3DFragment handles. The whole extras bundle is
        // passed on so receivers can read "contentBean".
        if (resultCode == 147 && inIntent != null) {
            Bundle extras = inIntent.getExtras();
            this.filtrateContentBean = (FiltrateContentBean) extras.getSerializable("contentBean");
            EventBus.getDefault().post(new RegSuccess(5, extras));
        } else if (resultCode == 152 && inIntent != null) {
            Bundle extras = inIntent.getExtras();
            this.filtrate3DContentBean = (FiltrateContentBean) extras.getSerializable("contentBean");
            EventBus.getDefault().post(new RegSuccess(6, extras));
        }
    }
}
