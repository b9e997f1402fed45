/*
 * Loads and shows coupons of one type. It works either as a paged list or, in select mode, as the
 * single full list of coupons offered for a pending order. The arguments read in initData pick the
 * mode. A presenter fetches the data and calls back into loadCouponSuccess, showError, showEmpty
 * or showNewWorkError, which switch between the list and an EmptyLayout state view. offset and
 * limit track paging: load-more adds limit before requesting, and the error callbacks subtract it
 * again. In select mode, tapping an unchecked coupon returns its id and text to the host Activity
 * and finishes it; the SelectCouponActivity back handler returns the current selection instead.
 */
package com.talvario.malllib.coupons.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.uielements.HintDialog;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.talvario.malllib.R;
import com.talvario.malllib.commitorder.activity.SelectCouponActivity;
import com.talvario.malllib.coupons.adapter.CouponsListAdapter;
import com.talvario.malllib.coupons.entity.CouponBean;
import com.talvario.malllib.coupons.entity.CouponsBean;
import com.talvario.malllib.coupons.presenter.CouponListPresenter;
import com.talvario.malllib.coupons.view.CouponListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description  优惠券列表
 */

public class CouponsListFragment extends BaseFragment implements RefreshLoadMoreListener, CouponListView {
    private SwipeRecyclerView mCouponListView;
    private CouponsListAdapter couponsListAdapter;
    /**
     * The adapter holds this same list, so it is only ever cleared or appended to in place and
     * never replaced.
     */
    private List<CouponBean> mCouponsList = new ArrayList<>();
    private CouponListPresenter mPresenter;
    private String mCouponType;
    private String pendingOrderId, pendingSubOrderId;
    private CouponsBean mCouponsBean;
    private EmptyLayout mCouponEmptyLayout;
    private HintDialog mHintDialog;
    private boolean isSelectCoupon;

    /**
     * Because it is static, one value is shared by every instance of this class. It is set true on
     * each select-mode initData and on selecting a coupon, and set false when a checked coupon is
     * tapped again.
     */
    private static boolean isChecked = true;

    private String mCouponString;
    private String mCouponID;

