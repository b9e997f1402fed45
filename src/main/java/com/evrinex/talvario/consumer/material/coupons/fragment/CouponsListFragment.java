/*
 * Shows one tab's coupons, loaded through CouponListPresenter into a SwipeRecyclerView, with an
 * EmptyLayout for the loading, empty and error states. In browse mode it pages with offset and
 * limit: refresh resets offset to zero, load more advances it by limit while the server's total
 * exceeds the items shown, and an error steps it back one page. In selection mode it loads the
 * coupons for a pending order in one unpaged list. Tapping an unchecked coupon returns its text
 * and id to the hosting activity and finishes it, while tapping a checked one only unchecks it.
 */
package com.evrinex.talvario.consumer.material.coupons.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.commitorder.activity.SelectCouponActivity;
import com.evrinex.talvario.consumer.material.coupons.adapter.CouponsListAdapter;
import com.evrinex.talvario.consumer.material.coupons.entity.CouponBean;
import com.evrinex.talvario.consumer.material.coupons.entity.CouponsBean;
import com.evrinex.talvario.consumer.material.coupons.presenter.CouponListPresenter;
import com.evrinex.talvario.consumer.material.coupons.view.CouponListView;
import com.evrinex.talvario.consumer.utils.ToastUtil;
import com.evrinex.talvario.consumer.view.EmptyLayout;
import com.evrinex.talvario.consumer.view.HintDialog;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CouponsListFragment extends BaseFragment implements CouponListView, RefreshLoadMoreListener {

    @BindView(R.id.coupon_refresh_list)
    SwipeRecyclerView mCouponListView;
    @BindView(R.id.coupon_empty_layout)
    EmptyLayout mCouponEmptyLayout;
    private CouponsListAdapter couponsListAdapter;
    /**
     * Collects items across pages; the adapter is built on this same list, so it is changed in
     * place and then the adapter is notified.
     */
    private List<CouponBean> mCouponsList = new ArrayList<>();
    private HintDialog mHintDialog;
    private String mCouponType;
    private boolean isSelectCoupon = false;
    private String pendingOrderId;
    private String pendingSubOrderId;
    private String mCouponID;
    private String mCouponString;
    private CouponListPresenter mPresenter;
    /**
     * Static, so one value is shared by every instance of this fragment across all tabs; it is
     * sent back as is_select to say whether a coupon stays chosen.
     */
    private static boolean isChecked = true;
    /**
     * Browse-mode paging window: offset is the index of the first item requested and limit the
     * page size, so the third page is asked for with offset 20 and limit 10.
     */
    private int offset = 0;
    private int limit = 10;

    /**
     * Last response received, kept so onLoadMore can compare its total count with the number of
     * items already held.
     */
    private CouponsBean mCouponsBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_coupons_list;
    }

    @Override
    protected void initView() {
        super.initView();
        mCouponListView.initDefaultRecyclerView();
        // The list stays hidden behind the loading state until a non-empty result arrives.
        mCouponListView.setVisibility(View.GONE);
        mCouponEmptyLayout.setLoadingStart();
        if (isSelectCoupon) {
            mCouponListView.setLoadMoreEnable(false);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            isSelectCoupon = bundle.getBoolean("is_select_coupon");
            if (isSelectCoupon) {
                pendingOrderId = bundle.getString("pendingOrderId");
                pendingSubOrderId = bundle.getString("pendingSubOrderId");
                mCouponID = bundle.getString("select_coupon_id");
                mCouponString = bundle.getString("select_coupon_string");
                // Each selection-mode tab starts by treating the existing choice as kept.
                isChecked = true;
            }
            mCouponType = bundle.getString("coupon_type_item");
        }
        // Without a coupon type no presenter is created, so later retry and refresh do nothing and
        // only the error state shows.
        if (!StringUtils.isEmpty(mCouponType)) {
            mPresenter = new CouponListPresenter(this);
            if (isSelectCoupon) {
                // Both order ids are needed to ask for the coupons usable on that order; if either
                // is missing, the data error is shown instead.
                if (!StringUtils.isEmpty(pendingOrderId) && !StringUtils.isEmpty(pendingSubOrderId)) {
                    mPresenter.loadSelectCouponList(mCouponType, pendingOrderId, pendingSubOrderId);
                } else {
                    showError(getString(R.string.string_data_error));
                }
            } else {
                mPresenter.loadCouponList(mCouponType, offset, limit);
            }
        } else {
            showError(getString(R.string.string_data_error));
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mCouponListView.setRefreshLoadMoreListener(this);
        mCouponEmptyLayout.setOnClickLayoutListener(new EmptyLayout.OnClickLayoutListener() {
            @Override
            public void onError() {
                // Retry repeats the first load for the current mode; browse mode restarts at
                // offset zero so the result replaces the list.
                if (mPresenter != null) {
                    mCouponListView.setVisibility(View.GONE);
                    if (isSelectCoupon) {
                        if (!StringUtils.isEmpty(pendingOrderId) && !StringUtils.isEmpty(pendingSubOrderId)) {
                            mPresenter.loadSelectCouponList(mCouponType, pendingOrderId, pendingSubOrderId);
                        } else {
                            showError(getString(R.string.string_data_error));
                        }
                    } else {
                        offset = 0;
                        mPresenter.loadCouponList(mCouponType, offset, limit);
                    }
                }
            }

            @Override
            public void onEmpty() {

            }
        });

        // When hosted by SelectCouponActivity, the back action returns the current choice as the
        // result. If the user unchecked a coupon, the text becomes the no-coupon string while the
        // old id is still sent, with is_select false.
        if (activity instanceof SelectCouponActivity) {
            SelectCouponActivity selectCouponActivity = (SelectCouponActivity) activity;
            selectCouponActivity.setOnBackListener(new SelectCouponActivity.OnBackListener() {
                @Override
                public void onBack() {
                    if (!isChecked) {
                        mCouponString = getString(R.string.string_commit_order_coupon_nomal);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("select_coupon_string", mCouponString);
                    intent.putExtra("select_coupon_id", mCouponID);
                    intent.putExtra("is_select", isChecked);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            });
        }
    }

    @Override
    public void loadCouponSuccess(CouponsBean couponsBean) {
        // Stops the pull-to-refresh indicator whatever the result.
        mCouponListView.setRefreshing(false);
        mCouponsBean = couponsBean;
        if (couponsBean != null) {
            // A non-empty page: a first page at offset 0 replaces the held items, and a later page
            // is appended to them.
            if (couponsBean != null && couponsBean.getList().size() > 0) {
                if (offset <= 0) {
                    mCouponsList.clear();
                }
                mCouponsList.addAll(couponsBean.getList());
                mCouponListView.setVisibility(View.VISIBLE);
                // The adapter and its click listener are created once, on the first non-empty
                // result; later results only notify it.
                if (couponsListAdapter == null) {
                    couponsListAdapter = new CouponsListAdapter(activity, mCouponsList, mCouponType, isSelectCoupon);
                    mCouponListView.setAdapter(couponsListAdapter);
                    couponsListAdapter.setOnItemClickListener(new CouponsListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Taps act only in selection mode. A checked coupon is cleared and the
                            // screen stays open; any other coupon is returned with its display
                            // text, its id and is_select true, and the activity finishes.
                            if (isSelectCoupon) {
                                if (mCouponsList.get(position).isChecked()) {
                                    mCouponsList.get(position).setChecked(false);
                                    isChecked = false;
                                    if (couponsListAdapter != null) {
                                        couponsListAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    isChecked = true;
                                    Intent intent = new Intent();
                                    intent.putExtra("select_coupon_string", mCouponsList.get(position).getShowContent());
                                    intent.putExtra("select_coupon_id", mCouponsList.get(position).getCouponId());
                                    intent.putExtra("is_select", isChecked);
                                    activity.setResult(Activity.RESULT_OK, intent);
                                    activity.finish();
                                }

                            }
                        }

                        @Override
                        public void showCouponRule(String detail) {
                            // No dialog is shown while the activity is closing or when the coupon
                            // has no rule text; one HintDialog is created and reused for later
                            // taps.
                            if (!activity.isFinishing() && !StringUtils.isEmpty(detail)) {
                                if (mHintDialog == null) {
                                    mHintDialog = HintDialog.getInstance();
                                }
                                mHintDialog.setTitle("规则说明")
                                        .setMessage(detail)
                                        .show(getChildFragmentManager(), "CouponsFragment");
                            }
                        }
                    });
                } else {
                    couponsListAdapter.notifyDataSetChanged();
                }
            } else {
                // A result with no items shows the empty state for this coupon type, unless it is
                // a later page and earlier items are already shown.
                if (offset > 0 && mCouponsList.size() > 0) {
                    mCouponListView.setLoadMoreEnable(false);
                } else {
                    showEmpty();
                }
            }
        } else {
            // A null response keeps any items already shown and reports the error with a toast;
            // with nothing shown, the error state replaces the list.
            if (mCouponsList.size() > 0) {
                ToastUtil.showCentertoast(getString(R.string.toast_data_error));
            } else {
                showError(getString(R.string.string_data_error));
            }

        }
    }

    @Override
    public void showLoading() {
        mCouponEmptyLayout.setLoadingStart();
    }

    @Override
    public void hideLoading() {
        mCouponEmptyLayout.setLoadingEnd();
    }

    @Override
    public void showError(String error) {
        mCouponListView.setRefreshing(false);
        // Undoes the offset step of a failed load more, so the next try asks for the same page
        // again; offset 20 falls back to 10.
        if (offset > 0) {
            offset -= limit;
        }
        mCouponListView.setVisibility(View.GONE);
        mCouponEmptyLayout.setStateLayout(4, R.drawable.ic_no_data, error, getString(R.string.refresh), true);
    }

    @Override
    public void showEmpty() {
        mCouponListView.setRefreshing(false);
        // showEmpty follows a load, and loads start only with a non-empty type, so mCouponType is
        // set here. Type "1" gets its own image and message, and every other type gets the general
        // no-coupons message.
        if (mCouponType.equals("1")) {
            mCouponListView.setVisibility(View.GONE);
            mCouponEmptyLayout.setStateLayout(4, R.drawable.icon_coupons_no, getString(R.string.coupons_no_enable), getString(R.string.refresh), false);
        } else {
            mCouponListView.setVisibility(View.GONE);
            mCouponEmptyLayout.setStateLayout(4, R.drawable.icon_coupons_nomal, getString(R.string.coupons_no), getString(R.string.refresh), false);
        }

    }

    @Override
    public void showNewWorkError() {
        mCouponListView.setRefreshing(false);
        // Rolls back the page like showError, but leaves the list's visibility unchanged.
        if (offset > 0) {
            offset -= limit;
        }
        mCouponEmptyLayout.setStateLayout(4, R.drawable.img_no_network, getString(R.string.string_network_error), getString(R.string.refresh), true);
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at the first page; browse mode also turns load more back on,
        // since reaching the end of the list may have turned it off.
        offset = 0;

        if (mPresenter != null) {
            if (isSelectCoupon) {
                mPresenter.refreshSelectCouponList(mCouponType, pendingOrderId, pendingSubOrderId);
            } else {
                mCouponListView.setLoadMoreEnable(true);
                mPresenter.refreshCouponList(mCouponType, offset, limit);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // More pages are asked for only while the server's total exceeds the items held: with a
        // total of 25 and 20 shown, offset goes from 10 to 20, but with a total of 20 and 20
        // shown, load more is turned off.
        if (mCouponsBean != null && mCouponsBean.getTotalCount() > mCouponsList.size()) {
            offset += limit;
            if (mPresenter != null) {
                mPresenter.refreshCouponList(mCouponType, offset, limit);
            }
        } else {
            mCouponListView.setLoadMoreEnable(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter exists only if a coupon type was given, so there is nothing to detach
        // otherwise.
        if (mPresenter != null) {
            mPresenter.detachView(this);
        }
    }
}
