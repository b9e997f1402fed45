/*
 * Hosts the fitting-room home screen: it builds the views, asks a FittingRoomPresenter for the
 * home data, and on success fills an optional banner and the vertical group list. Results and
 * errors come back through the FittingRoomView callbacks. These also stop the pull-to-refresh
 * spinner and switch the EmptyLayout between loading, error and content states. mSampleList is the
 * list handed to FittingRoomAdapter, so it is cleared and refilled in place before a new adapter
 * is set. The banner's auto-scroll follows the fragment's resume, pause and hidden state.
 */
package com.talvario.malllib.fittingroom.home;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.entity.Banner;
import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.utility.H5JumpUtils;
import com.evrinex.talvario.shared.components.common.utility.ScreenUtil;
import com.evrinex.talvario.shared.framework.fragment.BaseToolbarFragment;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.talvario.malllib.R;
import com.talvario.malllib.materialhome.ui.ConvenientBanner;
import com.talvario.malllib.materialhome.ui.LocalImageHolderView;

import java.util.ArrayList;
import java.util.List;

public class FittingRoomFragment extends BaseToolbarFragment implements OnItemClickListener, FittingRoomView {

    /**
     * Shared by reference with FittingRoomAdapter. Banner clicks index into mBannerList, so that
     * list must stay in step with the pages handed to the banner view.
     */
    private List<FittingRoomHomeBean.SampleListBean> mSampleList = new ArrayList<>();
    private List<Banner> mBannerList = new ArrayList<>();

    /**
     * Latest successful response; only non-null results are stored here.
     */
    private FittingRoomHomeBean mBean;

    private TextView mFittingRoomTitle;
    private RecyclerView mPullListView;
    private FittingRoomAdapter mAdapter;

    private SwipeRefreshLayout mRefreshLayout;
    private EmptyLayout mEmptyLayout;
    private ConvenientBanner mBannerView;

    private FittingRoomPresenter mPresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_fitting_room;
    }
    @Override
    protected void initView() {
        super.initView();
        mFittingRoomTitle = rootView.findViewById(R.id.tv_common_title);
        mPullListView = (RecyclerView) rootView.findViewById(R.id.pull_listview);
        mRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.fitting_refresh_layout);
        mEmptyLayout = rootView.findViewById(R.id.fitting_room_home_empty);
        mBannerView = rootView.findViewById(R.id.fitting_room_banner_view);

        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity,
                R.color.colorPrimary));
        mFittingRoomTitle.setText("家装试衣间");

        LinearLayoutManager mFittingRoomListTypeLayoutManager = new LinearLayoutManager(activity);
        mFittingRoomListTypeLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mPullListView.setLayoutManager(mFittingRoomListTypeLayoutManager);
        mPullListView.setNestedScrollingEnabled(false);

    }
    @Override
    protected void initListener() {
        super.initListener();
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The null checks guard listeners that fire before initData has assigned the
                // presenter. Pull-to-refresh calls loadFittingRoomHomeData, while the error retry
                // below and the first load call getFittingRoomHomeData.
                if (mPresenter != null) {
                    mPresenter.loadFittingRoomHomeData();
                }
            }
        });

        mEmptyLayout.setOnClickLayoutListener(new EmptyLayout.OnClickLayoutListener() {
            @Override
            public void onError() {
                if (mPresenter != null) {
                    mPresenter.getFittingRoomHomeData();
                }
            }

            @Override
            public void onEmpty() {

            }
        });

    }
    @Override
    protected void initData() {
        super.initData();
        // The presenter receives this fragment as its view, so its results arrive in
        // loadDataSuccess and the show/hide methods below.
        mPresenter = new FittingRoomPresenter(this);
        mPresenter.getFittingRoomHomeData();
    }

    @Override
    public void loadDataSuccess(FittingRoomHomeBean result) {
        // The spinner is stopped on every outcome. A null result is shown as the generic data
        // error, which also hides the list.
        mRefreshLayout.setRefreshing(false);
        if (result != null) {
            mBean = result;
            mPullListView.setVisibility(View.VISIBLE);
            setShowData();
        } else {
            showError(getString(R.string.string_data_error));
        }
    }

    /**
     * 设置首页数据
     */
    private void setShowData() {
        setBannerData();
        // The group list is replaced only when the response has at least one group; an empty or
        // missing list leaves the previous groups in place. A new adapter is still created each
        // time, which rebuilds every row.
        if (null != mBean.getSampleList() && mBean.getSampleList().size() > 0) {
            mSampleList.clear();
            mSampleList.addAll(mBean.getSampleList());
        }
        mAdapter = new FittingRoomAdapter(activity, mSampleList);
        mPullListView.setAdapter(mAdapter);
    }

    /**
     * 设置banner数据
     */
    private void setBannerData() {
        int screenWidth = ScreenUtil.screenWidth;
        // Banner height is one third of the screen width, e.g. 1080 / 3.0 = 360px.
        int pictureHeight = (int) (screenWidth / 3.0);

        mBannerList.clear();
        mBannerList.addAll(mBean.getBanner());
        // With no banners the view is hidden. Otherwise it gets explicit screen-wide LinearLayout
        // params and this fragment as its click listener.
        if (mBannerList.size() > 0) {
            mBannerView.setVisibility(View.VISIBLE);
            mBannerView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, pictureHeight));
            mBannerView.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return new LocalImageHolderView();
                }

            }, mBannerList).setOnItemClickListener(this);
        } else {
            mBannerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int position) {

        // The position indexes mBannerList, which holds the same items that were passed to
        // setPages.
        Banner banner = mBannerList.get(position);
        H5JumpUtils.start(activity, banner,position,"fitting_room_banner");

    }

    @Override
    public void showNewWorkError() {
        mRefreshLayout.setRefreshing(false);
        // A network error does not change the list's visibility, unlike showError, which hides it.
        mEmptyLayout.setStateLayout(4,
                R.drawable.img_no_network,
                getString(R.string.string_network_error),
                getString(R.string.refresh), true);
    }

    @Override
    public void showError(String error) {
        mRefreshLayout.setRefreshing(false);
        mPullListView.setVisibility(View.GONE);
        mEmptyLayout.setStateLayout(4,
                R.drawable.ic_no_data,
                error,
                getString(R.string.refresh), true);
    }

    @Override
    public void showLoading() {
        // The swipe spinner is stopped here and in hideLoading, so the EmptyLayout indicator is
        // the only one that shows progress.
        if (mRefreshLayout != null){
            mRefreshLayout.setRefreshing(false);
        }
        mEmptyLayout.setLoadingStart();
    }

    @Override
    public void hideLoading() {
        if (mRefreshLayout != null){
            mRefreshLayout.setRefreshing(false);
        }
        mEmptyLayout.setLoadingEnd();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll runs only while the fragment is resumed and not hidden. onHiddenChanged
        // covers show/hide switches, which do not trigger onPause or onResume.
        mBannerView.setCanLoop(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        mBannerView.setCanLoop(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mBannerView.setCanLoop(false);
        }else {
            mBannerView.setCanLoop(true);
        }
    }

}
