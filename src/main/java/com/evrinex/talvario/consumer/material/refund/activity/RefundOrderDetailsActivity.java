/*
 * Shows the details of one refund order. start launches the screen with a refund order id, and
 * initData reads it back and asks a RefundOrderDetailsPresenter to load it. The activity passes
 * itself to the presenter as the RefundOrderDetailsView, so showData, showError and the other view
 * methods render the results. showData fills the fixed fields, and checkStatus picks the
 * status-dependent parts. The loaded bean is kept in a field because the call-business click reads
 * it later. An EmptyLayout covers the loading and error states, and the confirm button sends the
 * same id back to the presenter.
 */
package com.evrinex.talvario.consumer.material.refund.activity;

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
import com.evrinex.talvario.consumer.material.base.AppBaseActivity;
import com.evrinex.talvario.consumer.material.orderlist.adapter.RefundOrderListAdapter;
import com.evrinex.talvario.consumer.material.refund.adapter.RefundOrderDetailsAdapter;
import com.evrinex.talvario.consumer.material.refund.entity.RefundOrderDetailsBean;
import com.evrinex.talvario.consumer.material.refund.presenter.RefundOrderDetailsPresenter;
import com.evrinex.talvario.consumer.material.refund.view.RefundOrderDetailsView;
import com.evrinex.talvario.consumer.material.utils.CashUtils;
import com.evrinex.talvario.consumer.view.EmptyLayout;
import com.evrinex.talvario.consumer.view.NoScrollListView;
import com.evrinex.talvario.shared.components.common.utility.DialogHelper;