    /**
     * offset is the start index of the last requested page, and limit is the page size. For
     * example, two load-more calls move offset from 0 to 20.
     */
    private int offset = 0, limit = 10;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_coupons_list;
    }

    @Override
    protected void initView() {
        super.initView();
        mCouponListView = (SwipeRecyclerView) rootView.findViewById(R.id.coupon_refresh_list);
        mCouponEmptyLayout = (EmptyLayout) rootView.findViewById(R.id.coupon_empty_layout);
        mCouponListView.initDefaultRecyclerView();
        mCouponListView.setVisibility(View.GONE);
        // The list stays hidden and the loading state shows until the first presenter callback.
        mCouponEmptyLayout.setLoadingStart();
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
                isChecked = true;
            }
            mCouponType = bundle.getString("coupon_type_item");
        }
        // Select mode fetches the whole list in one request, so load-more is off.
        mCouponListView.setLoadMoreEnable(!isSelectCoupon);
        // The adapter is built only once, so a repeated initData reuses the adapter bound to the
        // same list.
        if (couponsListAdapter == null) {
            couponsListAdapter = new CouponsListAdapter(activity, mCouponsList, mCouponType, isSelectCoupon);
            mCouponListView.setAdapter(couponsListAdapter);
        }

        // Without a type no presenter is created. Retry, refresh and load-more all check
        // mPresenter, so they then do nothing.
        if (!StringUtils.isEmpty(mCouponType)) {
            mPresenter = new CouponListPresenter(this);
            if (isSelectCoupon) {
                // Both order ids are required; if either is missing, the data-error state is shown
                // and no request is made.
                if (!StringUtils.isEmpty(pendingOrderId) && !StringUtils.isEmpty(pendingSubOrderId)) {
                    mPresenter.loadSelectCouponList(mCouponType, pendingOrderId, pendingSubOrderId);
                } else {
                    showError(getString(R.string.string_data_error));
                }
            } else {
                // The first load always starts at offset 0.
                mPresenter.loadCouponList(mCouponType, offset, limit);
            }
        } else {
            showError(getString(R.string.string_data_error));
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        initAdapterListener();
        mCouponListView.setRefreshLoadMoreListener(this);
        mCouponEmptyLayout.setOnClickLayoutListener(new EmptyLayout.OnClickLayoutListener() {
            @Override
            public void onError() {
                // Retry works only if initData created a presenter.
                if (mPresenter != null) {
                    mCouponListView.setVisibility(View.GONE);
                    if (isSelectCoupon) {
                        if (!StringUtils.isEmpty(pendingOrderId) && !StringUtils.isEmpty(pendingSubOrderId)) {
                            mPresenter.loadSelectCouponList(mCouponType, pendingOrderId, pendingSubOrderId);
                        } else {
                            showError(getString(R.string.string_data_error));
                        }
                    } else {
                        // Retry outside select mode restarts from the first page.
                        offset = 0;
                        mPresenter.loadCouponList(mCouponType, offset, limit);
                    }
                }
            }

            @Override
            public void onEmpty() {

            }
        });

        // The back handler is registered only when the host is a SelectCouponActivity.
        if (activity instanceof SelectCouponActivity) {
            ((SelectCouponActivity) activity).setOnBackListener(new SelectCouponActivity.OnBackListener() {
                @Override
                public void onBack() {
                    // After a coupon has been unselected, the returned text becomes the default
                    // no-coupon string. The id extra still holds the value from the arguments, and
                    // is_select carries false.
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

    private void initAdapterListener() {
        if (couponsListAdapter != null) {
            couponsListAdapter.setOnItemClickListener(new CouponsListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // 选择优惠券
                    if (mCouponsList != null && mCouponsList.size() - 1 >= position) {

                        if (isSelectCoupon) {
                            // Tapping a checked coupon unchecks it and stays on the page. Tapping
                            // an unchecked one returns it at once as the result.
                            if (mCouponsList.get(position).isChecked()) {
                                // 取消选择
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
                }

                @Override
                public void showCouponRule(String string) {
                    // No dialog is shown while the activity is finishing or when the rule text is
                    // empty.
                    if (!activity.isFinishing() && !StringUtils.isEmpty(string)) {
                        if (mHintDialog == null) {
                            // One dialog instance is kept per fragment and reused with a new title
                            // and message each time.
                            mHintDialog = HintDialog.getInstance();
                        }
                        HintDialog dialog = mHintDialog.setTitle("规则说明").setMessage(string);
                        FragmentManager childFragmentManager = getChildFragmentManager();
                        dialog.show(childFragmentManager, "CouponsFragment");
                        // The dialog show is reported to the instrumentation library when its
                        // class check matches.
                        if (VdsAgent.isRightClass("com/evrinex/talvario/shared/components/common/uielements/HintDialog",
                                "show", "(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V",
                                "android/support/v4/app/DialogFragment")) {
                            VdsAgent.showDialogFragment((DialogFragment) dialog, childFragmentManager,
                                    "CouponsFragment");
                        }
                    }
                }
            });
        }
    }

    /**
     * 加载优惠券 成功
     *
     * @param couponsBean
     */
    @Override
    public void loadCouponSuccess(CouponsBean couponsBean) {
        mCouponListView.complete();
        mCouponsBean = couponsBean;
        if (couponsBean != null) {
            // For a non-empty page, offset 0 replaces the list contents and any later offset
            // appends to them.
            if (couponsBean != null && couponsBean.getList().size() > 0) {

                if (offset <= 0) {
                    mCouponsList.clear();
                }
                mCouponsList.addAll(couponsBean.getList());
                mCouponListView.setVisibility(View.VISIBLE);
                if (couponsListAdapter != null) {
                    couponsListAdapter.notifyDataSetChanged();
                } else {
                    couponsListAdapter = new CouponsListAdapter(activity, mCouponsList, mCouponType, isSelectCoupon);
                    mCouponListView.setAdapter(couponsListAdapter);
                    initAdapterListener();
                }
                // Load-more stops once the held count reaches the total. For example, with a total
                // of 23 and limit 10, pages at offsets 0, 10 and 20 give 10+10+3 = 23, so it stops
                // after the third page.
                if (mCouponsBean != null && mCouponsList.size() >= mCouponsBean.getTotalCount()) {
                    mCouponListView.setLoadMoreEnable(false);
                    mCouponListView.onNoMore(null);
                }
            } else if (offset > 0 && mCouponsList.size() > 0) {
                // An empty later page keeps the items already shown and only stops load-more.
                mCouponListView.setLoadMoreEnable(false);
            } else {
                showEmpty();
            }
        } else {
            // A null result only shows a toast if items are already on screen; otherwise the whole
            // view turns to the error state.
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
    public void showError(String errorMsg) {
        mCouponListView.setRefreshing(false);
        // Undoes the step taken by onLoadMore so a retry asks for the same page again; for
        // example, offset 20 becomes 10. At 0 it stays 0.
        if (offset > 0) {
            offset -= limit;
        }
        mCouponListView.setVisibility(View.GONE);
        mCouponEmptyLayout.setStateLayout(4, R.drawable.ic_no_data, errorMsg, getString(R.string.refresh), true);
    }

    @Override
    public void showEmpty() {
        mCouponListView.setRefreshing(false);
        // Reached only with a non-empty type, because initData never requests without one. Type
        // "1" gets its own empty image and text.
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
        if (offset > 0) {
            offset -= limit;
        }
        // Unlike showError, this leaves the list's visibility unchanged.
        mCouponEmptyLayout.setStateLayout(4, R.drawable.img_no_network, getString(R.string.string_network_error), getString(R.string.refresh), true);
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at the first page; in select mode it fetches the whole list again.
        offset = 0;
        if (mPresenter != null) {
            if (isSelectCoupon) {
                mPresenter.refreshSelectCouponList(mCouponType, pendingOrderId, pendingSubOrderId);
            } else {
                // Turns back on the load-more that an earlier final page switched off.
                mCouponListView.setLoadMoreEnable(true);
                mPresenter.refreshCouponList(mCouponType, offset, limit);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // The offset advances before the request; showError and showNewWorkError roll it back if
        // the request fails.
        offset = offset + limit;
        if (mPresenter != null) {
            mPresenter.refreshCouponList(mCouponType, offset, limit);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Detaches this fragment from the presenter as it is destroyed.
            mPresenter.detachView(this);
        }
    }
}
