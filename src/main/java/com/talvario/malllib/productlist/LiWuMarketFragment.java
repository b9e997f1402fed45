/*
 * Shows a market screen as one RecyclerView: a header row with a paging banner, a header row with
 * a category grid, and then product rows. initView finds the list views, configures the layout,
 * builds the adapters and headers, and then asks the presenter to start. The presenter later
 * pushes data back through refreshListView, showEmptyView or showNetworkError. A banner tap opens
 * that entry through H5JumpUtils, and a category tap goes to the presenter for navigation and to
 * analytics. The presenter is handed in via setPresenter and released in onDestroyView.
 */
package com.talvario.malllib.productlist;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evrinex.talvario.shared.components.common.entity.Banner;
import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.evrinex.talvario.shared.components.common.uielements.HeaderAndFooterWrapper;
import com.evrinex.talvario.shared.components.common.uielements.InnerGridView;
import com.evrinex.talvario.shared.components.common.utility.DensityUtils;
import com.evrinex.talvario.shared.components.common.utility.H5JumpUtils;
import com.evrinex.talvario.shared.components.common.utility.UmengUtils;
import com.evrinex.talvario.shared.framework.fragment.BaseToolbarFragment;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.talvario.malllib.R;
import com.talvario.malllib.materialhome.adapter.MaterialListViewAdapter;
import com.talvario.malllib.materialhome.ui.ConvenientBanner;
import com.talvario.malllib.materialhome.ui.LocalImageHolderView;
import com.talvario.malllib.productlist.adapter.MetalsGridAdapter;
import com.talvario.malllib.productlist.contract.MetalsListContract;
import com.talvario.malllib.productlist.entity.MetalsData;

import java.util.ArrayList;
import java.util.List;

public class LiWuMarketFragment extends BaseToolbarFragment implements OnItemClickListener, MetalsGridAdapter.OnCategoryClickListener,
        MetalsListContract.View {
    private static final String TAG = LiWuMarketFragment.class.getSimpleName();
    /**
     * The category grid and the banner live in inflated header layouts, not in rootView, so these
     * fields are only set once initHeaderAndFooter has run.
     */
    InnerGridView mBrandsGridView;
    RecyclerView mMetalsListView;
    EmptyView mEmptyView;
    ConvenientBanner mBannerView;
    private MetalsListContract.Presenter mPresenter;
    private MetalsGridAdapter mGridAdapter;
    private MaterialListViewAdapter mListAdapter;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * Holds the banner list last passed to updateNewBanner. onItemClick indexes it by page
     * position, so it must be the same list that was handed to the banner pages.
     */
    private List<Banner> mBanner;

    /**
     * Creates the fragment with an empty argument bundle, and nothing is read from that bundle
     * here.
     */
    public static LiWuMarketFragment newInstance() {
        Bundle args = new Bundle();
        LiWuMarketFragment fragment = new LiWuMarketFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_super_market;
    }

    @Override
    public void setPresenter(MetalsListContract.Presenter Presenter) {
        mPresenter = Presenter;
    }

    @Override
    protected void initView() {
        mMetalsListView = (RecyclerView) rootView.findViewById(R.id.rcy_metals_list);
        mEmptyView = (EmptyView) rootView.findViewById(R.id.empty_metals);

        // Order matters here. initRcy gives the list its layout manager, initHeaderAndFooter
        // attaches the adapter to the list found above, and start runs last so that delivered data
        // lands in adapters that already exist.
        initRcy();
        initHeaderAndFooter();

        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    private void initHeaderAndFooter() {
        // Product rows start empty and are filled by refreshListView. The wrapper wraps this
        // adapter so that its header rows come before the products.
        mListAdapter = new MaterialListViewAdapter(getActivity(), new ArrayList<com.talvario.malllib.materialhome.entity.MaterialsEsports>(0), 1);
        mGridAdapter = new MetalsGridAdapter(getActivity(), new ArrayList<MetalsData.CategoryBean>(0), this);
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mListAdapter);

        // Both layouts are inflated with no parent because they become header rows of the wrapper,
        // not children of rootView.
        View bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_market_banner, null);
        View categoryView = LayoutInflater.from(getActivity()).inflate(R.layout.item_market_category, null);

        mBannerView = (ConvenientBanner) bannerView.findViewById(R.id.rv_metals_banner);
        mBrandsGridView = (InnerGridView) categoryView.findViewById(R.id.grid_metals_brands);

        mMetalsListView.setAdapter(mHeaderAndFooterWrapper);
        mBrandsGridView.setAdapter(mGridAdapter);

        // Headers appear in the order they are added: the banner first, then the category grid.
        mHeaderAndFooterWrapper.addHeaderView(bannerView);
        mHeaderAndFooterWrapper.addHeaderView(categoryView);
    }

    @Override
    public void refreshListView(MetalsData metalsData) {
        mEmptyView.setVisibility(View.GONE);
        // The three steps run in order inside one try. Any exception, for example a failed cast of
        // the category list to ArrayList, is only logged and the later steps are skipped, so the
        // screen can end up showing part of the data.
        try {
            updateNewBanner(metalsData.banner);
            mGridAdapter.setListData((ArrayList<MetalsData.CategoryBean>) metalsData.category);
            mListAdapter.setList(metalsData.products);
        } catch (Exception e) {
            Log.e(TAG, "数据异常");
        }
    }

    @Override
    public void onCategoryClick(MetalsData.CategoryBean category) {
        if (mPresenter != null){
            mPresenter.navigateCategoryList(category);
        }

        // Analytics is reported for every category tap, even when no presenter is set.
        UmengUtils.reportSuperMarket(getActivity(), category.categoryId, category.categoryName);
    }

    @Override
    public void onItemClick(int position) {
        // position is an index into the list given to setPages in updateNewBanner.
        Banner banner =mBanner.get(position);
        H5JumpUtils.start(activity, banner,position,"liwumarket_category_banner");
    }

    @Override
    public void showEmptyView() {
        mEmptyView.showEmptyView();
    }

    @Override
    public void showNetworkError() {
        mEmptyView.showNetworkErrorView(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                // Retry shows the loading state and reruns the presenter's full start load.
                showLoading();
                if (mPresenter != null) {
                    mPresenter.start();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching makes the presenter drop its view reference, so network callbacks that arrive
        // later no longer touch this fragment.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    private void updateNewBanner(List<Banner> bannerList) {
        this.mBanner = bannerList;
        // The banner height is one third of the screen width; for example, a width of 1080 px
        // gives 1080 / 3.0 = 360 px high.
        int width = DensityUtils.getScreenWidth(getActivity());
        mBannerView.setLayoutParams(new LinearLayout.LayoutParams(width, (int) (width/ 3.0)));

        // Each page is rendered by a new LocalImageHolderView, and page clicks come back to
        // onItemClick in this fragment.
        mBannerView.setPages(
                new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }
                }, bannerList)
                .setOnItemClickListener(this);
    }

    /**
     * 设置recyclerview
     */
    private void initRcy() {
        // Sets a fixed size and a vertical linear layout. This runs before initHeaderAndFooter
        // attaches the adapter.
        mMetalsListView.setHasFixedSize(true);
        // 设置item动画
        mMetalsListView.setItemAnimator(new DefaultItemAnimator());
        mMetalsListView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }
}
