/*
 * Shows two DesignerCaseFragment pages in a ViewPager with a sliding tab strip. Page 0 is built
 * with false and page 1 with true. CommonStatePagerAdapter pairs each fragment with the title at
 * the same index of tabItems. The views must already be bound before initData runs, since it uses
 * both of them.
 */
package com.evrinex.talvario.consumer.newhome.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.newhome.fragment.DesignerCaseFragment;
import com.evrinex.talvario.shared.components.common.adapter.CommonStatePagerAdapter;
import com.evrinex.talvario.shared.components.common.uielements.tablayout.SlidingTabLayout;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

import java.util.ArrayList;

public class MyHomeCaseActivity extends BaseActivity {


    @BindView(R.id.vp_home_content)
    ViewPager mViewPager;
    @BindView(R.id.tab_common)
    SlidingTabLayout mTabLayout;

    /**
     * Must stay the same length and order as tabItems, because titles are matched to pages by
     * index.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private String[] tabItems = {"效果图", "3D方案"};

    public static void start(Context context) {
        Intent intent = new Intent(context, MyHomeCaseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_new_homecase;
    }

    @Override
    protected void initData() {
        // Clearing first keeps exactly two pages if initData runs again.
        fragments.clear();
        fragments.add(DesignerCaseFragment.newInstance(false));
        fragments.add(DesignerCaseFragment.newInstance(true));

        CommonStatePagerAdapter caseViewPagerAdapter = new CommonStatePagerAdapter(getSupportFragmentManager(), fragments, tabItems);
        mViewPager.setAdapter(caseViewPagerAdapter);
        // The adapter is attached before the tab strip is linked, so the strip can read the page
        // titles.
        mTabLayout.setViewPager(mViewPager);
    }
}