public class RefundOrderDetailsActivity extends AppBaseActivity implements RefundOrderDetailsView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_common_title)
    TextView tvCommonTitle;
    @BindView(R.id.refund_order_scrollview)
    ScrollView mRefundOrderScrolView;
    @BindView(R.id.refund_state)
    LinearLayout mRefundState;
    @BindView(R.id.tv_refund_order_details_status)
    TextView tvRefundOrderDetailsStatus;
    @BindView(R.id.tv_refund_order_details_amount_title)
    TextView tvRefundOrderDetailsAmountTitle;
    @BindView(R.id.tv_refund_order_details_amount)
    TextView tvRefundOrderDetailsAmount;
    @BindView(R.id.refund_order_details_listview)
    NoScrollListView refundOrderDetailsListview;
    @BindView(R.id.tv_refund_amount_details_orderid)
    TextView tvRefundAmountDetailsOrderid;
    @BindView(R.id.tv_refund_amount_details_ordertime)
    TextView tvRefundAmountDetailsOrdertime;
    @BindView(R.id.tv_refund_amount_details_orderamount)
    TextView tvRefundAmountDetailsOrderamount;
    @BindView(R.id.tv_refund_order_details_text)
    TextView tvRefundOrderDetailsText;
    @BindView(R.id.tv_refund_order_ok)
    TextView tvRefundOrderOk;
    @BindView(R.id.refund_order_details_layout)
    LinearLayout refundOrderDetailsLayout;
    @BindView(R.id.refund_order_details_amount_layout)
    LinearLayout refundOrderDetailsAmountLayout;
    @BindView(R.id.tv_refuse_text)
    TextView tvRefuseText;
    @BindView(R.id.refund_order_details_emptylayout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.refundorder_call_business_layout)
    RelativeLayout mRefundOrderCallBusiness;
    @BindView(R.id.tv_refundorder_number)
    TextView mTvRefundOrderPhone;
    @BindView(R.id.refund_order_details_brand_name)
    TextView mTvRefundOrderDetailsName;

    /**
     * Created in initData with this activity as its view. Retry, confirm and onDestroy all go
     * through it, and confirm and onDestroy check it for null first.
     */
    private RefundOrderDetailsPresenter mPresenter;
    /**
     * Refund order id taken from the launch intent. It may be null or empty when the screen is
     * started without the extra, and then initData shows an error instead of loading.
     */
    private String orderID;
    private RefundOrderDetailsAdapter mAdapter;
    /**
     * Null until the first showData call. checkStatus and the call-business click read the loaded
     * values from here.
     */
    private RefundOrderDetailsBean mDetailsBean;

    /**
     * Launch helper. The extra key "refundOrderID" must match the one read in initData, otherwise
     * the screen opens in the data-error state.
     */
    public static void start(Context context, String refundOrderID) {
        Intent intent = new Intent(context, RefundOrderDetailsActivity.class);
        intent.putExtra("refundOrderID", refundOrderID);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_refund_order_details;
    }

    @Override
    protected void initView() {
        super.initView();
        tvCommonTitle.setText(getString(R.string.string_refund_details_title));
        // Keeps the embedded list from taking focus inside the scroll view.
        refundOrderDetailsListview.setFocusable(false);
        // The details block stays hidden until showData receives a bean, so the loading and error
        // states never show empty fields.
        refundOrderDetailsLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Retry on the error state reloads the same order id. The empty state has no action.
        mEmptyLayout.setOnClickLayoutListener(new EmptyLayout.OnClickLayoutListener() {
            @Override
            public void onError() {
                mPresenter.loadData(orderID);
            }

            @Override
            public void onEmpty() {

            }
        });
        // Asks for confirmation before sending the confirm request. checkStatus makes this button
        // visible only in the agreed state.
        tvRefundOrderOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.getConfirmDialog(mContext, getString(R.string.string_confirm_refund_tip), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mPresenter != null)
                            mPresenter.confirmRefundOrder(orderID);
                    }
                }).show();
            }
        });
        // Opens the dialer with the shop's number filled in when the bean carries one; ACTION_DIAL
        // does not place the call itself. With no number the click does nothing, and the row shows
        // the no-phone text set in showData.
        mRefundOrderCallBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mDetailsBean.getContactMobile())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mDetailsBean.getContactMobile()));
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter is created even when the id is missing, so later retries, the confirm
        // button and onDestroy still find an instance.
        orderID = getIntent().getStringExtra("refundOrderID");
        mPresenter = new RefundOrderDetailsPresenter(this);
        if (!TextUtils.isEmpty(orderID)) {
            mPresenter.loadData(orderID);
        } else {
            // A missing id shows the error state with a refresh action instead of starting a load.
            showError(getString(R.string.string_data_error));
        }
    }

    @Override
    public void showLoading() {
        mEmptyLayout.setLoadingStart();
    }

    @Override
    public void hideLoading() {
        mEmptyLayout.setLoadingEnd();
    }

    @Override
    public void showData(RefundOrderDetailsBean refundOrderDetailsBean) {
        refundOrderDetailsLayout.setVisibility(View.VISIBLE);
        // The bean must be stored before checkStatus runs, because checkStatus reads the status
        // and the refuse reason from this field.
        this.mDetailsBean = refundOrderDetailsBean;
        checkStatus();
        mTvRefundOrderDetailsName.setText(!TextUtils.isEmpty(mDetailsBean.getBrandName()) ? mDetailsBean.getBrandName() : "");
        // The header shows realityReturnAmount, while the summary row below shows returnAmount, so
        // the two figures can differ.
        tvRefundOrderDetailsAmount.setText(CashUtils.formatMoney(mContext, mDetailsBean.getRealityReturnAmount()));
        // Falls back to a no-phone text when the bean has no contact number.
        mTvRefundOrderPhone.setText(!TextUtils.isEmpty(mDetailsBean.getContactMobile()) ? mDetailsBean.getContactMobile() : mContext.getString(R.string.string_no_business_phone));
        tvRefundAmountDetailsOrderid.setText(getString(R.string.string_refund_details_order_id) + mDetailsBean.getOrderId());
        tvRefundAmountDetailsOrdertime.setText(getString(R.string.string_refund_details_apply_time) + mDetailsBean.getCreateTime());
        tvRefundAmountDetailsOrderamount.setText(getString(R.string.refund_details_amount) + CashUtils.formatMoney(mContext, mDetailsBean.getReturnAmount()));
        tvRefundOrderDetailsText.setText(mDetailsBean.getReturnReason());
        // A new adapter is built on each showData call, so a reload replaces the item list instead
        // of adding to it.
        mAdapter = new RefundOrderDetailsAdapter(mContext, refundOrderDetailsBean.getDetailList());
        refundOrderDetailsListview.setAdapter(mAdapter);
    }

    @Override
    public void showNetWorkError() {
        // Uses the same state code 4 as showError and differs only in the no-network image and
        // message.
        mEmptyLayout.setStateLayout(4, R.drawable.img_no_network, getString(R.string.string_network_error), getString(R.string.refresh), true);
    }

    /**
     * Sets the status banner, the confirm button, the refuse text and the amount block from
     * processStatus. Only the agreed state shows the confirm button. Refunding and closed label
     * the amount with refund_details_amount, while agreed and success use
     * refund_details_actual_amount.
     */
    private void checkStatus() {
        switch (mDetailsBean.getProcessStatus()) {
            case RefundOrderListAdapter.ORDER_STATE_REFUNDING:
                // 退款中
                mRefundState.setBackground(getResources().getDrawable(R.drawable.bg_order_details_refund_ing));
                tvRefundOrderDetailsStatus.setText(getResources().getString(R.string.string_order_refunding));
                tvRefundOrderOk.setVisibility(View.GONE);
                tvRefuseText.setVisibility(View.GONE);
                refundOrderDetailsAmountLayout.setVisibility(View.VISIBLE);
                tvRefundOrderDetailsAmountTitle.setText(getString(R.string.refund_details_amount));
                break;
            // A closed refund reuses the refused background but keeps the amount block visible.
            case RefundOrderListAdapter.ORDER_STATE_REFUND_CANCEL:
                //关闭
                mRefundState.setBackground(getResources().getDrawable(R.drawable.bg_order_details_refund_refuse));
                tvRefundOrderDetailsStatus.setText(getResources().getString(R.string.string_order_refund_close));
                tvRefundOrderOk.setVisibility(View.GONE);
                tvRefuseText.setVisibility(View.GONE);
                refundOrderDetailsAmountLayout.setVisibility(View.VISIBLE);
                tvRefundOrderDetailsAmountTitle.setText(getString(R.string.refund_details_amount));
                break;
            case RefundOrderListAdapter.ORDER_STATE_REFUND_AGREE:
                //卖家已同意
                mRefundState.setBackground(getResources().getDrawable(R.drawable.bg_order_details_refund_agree));
                tvRefundOrderDetailsStatus.setText(getResources().getString(R.string.string_order_refund_agree));
                tvRefundOrderOk.setVisibility(View.VISIBLE);
                tvRefuseText.setVisibility(View.GONE);
                refundOrderDetailsAmountLayout.setVisibility(View.VISIBLE);
                tvRefundOrderDetailsAmountTitle.setText(getString(R.string.refund_details_actual_amount));
                break;
            case RefundOrderListAdapter.ORDER_STATE_REFUND_OK:
                //退款成功
                mRefundState.setBackground(getResources().getDrawable(R.drawable.bg_order_details_refund_finish));
                tvRefundOrderDetailsStatus.setText(getResources().getString(R.string.string_order_refund_success));
                tvRefundOrderOk.setVisibility(View.GONE);
                tvRefuseText.setVisibility(View.GONE);
                refundOrderDetailsAmountLayout.setVisibility(View.VISIBLE);
                tvRefundOrderDetailsAmountTitle.setText(getString(R.string.refund_details_actual_amount));
                break;
            // Any status other than the four constants ends up here and is shown as rejected. The
            // amount block is hidden and the refuse text is shown in its place.
            default:
                // 卖家拒绝
                mRefundState.setBackground(getResources().getDrawable(R.drawable.bg_order_details_refund_refuse));
                tvRefundOrderDetailsStatus.setText(getResources().getString(R.string.string_order_refund_reject));
                tvRefundOrderOk.setVisibility(View.GONE);
                tvRefuseText.setVisibility(View.VISIBLE);
                refundOrderDetailsAmountLayout.setVisibility(View.GONE);
                // If the reason is "out of stock", the text becomes the refuse label followed by
                // "out of stock". With no reason, only the label is shown.
                if (!TextUtils.isEmpty(mDetailsBean.getRefuseReason())) {
                    tvRefuseText.setText(getString(R.string.string_refund_details_refus_text) + mDetailsBean.getRefuseReason());
                } else {
                    tvRefuseText.setText(getString(R.string.string_refund_details_refus_text));
                }
                break;
        }
    }

    @Override
    public void showError(String errorMessage) {
        // Error state with a refresh action. initData also uses it when the id is missing.
        mEmptyLayout.setStateLayout(4, R.drawable.ic_no_data, errorMessage, getString(R.string.refresh), true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases this activity from the presenter, which received it in its constructor. The
        // check is needed because the presenter is only created in initData.
        if (mPresenter != null) {
            mPresenter.detachView(this);
        }
    }
}
