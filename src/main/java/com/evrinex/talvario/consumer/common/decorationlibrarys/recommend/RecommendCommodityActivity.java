/*
 * Activity that shows recommended commodities for a case as tabbed pages. It is started with a
 * case id, asks the server for recommendation categories, and builds one
 * RecommendCommodityFragment per category, passing each the case id and its category id. The
 * fragments sit in a ViewPager linked to sliding tabs. EmptyLayout shows loading and error states,
 * and tapping it reruns the category request. initData must create the fragment list before
 * loadType runs, because loadSuccess adds to it.
 */
package com.evrinex.talvario.consumer.common.decorationlibrarys.recommend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.net.ConsumerHttpManager;
import com.evrinex.talvario.shared.components.common.adapter.CommonStatePagerAdapter;
import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.uielements.tablayout.SlidingTabLayout;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendCommodityActivity extends BaseActivity {
    @BindView(R.id.tv_common_title)
    TextView tvCommonTitle;
    @BindView(R.id.tab_home_navigate)
    SlidingTabLayout tabHomeNavigate;
    @BindView(R.id.vp_recommend_commodity)
    ViewPager vpRecommendCommodity;
    @BindView(R.id.recommend_emptylayout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.content_view)
    LinearLayout mContentView;
    /**
     * This is read from the "caselibraryID" extra and passed on to every fragment under the same
     * key.
     */
    private String caseID;
    private ArrayList<BaseFragment> mFragmentList;
    private CommonStatePagerAdapter mPagerAdapter;
    /**
     * This runs parallel to mFragmentList, so the title at index i labels the fragment at index i.
     */
    private String[] mTitle;
    private List<RecommendTypeBean.DataBean> mListType;
    private RecommendTypeBean mTypeBean = null;

    public static void start(Context context, String caseID) {
        Intent intent = new Intent(context, RecommendCommodityActivity.class);
        // The key must match the one initData reads back.
        intent.putExtra("caselibraryID", caseID);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recommend_commodity;
    }

    @Override
    protected void initView() {
        super.initView();
        tvCommonTitle.setText(getString(R.string.string_recommend_title));
        // Content stays hidden until categories load, and loadSuccess makes it visible.
        mContentView.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Both the error and the empty state retry the same way, by rerunning loadType.
        mEmptyLayout.setOnClickLayoutListener(new EmptyLayout.OnClickLayoutListener() {
            @Override
            public void onError() {
                loadType();
            }

            @Override
            public void onEmpty() {
                loadType();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        caseID = getIntent().getStringExtra("caselibraryID");
        mFragmentList = new ArrayList<>();
        loadType();
    }

    private void loadType() {
        // The loading state ends only in onSuccessful. The failure callbacks replace it with a
        // state layout instead.
        mEmptyLayout.setLoadingStart();
        ConsumerHttpManager.getInstance().getRecommendType(new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                mEmptyLayout.setLoadingEnd();
                if (result != null) {
                    // The message carries the category JSON. An empty message, or a parse
                    // exception, falls through to showFailure.
                    if (!StringUtil.isEmpty(result.getMessage())) {
                        try {
                            mTypeBean = GsonUtil.jsonToBean(result.getMessage(), RecommendTypeBean.class);
                            loadSuccess();
                            // Returning here skips showFailure once parsing has succeeded.
                            return;
                        } catch (Exception ignored) {
                        }
                    }
                    showFailure();
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                showFailure();
            }

            @Override
            public void onNetworkError(String error, int errorCode) {
                showNewWorkError();
            }
        });
    }

    private void showFailure() {
        // This shows the same state layout as showNewWorkError, with the data error text instead
        // of the network error text.
        mEmptyLayout.setStateLayout(4, R.drawable.img_no_network, getString(R.string.string_data_error), getString(R.string.refresh), true);
    }

    private void showNewWorkError() {
        mEmptyLayout.setStateLayout(4, R.drawable.img_no_network, getString(R.string.string_network_error), getString(R.string.refresh), true);
    }

    private void loadSuccess() {
        // Content is shown before the data is checked. With no categories, the pager simply gets
        // no adapter.
        mContentView.setVisibility(View.VISIBLE);
        // 设置分类
        if (mTypeBean != null && mTypeBean.getData() != null) {
            mListType = mTypeBean.getData();
            // For example, three categories give mTitle a length of 3 and add three fragments,
            // each carrying its own category id.
            mTitle = new String[mTypeBean.getData().size()];
            for (int i = 0; i < mTypeBean.getData().size(); i++) {
                mTitle[i] = mTypeBean.getData().get(i).getCategoryName();
                Bundle bundle = new Bundle();
                bundle.putString("caselibraryID", caseID);
                bundle.putString("recommendType", mTypeBean.getData().get(i).getCategoryId());
                RecommendCommodityFragment recommendCommodityFragment = new RecommendCommodityFragment();
                recommendCommodityFragment.setArguments(bundle);
                mFragmentList.add(recommendCommodityFragment);
            }
        }
        // The adapter is built only when there is at least one fragment and titles exist.
        if (mFragmentList.size() > 0 && mTitle != null) {
            mPagerAdapter = new CommonStatePagerAdapter(getSupportFragmentManager(), mFragmentList, mTitle);
            vpRecommendCommodity.setAdapter(mPagerAdapter);
            // The ViewPager keeps up to two pages on each side of the current one alive, so
            // switching to a nearby tab does not rebuild its fragment view.
            vpRecommendCommodity.setOffscreenPageLimit(2);
            // The tabs are attached only after the pager has its adapter.
            tabHomeNavigate.setViewPager(vpRecommendCommodity);
        }
    }

}
