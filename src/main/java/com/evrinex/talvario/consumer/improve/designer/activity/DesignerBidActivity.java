/*
 * Opens a screen with a tab strip over a pager of three bid fragments. start launches it from any
 * Context. initData sets the toolbar title, adds the three fragments in a fixed order, passes them
 * with mTitles to a state pager adapter, and then links the tab strip to the pager. The title at
 * index i labels the fragment at index i.
 */
package com.evrinex.talvario.consumer.improve.designer.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.improve.adapter.CommonStatePagerAdapter;
import com.evrinex.talvario.consumer.improve.designer.fragment.BidBidingFragment;
import com.evrinex.talvario.consumer.improve.designer.fragment.BidFailureFragment;
import com.evrinex.talvario.consumer.improve.designer.fragment.BidSuccessFragment;
import com.evrinex.talvario.consumer.material.base.AppBaseActivity;
import com.evrinex.talvario.consumer.uielements.tablayout.SlidingTabLayout;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

import java.util.ArrayList;

public class DesignerBidActivity extends AppBaseActivity {
    @BindView(R.id.tab_home_navigate)
    SlidingTabLayout mTlProjectNavigate;
    @BindView(R.id.vp_home_content)
    ViewPager mVpDesignerProject;

    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    /**
     * Titles are matched by index to the fragments added in initData, so both must keep the same
     * count and order.
     */
    private String mTitles[] = {"应标中", "已中标", "未中标"};

    public static void start(Context context) {
        Intent bidIntent = new Intent(context, DesignerBidActivity.class);
        context.startActivity(bidIntent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_designer_bid;
    }

    @Override
    protected void initData() {
        setToolbarTitle(UIUtils.getString(R.string.response_manage));
        mFragments.add(BidBidingFragment.newInstance());
        mFragments.add(BidSuccessFragment.newInstance());
        mFragments.add(BidFailureFragment.newInstance());
        CommonStatePagerAdapter pagerAdapter = new CommonStatePagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
        mVpDesignerProject.setAdapter(pagerAdapter);
        // Linked after setAdapter, so the pager already has its pages when the tab strip is
        // attached.
        mTlProjectNavigate.setViewPager(mVpDesignerProject);
    }
}
