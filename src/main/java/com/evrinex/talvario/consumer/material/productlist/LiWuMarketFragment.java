/*
 * Displays the market page as a RecyclerView whose header holds a banner carousel and a category
 * grid, followed by the product list. initView sets up the RecyclerView, builds the adapters and
 * header views, then asks the presenter to start. The presenter later calls back refreshListView,
 * showEmptyView or showNetworkError. Category clicks go to the presenter for navigation, banner
 * clicks go to H5JumpUtils, and onDestroyView detaches the presenter so later network callbacks no
 * longer reach this fragment.
 */
package com.evrinex.talvario.consumer.material.productlist;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.base.BaseToolbarFragment;
import com.evrinex.talvario.consumer.material.base.EmptyView;
import com.evrinex.talvario.consumer.material.goodsinfo.utils.UmengUtils;
import com.evrinex.talvario.consumer.material.materialhome.adapter.MaterialListViewAdapter;
import com.evrinex.talvario.consumer.material.materialhome.entity.Banner;
import com.evrinex.talvario.consumer.material.materialhome.ui.ConvenientBanner;
import com.evrinex.talvario.consumer.material.materialhome.ui.LocalImageHolderView;
import com.evrinex.talvario.consumer.material.productlist.adapter.MetalsGridAdapter;
import com.evrinex.talvario.consumer.material.productlist.contract.MetalsListContract;
import com.evrinex.talvario.consumer.material.productlist.entity.MetalsData;
import com.evrinex.talvario.consumer.utils.H5JumpUtils;
import com.evrinex.talvario.consumer.view.HeaderAndFooterWrapper;
import com.evrinex.talvario.consumer.view.InnerGridView;
import com.evrinex.talvario.shared.components.improve.utils.DensityUtils;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.netease.nim.uikit.common.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class LiWuMarketFragment extends BaseToolbarFragment implements MetalsListContract.View, OnItemClickListener
        , MetalsGridAdapter.OnCategoryClickListener {
    private static final String TAG = LiWuMarketFragment.class.getSimpleName();
    @BindView(R.id.rcy_metals_list)
    RecyclerView mMetalsListView;
    @BindView(R.id.empty_metals)
    EmptyView mEmptyView;

    /**
     * These two are not bound by annotation; initHeaderAndFooter finds them inside the inflated
     * header layouts.
     */
    InnerGridView mBrandsGridView;
    ConvenientBanner mBannerView;

    private MaterialListViewAdapter mListAdapter;
    private MetalsGridAdapter mGridAdapter;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private MetalsListContract.Presenter mPresenter;
    /**
     * Banners currently shown; set in updateNewBanner so onItemClick can map a position back to
     * its Banner.
     */
    private List<Banner> mBanner;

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
    public void setPresenter(MetalsListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void initView() {
        initRcy();
        initHeaderAndFooter();
        // Null when no presenter has called setPresenter yet, in which case nothing is loaded
        // here.
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    /**
     * adapter 的初始化
     */
    private void initHeaderAndFooter() {
        mListAdapter = new MaterialListViewAdapter(getActivity(), new ArrayList<>(0));
        mGridAdapter = new MetalsGridAdapter(getActivity(), new ArrayList<MetalsData.CategoryBean>(0), this);
        // The list adapter is wrapped so the banner and category views can sit above the products.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mListAdapter);

        View bannerLayout = LayoutInflater.from(getActivity()).inflate(R.layout.item_market_banner, null);
        View categoryLayout = LayoutInflater.from(getActivity()).inflate(R.layout.item_market_category, null);
        mBannerView = (ConvenientBanner) bannerLayout.findViewById(R.id.rv_metals_banner);
        mBrandsGridView = (InnerGridView) categoryLayout.findViewById(R.id.grid_metals_brands);

        mMetalsListView.setAdapter(mHeaderAndFooterWrapper);
        mBrandsGridView.setAdapter(mGridAdapter);

        // The banner is added before the category grid, so it appears first at the top.
        mHeaderAndFooterWrapper.addHeaderView(bannerLayout);
        mHeaderAndFooterWrapper.addHeaderView(categoryLayout);
    }

    /**
     * 刷新列表
     *
     * @param date
     */
    @Override
    public void refreshListView(MetalsData date) {
        // The empty view is hidden before any data is checked, so it stays hidden even if the
        // update below fails.
        mEmptyView.setVisibility(View.GONE);
        // All three steps share one try block. A failure in an earlier step, such as a null field
        // or a category list that is not an ArrayList, skips the later ones and is only logged.
        try {

            updateNewBanner(date.banner);
            mGridAdapter.setListData((ArrayList) date.category);
            mListAdapter.setList(date.products);
        } catch (Exception e) {
            LogUtil.e(TAG, "数据异常");
        }
    }

    /**
     * 品牌item的点击事件
     *
     * @param categoryBean
     */
    @Override
    public void onCategoryClick(MetalsData.CategoryBean categoryBean) {
        if (mPresenter != null) {
            mPresenter.navigateCategoryList(categoryBean);
        }
        // 友盟统计
        UmengUtils.reportSuperMarket(getActivity(), categoryBean);
    }

    /**
     * banner点击监听
     *
     * @param position
     */
    @Override
    public void onItemClick(int position) {
        // mBanner is set in updateNewBanner before the same list is handed to the banner view, so
        // click positions index that list.
        Banner banner = mBanner.get(position);
        H5JumpUtils.start(activity,banner,position);
    }

    @Override
    public void showEmptyView() {
        mEmptyView.showEmptyView();
    }

    @Override
    public void showNetworkError() {
        mEmptyView.showNetworkErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry shows loading again and reruns the presenter's start, which in
                // MarketPresenter repeats the request.
                showLoading();
                if (mPresenter != null) {
                    mPresenter.start();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After detachView the presenter's callbacks see a null view and stop, so no views of a
        // destroyed fragment are touched.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /**
     * 设置新的banner
     *
     * @param bannerList
     */
    private void updateNewBanner(List<Banner> bannerList) {
        this.mBanner = bannerList;
        int IMG_WIDTH = DensityUtils.getScreenWidth(getActivity());
        double IMG_RATIO = 3.0;
        // Height is a third of the screen width: for example, a 1080-pixel-wide screen gives 1080
        // / 3.0 = 360 pixels.
        int IMG_HEIGHT = (int) (IMG_WIDTH / IMG_RATIO);
        mBannerView.setLayoutParams(new LinearLayout.LayoutParams(IMG_WIDTH, IMG_HEIGHT));
        // Each page gets a new LocalImageHolderView, and page clicks come back to onItemClick.
        mBannerView.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new LocalImageHolderView();
            }
        }, bannerList).setOnItemClickListener(this);
    }

    /**
     * 初始化列表
     */
    private void initRcy() {
        mMetalsListView.setHasFixedSize(true);
        mMetalsListView.setItemAnimator(new DefaultItemAnimator());
        // The constructor without an orientation gives a vertical list.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mMetalsListView.setLayoutManager(manager);

    }
}
