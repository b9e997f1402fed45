/*
 * Shows the details of one refund order. `start` passes a refund order id, `initData` reads it
 * back and asks `RefundOrderDetailsPresenter` to load it, and the presenter answers through the
 * `RefundOrderDetailsView` callbacks (loading, data, error, network error). `showData` keeps the
 * bean in `mDetailsBean`, and the confirm and call click handlers read that field later.
 * `checkStatus` sets the status banner, which controls are visible and the amount title from the
 * bean's process status. The presenter is detached in `onDestroy`.
 */
package com.talvario.malllib.refund.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.uielements.NoScrollListView;
import com.evrinex.talvario.shared.components.common.utility.CashUtils;
import com.evrinex.talvario.shared.components.common.utility.DialogHelper;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.malllib.refund.adapter.RefundOrderDetailsAdapter;
import com.talvario.malllib.refund.entity.RefundOrderDetailsBean;
import com.talvario.malllib.refund.presenter.RefundOrderDetailsPresenter;
import com.talvario.malllib.refund.view.RefundOrderDetailsView;
import com.talvario.malllib.utils.Constants;

public class RefundOrderDetailsActivity extends BaseActivity implements RefundOrderDetailsView {

    @BindView(com.talvario.malllib.R.id.app_bar)
    Toolbar toolbar;

    @BindView(R.id.tv_decoration_fund)
    TextView tvCommonTitle;
    @BindView(R.id.tv_total_name)
    TextView mTvRefundOrderDetailsName;
    @BindView(R.id.tv_commoit_num)
    RelativeLayout mRefundOrderCallBusiness;

    @BindView(R.id.tv_project_number)
    EmptyLayout mEmptyLayout;
    /**
     * Hidden in `initView` and shown only in `showData`, so the error or loading state is all that
     * appears until data arrives.
     */
    @BindView(com.talvario.malllib.R.id.progressBar)
    LinearLayout refundOrderDetailsLayout;
    @BindView(com.talvario.malllib.R.id.fl_container)
    TextView tvRefundAmountDetailsOrderid;
    @BindView(com.talvario.malllib.R.id.fragment_material_home)
    TextView tvRefundAmountDetailsOrdertime;
    @BindView(R.id.data_error_page)
    TextView tvRefundAmountDetailsOrderamount;
    @BindView(R.id.root_view)
    TextView tvRefundOrderDetailsStatus;
    @BindView(R.id.bt_commit_order)
    TextView tvRefundOrderDetailsAmount;
    @BindView(R.id.tv_total_amount)
    NoScrollListView refundOrderDetailsListview;
    @BindView(R.id.sv_detail)
    TextView tvRefundOrderDetailsText;
    @BindView(R.id.commoit_order_layout)
    LinearLayout refundOrderDetailsAmountLayout;
    @BindView(R.id.commodity_list)
    TextView tvRefundOrderDetailsAmountTitle;

    @BindView(R.id.ll_project_number)
    TextView tvRefundOrderOk;
    @BindView(R.id.ll_total_money)
    TextView tvRefuseText;
    @BindView(R.id.comment_list)
    ScrollView mRefundOrderScrolView;
    @BindView(R.id.commoit_empty_layout)
    TextView mTvRefundOrderPhone;
    @BindView(R.id.comment_empty)
    LinearLayout mRefundState;

    /**
     * Replaced on every `showData` call, so a reload shows the newly loaded list.
     */
    private RefundOrderDetailsAdapter mAdapter;
    private RefundOrderDetailsPresenter mPresenter;
    /**
     * Read from the "refundOrderID" extra in `initData`; the retry and confirm handlers reuse it.
     */
    private String orderID;
    /**
     * Null until `showData` runs; the confirm and call-business click handlers read it when
     * tapped.
     */
    private RefundOrderDetailsBean mDetailsBean;

    /**
     * The extra key must match the one `initData` reads, otherwise the screen opens straight into
     * the error state.
     */
    public static void start(Context context, String refundOrderID) {
        Intent intent = new Intent(context, RefundOrderDetailsActivity.class);
        intent.putExtra("refundOrderID", refundOrderID);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return com.talvario.malllib.R.layout.activity_refund_order_details;
    }

    @Override
    protected void initView() {
        super.initView();
        tvCommonTitle.setText(getString(com.talvario.malllib.R.string.string_refund_details_title));
        refundOrderDetailsListview.setFocusable(false);
        // The details container starts hidden; `showData` makes it visible.
        refundOrderDetailsLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // A retry from the error state reloads the same `orderID`; the empty-state callback does
        // nothing.
        mEmptyLayout.setOnClickLayoutListener(new EmptyLayout.OnClickLayoutListener() {
            @Override
            public void onError() {
                mPresenter.loadData(orderID);
            }

            @Override
            public void onEmpty() {

            }
        });

        tvRefundOrderOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String showTip;
                // A refund type of 1 selects the confirm-refund tip; any other value selects the
                // only-refund tip.
                if (1 == mDetailsBean.getRefundType()) {
                    showTip = getString(com.talvario.malllib.R.string.string_confirm_refund_tip);
                } else {
                    showTip = getString(com.talvario.malllib.R.string.string_confirm_only_refund_tip);
                }
                // The dialog's listener sends `confirmRefundOrder` with the current `orderID`, and
                // it skips the call if no presenter has been created.
                DialogHelper.getConfirmDialog(mContext, showTip,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (mPresenter != null) {
                                    mPresenter.confirmRefundOrder(orderID);
                                }
                            }
                        }).show();

            }
        });

        mRefundOrderCallBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null or empty contact mobile the tap does nothing. Otherwise
                // `ACTION_DIAL` opens the dialer with the number filled in, without placing the
                // call.
                if (!TextUtils.isEmpty(mDetailsBean.getContactMobile())) {
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mDetailsBean.getContactMobile()));
                    mContext.startActivity(dialIntent);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing or empty id skips the network load and goes straight to the error state.
        orderID = getIntent().getStringExtra("refundOrderID");
        // The presenter is built with this activity as its view, so its results come back through
        // the view methods below.
        mPresenter = new RefundOrderDetailsPresenter(this);
        if (!TextUtils.isEmpty(orderID)) {
            mPresenter.loadData(orderID);
        } else {
            showError(getString(com.talvario.malllib.R.string.string_data_error));
        }
    }

    @Override
    public void showLoading() {
        // Loading feedback is drawn by `EmptyLayout` rather than a separate progress view.
        mEmptyLayout.setLoadingStart();
    }

    @Override
    public void hideLoading() {
        mEmptyLayout.setLoadingEnd();
    }

    @Override
    public void showData(RefundOrderDetailsBean refundOrderDetailsBean) {
        refundOrderDetailsLayout.setVisibility(View.VISIBLE);
        // Stored before `checkStatus`, which reads the status and refuse reason from this field.
        mDetailsBean = refundOrderDetailsBean;
        checkStatus();
        // An empty brand name is shown as a blank string instead of null.
        mTvRefundOrderDetailsName.setText(!TextUtils.isEmpty(mDetailsBean.getBrandName()) ?mDetailsBean.getBrandName() : "");
        // The headline amount uses the reality return amount; the labelled line below uses the
        // return amount.
        tvRefundOrderDetailsAmount.setText(CashUtils.formatMoney(mContext, mDetailsBean.getRealityReturnAmount()));
        // Falls back to the no-business-phone text when no contact mobile is given.
        mTvRefundOrderPhone.setText(!TextUtils.isEmpty(mDetailsBean.getContactMobile()) ? mDetailsBean.getContactMobile() : mContext.getString(com.talvario.malllib.R.string.string_no_business_phone));
        // The order id and create time are appended raw after their labels, with no formatting.
        tvRefundAmountDetailsOrderid.setText(getString(com.talvario.malllib.R.string.string_refund_details_order_id) + mDetailsBean.getOrderId());
        tvRefundAmountDetailsOrdertime.setText(getString(com.talvario.malllib.R.string.string_refund_details_apply_time) + mDetailsBean.getCreateTime());
        tvRefundAmountDetailsOrderamount.setText(getString(com.talvario.malllib.R.string.refund_details_amount) + CashUtils.formatMoney(mContext, mDetailsBean.getReturnAmount()));
        tvRefundOrderDetailsText.setText(mDetailsBean.getReturnReason());
        mAdapter = new RefundOrderDetailsAdapter(mContext, refundOrderDetailsBean.getDetailList());
        refundOrderDetailsListview.setAdapter(mAdapter);
    }

    @Override
    public void showNetWorkError() {
        // Network failures show the no-network image with a refresh label. `showError` uses the
        // same first argument but a no-data image and the caller's message.
        mEmptyLayout.setStateLayout(4, com.talvario.malllib.R.drawable.img_no_network,
                getString(com.talvario.malllib.R.string.string_network_error), getString(com.talvario.malllib.R.string.refresh), true);
    }

    /**
     * Each case sets the same six things: banner background, status text, confirm-button
     * visibility, refuse-text visibility, amount-layout visibility and amount title. Only
     * `REFUND_ORDER_AGREE` shows the confirm button. `ING` and `CANCEL` title the amount as the
     * refund amount; `AGREE` and `FINISH` use the actual amount. Any other status is treated as a
     * rejection.
     */
    private void checkStatus() {
        switch (mDetailsBean.getProcessStatus()) {
            case Constants.REFUND_ORDER_ING:
                mRefundState.setBackground(getResources().getDrawable(com.talvario.malllib.R.drawable.bg_order_details_refund_ing));
                tvRefundOrderDetailsStatus.setText(getResources().getString(com.talvario.malllib.R.string.string_order_refunding));
                tvRefundOrderOk.setVisibility(View.GONE);
                tvRefuseText.setVisibility(View.GONE);
                refundOrderDetailsAmountLayout.setVisibility(View.VISIBLE);
                tvRefundOrderDetailsAmountTitle.setText(getString(com.talvario.malllib.R.string.refund_details_amount));
                break;
            case Constants.REFUND_ORDER_CANCEL:
                mRefundState.setBackground(getResources().getDrawable(com.talvario.malllib.R.drawable.bg_order_details_refund_refuse));
                tvRefundOrderDetailsStatus.setText(getResources().getString(com.talvario.malllib.R.string.string_order_refund_close));
                tvRefundOrderOk.setVisibility(View.GONE);
                tvRefuseText.setVisibility(View.GONE);
                refundOrderDetailsAmountLayout.setVisibility(View.VISIBLE);
                tvRefundOrderDetailsAmountTitle.setText(getString(com.talvario.malllib.R.string.refund_details_amount));
                break;
            case Constants.REFUND_ORDER_AGREE:
                mRefundState.setBackground(getResources().getDrawable(com.talvario.malllib.R.drawable.bg_order_details_refund_agree));
                tvRefundOrderDetailsStatus.setText(getResources().getString(com.talvario.malllib.R.string.string_order_refund_agree));
                tvRefundOrderOk.setVisibility(View.VISIBLE);
                tvRefuseText.setVisibility(View.GONE);
                refundOrderDetailsAmountLayout.setVisibility(View.VISIBLE);
                tvRefundOrderDetailsAmountTitle.setText(getString(com.talvario.malllib.R.string.refund_details_actual_amount));
                break;
            case Constants.REFUND_ORDER_FINISH:
                mRefundState.setBackground(getResources().getDrawable(com.talvario.malllib.R.drawable.bg_order_details_refund_finish));
                tvRefundOrderDetailsStatus.setText(getResources().getString(com.talvario.malllib.R.string.string_order_refund_success));
                tvRefundOrderOk.setVisibility(View.GONE);
                tvRefuseText.setVisibility(View.GONE);
                refundOrderDetailsAmountLayout.setVisibility(View.VISIBLE);
                tvRefundOrderDetailsAmountTitle.setText(getString(com.talvario.malllib.R.string.refund_details_actual_amount));
                break;
            // The rejection case hides the amount block and shows the refuse text instead.
            default:
                mRefundState.setBackground(getResources().getDrawable(com.talvario.malllib.R.drawable.bg_order_details_refund_refuse));
                tvRefundOrderDetailsStatus.setText(getResources().getString(com.talvario.malllib.R.string.string_order_refund_reject));
                tvRefundOrderOk.setVisibility(View.GONE);
                tvRefuseText.setVisibility(View.VISIBLE);
                refundOrderDetailsAmountLayout.setVisibility(View.GONE);
                // A non-empty refuse reason is appended after the label; otherwise the label is
                // shown alone.
                if (!TextUtils.isEmpty(mDetailsBean.getRefuseReason())) {
                    tvRefuseText.setText(getString(com.talvario.malllib.R.string.string_refund_details_refus_text) + mDetailsBean.getRefuseReason());
                } else {
                    tvRefuseText.setText(getString(com.talvario.malllib.R.string.string_refund_details_refus_text));
                }

                break;
        }
    }

    @Override
    public void showError(String errorMessage) {
        // Also used by `initData` when no order id was passed, so that case shows the same refresh
        // action as a load error.
        mEmptyLayout.setStateLayout(4, com.talvario.malllib.R.drawable.ic_no_data,
                errorMessage, getString(com.talvario.malllib.R.string.refresh), true);
    }

    @Override
    protected void onDestroy() {
        // The presenter is created in `initData`, so it may be null if the activity is destroyed
        // first.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView(this);
        }
    }
}
