/*
 * Shows one order's detail screen as the view side of the order-detail presenter contract:
 * initData reads the order id from the arguments and asks the presenter for the detail, and the
 * presenter answers through showOrderDetail or one of the error or empty callbacks.
 * showOrderDetail fills every section from the entity and caches the entity, status, type and
 * invoice id in fields that the click handlers and the inflated rows read later. For the two
 * unpaid statuses a PayCountDownTimer counts down the remaining time and reloads the detail when
 * it ends. setButtonsTitle titles the bottom buttons and onClick dispatches them, both keyed on
 * the same cached status, so their cases must stay in step.
 */
package com.evrinex.talvario.consumer.material.orderdetail;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evrinex.talvario.consumer.ConsumerApplication;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.base.EmptyView;
import com.evrinex.talvario.consumer.material.commitorder.activity.BuyProtocolActivity;
import com.evrinex.talvario.consumer.material.goodsinfo.ui.activity.GoodsInfoActivity;
import com.evrinex.talvario.consumer.material.orderdetail.entity.OrderDetailEntity;
import com.evrinex.talvario.consumer.material.orderdetail.entity.OrderDetailItemEntity;
import com.evrinex.talvario.consumer.material.orderdetail.entity.PaymentEntity;
import com.evrinex.talvario.consumer.material.orderdetail.utils.InvoiceUtil;
import com.evrinex.talvario.consumer.material.orderlist.adapter.OrderListAdapter;
import com.evrinex.talvario.consumer.material.paymentorder.ui.PaymentOrderActivity;
import com.evrinex.talvario.consumer.material.refund.activity.ApplyRefundActivity;
import com.evrinex.talvario.consumer.material.utils.CashUtils;
import com.evrinex.talvario.consumer.material.utils.MaterialImageUtils;
import com.evrinex.talvario.consumer.utils.ToastUtil;
import com.evrinex.talvario.shared.components.common.uielements.LoadingDialog;
import com.evrinex.talvario.shared.components.common.utility.DialogHelper;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

/**
 * Acts both as the contract view and as the shared click listener of the two bottom buttons; the
 * presenter is injected through setPresenter rather than created here.
 */
public class OrderDetailFragment extends BaseFragment implements OrderDetailContract.View, View.OnClickListener {

    /**
     * Swapped with mOrderDetailContainer: the error and empty callbacks hide the container and
     * show this view, and showOrderDetail does the reverse.
     */
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.order_detail_container)
    RelativeLayout mOrderDetailContainer;
    @BindView(R.id.ll_order_status)
    RelativeLayout mLlOrderStatus;
    @BindView(R.id.tv_order_status)
    TextView mTvOrderStatus;
    @BindView(R.id.tv_order_desc)
    TextView mTvOrderDesc;
    @BindView(R.id.tv_order_pay_time)
    TextView mTvPayTime;
    @BindView(R.id.tv_order_receiver)
    TextView mTvReceiverName;
    @BindView(R.id.tv_order_address)
    TextView mTvOrderAddress;
    @BindView(R.id.tv_brand_name)
    TextView mTvBrandName;
    @BindView(R.id.tv_delivery_time)
    TextView mTvDeliveryTime;
    @BindView(R.id.tv_service_shop)
    TextView mTvServiceShopName;
    @BindView(R.id.tv_invoice_category)
    TextView mTvInvoiceCategory;
    @BindView(R.id.tv_invoice_type)
    TextView mTvInvoiceType;
    @BindView(R.id.tv_buyer_messages)
    TextView mTvBuyerMessages;
    @BindView(R.id.tv_detail_total_account)
    TextView mTvTotalAccount;
    @BindView(R.id.tv_detail_discount_money)
    TextView mTvPlatformFavorable;
    @BindView(R.id.tv_detail_discount)
    TextView mTvDiscount;
    @BindView(R.id.tv_detail_real_money)
    TextView mTvRealMoney;
    @BindView(R.id.tv_real_payed_money)
    TextView mTvRealPayedMoney;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_price_text)
    TextView mTvPriceText;
    @BindView(R.id.tv_contact_phone)
    TextView mTvContactPhone;
    @BindView(R.id.pdl_order_item_container)
    LinearLayout mOrderItemsContainer;
    @BindView(R.id.tv_order_id)
    TextView mTvOrderId;
    @BindView(R.id.tv_order_createtime)
    TextView mTvOrderCreateTime;
    @BindView(R.id.tv_delivery_time_title)
    TextView mTvDeliveryTimeTitle;
    @BindView(R.id.ll_payment_container)
    LinearLayout mLlPaymentContainer;
    /**
     * Its action depends on the status; in the two unpaid statuses its Integer tag (2 or 0) is
     * what onClick uses to choose between cancel and refund.
     */
    @BindView(R.id.button_first)
    TextView mBtnFirst;
    @BindView(R.id.button_second)
    TextView mBtnSecond;
    @BindView(R.id.rl_order_bottom)
    RelativeLayout mBottomButtonContainer;
    @BindView(R.id.tv_detail_shop_discount_money)
    TextView mTvShopFavorable;
    @BindView(R.id.tv_detail_shop_coupon_money)
    TextView mTvCouponMoney;
    @BindView(R.id.tv_detail_fund_money)
    TextView mTvFundMoney;

    /**
     * Set through setPresenter; initData skips the first load while it is null, but the retry
     * listeners, the timer and onDestroy use it directly, so it must be set before those run.
     */
    private OrderDetailContract.Presenter mPresenter;
    /**
     * Last detail shown, null until the first successful load; callShop checks it, and the pay
     * branch of onClick reads its unpaid amount.
     */
    OrderDetailEntity mOrderDetail;
    /**
     * Starts at -1 so no type check matches 0 before a detail arrives; type 0 changes the delivery
     * title, the item down-payment labels, the confirm button text and the confirm dialog message.
     */
    private int mOrderType = -1;
    /**
     * Copied from the detail so the invoice row can open the invoice screen; while it is empty
     * that tap does nothing.
     */
    String mInvoiceId;
    /**
     * At most one countdown runs: showOrderDetail cancels the old one before starting another or
     * when the order leaves the unpaid statuses, and onDestroy cancels it.
     */
    PayCountDownTimer mPayTimer;
    /**
     * Read from the "orderId" argument and reused for every reload, cancel, confirm, pay and
     * refund request.
     */
    private String mOrderId;
    /**
     * Cached status that getOrderStatusString, setButtonsTitle, getPaymentItem, gotoPayOk and
     * onClick all switch on; it changes only when a detail is shown.
     */
    private int mOrderStatus;
    /**
     * Overwritten with each payment's pay time as the payment rows are built, so after a load it
     * holds the last row's time.
     */
    String mOrderCreateTime = "";


    /**
     * Inner, non-static timer so it can write to mTvPayTime and reach the presenter and mOrderId;
     * it ticks once a minute and shows the remainder as hours:minutes.
     */
    class PayCountDownTimer extends CountDownTimer {
        private static final int INTERVAL = 60000;// 分钟

        /**
         * millisInFuture is the order's remaining time in milliseconds, parsed from the detail's
         * autoTime.
         */
        public PayCountDownTimer(long millisInFuture) {
            super(millisInFuture, INTERVAL);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The text floors to whole minutes, so 3 599 999 ms left shows 00:59.
            mTvPayTime.setText(getCountTimeString(millisUntilFinished));
        }

        @Override
        public void onFinish() {
            // When the payment window runs out, the detail is reloaded so the new status replaces
            // the countdown, and the order list is told to refresh.
            mPresenter.getOrderDetail(mOrderId);
            OrderDetailActivity.sendUpdateOrderListMessage();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_order_detail;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        super.initListener();
        // Both bottom buttons share onClick; the action comes from the cached status and the
        // button id, not from separate listeners.
        mBtnFirst.setOnClickListener(this);
        mBtnSecond.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The fragment must be created with arguments holding the order id under "orderId".
        mOrderId = getArguments().getString("orderId");
        if (mPresenter != null) {
            mPresenter.getOrderDetail(mOrderId);
        }
        // The loading dialog is shown even when no presenter is set, in which case no request is
        // made.
        showLoading();
    }

    @Override
    public void setPresenter(OrderDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void showNetworkError() {
        mOrderDetailContainer.setVisibility(View.GONE);
        // Retry repeats the same request and shows the loading dialog again; the container stays
        // hidden until showOrderDetail runs.
        mEmptyView.showNetworkErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getOrderDetail(mOrderId);
                showLoading();
            }
        });
    }

    @Override
    public void showLoadDataError() {
        mOrderDetailContainer.setVisibility(View.GONE);
        // Same retry path as the network error; only the error view differs.
        mEmptyView.showLoadDataErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getOrderDetail(mOrderId);
                showLoading();
            }
        });
    }

    @Override
    public void showEmptyView() {
        mOrderDetailContainer.setVisibility(View.GONE);
        mEmptyView.showEmptyView();
    }

    @Override
    public void showLoading() {
        LoadingDialog.show(getActivity());
    }

    @Override
    public void hideLoading() {
        LoadingDialog.hide(getActivity());
    }

    @Override
    public void showOrderDetail(OrderDetailEntity detail) {
        // Runs on every load and reload, so each section either overwrites its text or clears its
        // container before refilling.
        mEmptyView.hide();
        mOrderDetailContainer.setVisibility(View.VISIBLE);
        mOrderDetail = detail;
        // Status and type are cached first because getOrderStatusString, getOrderItemView,
        // getPaymentItem and setButtonsTitle read the fields, not the entity.
        mOrderStatus = detail.orderStatus;
        mOrderType = detail.orderType;
        mTvOrderStatus.setText(getOrderStatusString(mOrderStatus));
        // An empty lead time is shown as "0" rather than leaving the format argument blank.
        mTvOrderDesc.setText(String.format(getString(R.string.string_leadtime_format), StringUtils.isEmpty(detail.leadTime) ? "0" : detail.leadTime));
        // Only the two unpaid statuses show a countdown; the else branch hides it and stops any
        // timer left from an earlier load.
        if ((detail.orderStatus == OrderListAdapter.ORDER_STATE_WAIT_PAY) || (detail.orderStatus == OrderListAdapter.ORDER_STATE_PART_PAY) ) {
            mTvPayTime.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(detail.autoTime)) {
                // autoTime holds the remaining milliseconds as a string; the text is set at once
                // so it is not blank before the first tick. With "5400000" the label reads 01:30.
                mTvPayTime.setText(getCountTimeString(Long.parseLong(detail.autoTime)));
                // a reload must not leave the previous countdown running
                if (mPayTimer != null) {
                    mPayTimer.cancel();
                }
                mPayTimer = new PayCountDownTimer(Long.parseLong(detail.autoTime));
                mPayTimer.start();
            }
        } else {
            mTvPayTime.setVisibility(View.GONE);
            if (mPayTimer != null) {
                mPayTimer.cancel();
                mPayTimer = null;
            }
        }
        mTvReceiverName.setText(detail.name);
        mTvOrderAddress.setText(String.format("%s %s %s %s", detail.province, detail.city, detail.region, detail.addressDetail));
        mTvBrandName.setText(detail.brandName);
        // Item rows are cleared and rebuilt only when the new detail has items; a null or empty
        // list keeps whatever rows an earlier load added.
        if (detail.orderItemList != null && detail.orderItemList.size() > 0) {
            mOrderItemsContainer.removeAllViews();
            for (OrderDetailItemEntity item : detail.orderItemList) {
                View view = getOrderItemView(item);
                // The row's tag carries the item id, which the click handler reads back and opens
                // as an "spu" goods page.
                view.setTag(item.itemId);
                mOrderItemsContainer.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() != null) {
                            String productId = v.getTag().toString();
                            GoodsInfoActivity.start(getActivity(), productId, "spu");
                        }
                    }
                });
            }
        }
        if (detail.dispatchTime != null) {
            // Only the text before the first space is shown, so a value of the form "<date>
            // <time>" shows just the date part.
            String[] dispatchTime = detail.dispatchTime.split(" ");
            mTvDeliveryTime.setText(dispatchTime[0]);
            // Type 0 switches to the service delivery title; other types keep the title they
            // already have.
            if (detail.orderType == 0) {
                mTvDeliveryTimeTitle.setText(getString(R.string.string_service_delivery_time));
            }
        }

        // 服务门店
        mTvServiceShopName.setText(detail.storeName);

        // 开票信息
        if (InvoiceUtil.isPersonalInvoice(detail.invoiceId)) {
            // 个人，只有抬头拼接姓名
            mTvInvoiceCategory.setText(detail.invoiceTitle);
        } else {
            // 其他，种类
            mTvInvoiceCategory.setText(InvoiceUtil.getInvoiceTypeName(getContext(), detail.invoiceId, detail.invoiceType));
        }
        // 类型
        mTvInvoiceType.setText(InvoiceUtil.getInvoiceCategory(getContext(), detail.invoiceId, detail.invoiceCategory));
        // Stored for onGotoInvoiceInfo, which opens the invoice screen only while this is
        // non-empty.
        mInvoiceId = detail.invoiceId;

        // 买家留言
        mTvBuyerMessages.setText(detail.remark);

        // The order total goes through CashUtils.formatPay, while the deduction lines below use
        // ConsumerApplication.decimalFormat; all are prefixed with the currency string.
        mTvTotalAccount.setText(getString(R.string.string_order_currency_symbol) + CashUtils.formatPay(getContext(), detail.orderAmount));
        // A zero promotion shows the "none" text; any other amount is shown as a negative with the
        // currency prefix.
        if (detail.promotionAmount == 0) {
            mTvPlatformFavorable.setText(getString(R.string.string_none));
        } else {
            mTvPlatformFavorable.setText("-" + getString(R.string.string_order_currency_symbol) +
                    ConsumerApplication.decimalFormat.format(detail.promotionAmount));
        }
        if (detail.payAmount == detail.orderAmount) {
            mTvDiscount.setVisibility(View.GONE);
            mTvDiscount.setText(String.format(getString(R.string.string_discount_format), 0));
        } else {
            mTvDiscount.setVisibility(View.GONE);
            // The percentage is the pay amount over the order amount, times 100 and truncated to
            // an int: paying 79.9 of 100 gives 79.
            mTvDiscount.setText(String.format(getString(R.string.string_discount_format),
                    (int) ((detail.payAmount / detail.orderAmount) * 100)));
        }

        // Shop, coupon and fund deductions follow the same rule as the promotion line: zero shows
        // "none", anything else a negative amount.
        if (detail.vendorAmount == 0) {
            mTvShopFavorable.setText(getString(R.string.string_none));
        } else {
            mTvShopFavorable.setText("-" + getString(R.string.string_order_currency_symbol) +
                    ConsumerApplication.decimalFormat.format(detail.vendorAmount));
        }

        if (detail.couponAmount == 0) {
            mTvCouponMoney.setText(getString(R.string.string_none));
        } else {
            mTvCouponMoney.setText("-" + getString(R.string.string_order_currency_symbol) +
                    ConsumerApplication.decimalFormat.format(detail.couponAmount));
        }

        if (detail.pointAmount == 0) {
            mTvFundMoney.setText(getString(R.string.string_none));
        } else {
            mTvFundMoney.setText("-" + getString(R.string.string_order_currency_symbol) +
                    ConsumerApplication.decimalFormat.format(detail.pointAmount));
        }

        // The real amount is the server's pay amount as given, not derived here from the total
        // minus the deductions.
        mTvRealMoney.setText(getString(R.string.string_order_currency_symbol) +
                CashUtils.formatPay(getContext(), detail.payAmount));

        // Only part-paid orders show how much has already been paid.
        if(mOrderStatus == OrderListAdapter.ORDER_STATE_PART_PAY){
            mTvRealPayedMoney.setVisibility(View.VISIBLE);
            mTvRealPayedMoney.setText(String.format(getString(R.string.string_order_detail_payed_format),
                    CashUtils.formatPay(getContext(), detail.paidAmount,true)));
        }else{
            mTvRealPayedMoney.setVisibility(View.GONE);
        }

        // The bottom price always shows the unpaid amount; only its caption changes, to the
        // not-paid text for part-paid orders and the total text otherwise.
        mTvPrice.setText(CashUtils.formatPay(getContext(), detail.unPaidAmount));
        if(mOrderStatus == OrderListAdapter.ORDER_STATE_PART_PAY){
            mTvPriceText.setText(getString(R.string.string_not_pay_amount));
        }else{
            mTvPriceText.setText(getString(R.string.string_total_amount));
        }
        // An empty contact number shows an error text instead; callShop checks the same field, so
        // tapping it then opens no dialer.
        if (StringUtils.isEmpty(detail.contactMobile)) {
            mTvContactPhone.setText(getString(R.string.string_no_shop_phone_error));
        } else {
            mTvContactPhone.setText(detail.contactMobile);
        }

        // Payment rows are rebuilt only when the list has entries, like the item rows;
        // getPaymentItem runs after mOrderStatus is set because it hides the pay-method row for
        // some statuses.
        if (detail.payList != null && detail.payList.size() > 0) {
            mLlPaymentContainer.removeAllViews();
            for (PaymentEntity pay : detail.payList) {
                View payView = getPaymentItem(pay);
                mLlPaymentContainer.addView(payView);
            }
        }
        mTvOrderId.setText(detail.ordersId);
        mTvOrderCreateTime.setText(detail.createTime);

        // Buttons are set last, after mOrderStatus and mOrderType hold their new values.
        setButtonsTitle(detail.canRefund);
    }

    /**
     * Inflates one payment row without a parent. For the waiting-pay and both closed statuses the
     * pay-method row is hidden and the pay-time row, now the last one, gets a size_16 bottom
     * margin.
     */
    private View getPaymentItem(PaymentEntity payItem) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_order_detail_payment, null);
        TextView tvOrderId = (TextView) view.findViewById(R.id.tv_order_id);
        TextView tvOrderCreateTime = (TextView) view.findViewById(R.id.tv_order_createtime);
        TextView tvOrderPayType = (TextView) view.findViewById(R.id.tv_order_pay_type);
        LinearLayout llOrderCreateTime = (LinearLayout)view.findViewById(R.id.ll_order_createtime) ;
        LinearLayout llOrderPayType = (LinearLayout)view.findViewById(R.id.ll_order_pay_type) ;
        TextView tvPayMoney = (TextView) view.findViewById(R.id.tv_orderr_pay_monty);
        tvOrderId.setText(payItem.orderSerialNumber);
        mOrderCreateTime = payItem.payTime;
        tvOrderCreateTime.setText(payItem.payTime);
        tvPayMoney.setText(getString(R.string.string_order_currency_symbol) +
                ConsumerApplication.decimalFormat.format(payItem.payAmount));
        tvOrderPayType.setText(payItem.payMethod);
        if (mOrderStatus == OrderListAdapter.ORDER_STATE_WAIT_PAY || mOrderStatus == OrderListAdapter.ORDER_STATE_CLOSED_50 || mOrderStatus == OrderListAdapter.ORDER_STATE_CLOSED_51) {
            llOrderPayType.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llOrderCreateTime.getLayoutParams();
            lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.size_16);
            llOrderCreateTime.setLayoutParams(lp);
        }
        return view;
    }

    @Override
    public void close() {
        // Ends the whole hosting activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        if (mPayTimer != null) {
            mPayTimer.cancel();
            mPayTimer = null;
        }

    }

    @OnClick(R.id.tv_contact_phone)
    void callShop() {
        if (mOrderDetail != null && !StringUtils.isEmpty(mOrderDetail.contactMobile)) {
            // Opens the dialer with the shop number filled in; ACTION_DIAL needs no call
            // permission because the user still places the call.
            final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mOrderDetail.contactMobile));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (mOrderDetail != null && StringUtils.isEmpty(mOrderDetail.contactMobile)) {
        }
    }

    /**
     * 打开采购协议
     */
    @OnClick(R.id.ll_buy_protocol)
    void doBuyProtocol() {
        BuyProtocolActivity.start(getActivity(), false);
    }

    /**
     * Returns the status text and, as a side effect, sets the status banner background; an
     * unlisted status falls back to the not-paid text and leaves the previous background.
     */
    private String getOrderStatusString(int status) {
        String result = getString(R.string.string_order_not_pay);
        switch (status) {
            case OrderListAdapter.ORDER_STATE_WAIT_PAY:
            case OrderListAdapter.ORDER_STATE_PART_PAY:
                result = getString(R.string.string_order_not_pay);
                mLlOrderStatus.setBackground(getResources().getDrawable(R.drawable.img_wait_pay));
                break;
            case OrderListAdapter.ORDER_STATE_PAID://已支付
                result = getString(R.string.string_order_paid);
                mLlOrderStatus.setBackground(getResources().getDrawable(R.drawable.img_order_paied));
                break;
            case OrderListAdapter.ORDER_STATE_COMPLETED_40:
            case OrderListAdapter.ORDER_STATE_COMPLETED_41://已完成
                result = getString(R.string.string_order_complete);
                mLlOrderStatus.setBackground(getResources().getDrawable(R.drawable.img_order_complete));
                break;
            case OrderListAdapter.ORDER_STATE_CLOSED_50:
            case OrderListAdapter.ORDER_STATE_CLOSED_51://已关闭
                result = getString(R.string.string_order_close);
                mLlOrderStatus.setBackground(getResources().getDrawable(R.drawable.img_order_close));
                break;
        }
        return result;
    }


    /**
     * Chooses visibility and titles per status and must match onClick, which maps the same
     * statuses to actions. The container is shown first and hidden again only for closed orders;
     * for an unlisted status the buttons keep their state from the previous call.
     */
    private void setButtonsTitle(boolean canShowRefundButton) {
        mBottomButtonContainer.setVisibility(View.VISIBLE);
        switch (mOrderStatus) {
            case OrderListAdapter.ORDER_STATE_WAIT_PAY://待支付
                mBtnFirst.setVisibility(View.VISIBLE);
                mBtnSecond.setVisibility(View.VISIBLE);
                mBtnFirst.setText(getString(R.string.string_button_cancel_order_title));
                // Tag 2 marks the first button as cancel; onClick reads it back.
                mBtnFirst.setTag(2);
                mBtnSecond.setText(getString(R.string.string_button_to_pay_title));
                break;
            case OrderListAdapter.ORDER_STATE_PART_PAY://待支付
                mBtnFirst.setVisibility(View.VISIBLE);
                mBtnSecond.setVisibility(View.VISIBLE);
                mBtnFirst.setText(getString(R.string.string_button_refund_title));
                // Tag 0 marks the first button as refund for part-paid orders.
                mBtnFirst.setTag(0);
                mBtnSecond.setText(getString(R.string.string_button_to_pay_title));
                break;
            case OrderListAdapter.ORDER_STATE_PAID://已支付
                mBtnSecond.setVisibility(View.VISIBLE);
                // canRefund from the detail decides whether the refund button appears for paid and
                // completed orders; no tag is set here because onClick does not read it for these
                // statuses.
                if (canShowRefundButton) {
                    mBtnFirst.setVisibility(View.VISIBLE);
                    mBtnFirst.setText(getString(R.string.string_button_refund_title));
                } else {
                    mBtnFirst.setVisibility(View.GONE);
                }
                if (mOrderType == 0) {//服务
                    mBtnSecond.setText(getString(R.string.string_button_confirm_service_title));
                } else {
                    mBtnSecond.setText(getString(R.string.string_button_confirm_receipt_title));
                }
                break;
            case OrderListAdapter.ORDER_STATE_COMPLETED_40://已完成
            case OrderListAdapter.ORDER_STATE_COMPLETED_41://已完成
                mBtnSecond.setVisibility(View.GONE);
                if (canShowRefundButton) {
                    mBtnFirst.setVisibility(View.VISIBLE);
                    mBtnFirst.setText(getString(R.string.string_button_refund_title));
                } else {
                    mBtnFirst.setVisibility(View.GONE);
                }
                break;
            case OrderListAdapter.ORDER_STATE_CLOSED_50://已取消
            case OrderListAdapter.ORDER_STATE_CLOSED_51://已取消
                mBottomButtonContainer.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Inflates a row with mOrderItemsContainer's layout params without attaching it; the caller
     * adds it. The image is requested at 800x800 and stretched with FIT_XY, and the down-payment
     * labels are made visible only for type 0, otherwise keeping the layout's visibility.
     */
    private View getOrderItemView(OrderDetailItemEntity detailItem) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_order_detail, mOrderItemsContainer, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_header);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageUtils.loadTenCircleIcon(imageView, MaterialImageUtils.getImageUrl(detailItem.itemImg, 800, 800));

        TextView tvDownpaymentMark = (TextView) view.findViewById(R.id.tv_downpayment_mark);
        TextView tvDownpayment = (TextView) view.findViewById(R.id.tv_downpayment);
        tvDownpayment.setText(getString(R.string.string_order_currency_symbol) +
                CashUtils.formatPay(getContext(), detailItem.payAmount));
        if (mOrderType == 0) {
            tvDownpaymentMark.setVisibility(View.VISIBLE);
            tvDownpayment.setVisibility(View.VISIBLE);
        }

        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        tvName.setText(detailItem.itemName);

        TextView tvSku = (TextView) view.findViewById(R.id.tv_product_color);
        // SKU entries are shown one per line.
        tvSku.setText(StringUtils.joinStringWith(detailItem.skuList, "\n"));

        TextView tvCount = (TextView) view.findViewById(R.id.tv_count);
        tvCount.setText(getString(R.string.string_order_count_prefix) + detailItem.itemQuantity);

        TextView tvRealPrice = (TextView) view.findViewById(R.id.tv_real_price);
        tvRealPrice.setText(getString(R.string.string_order_currency_symbol) +
                CashUtils.formatPay(getContext(), detailItem.itemPrice));

        return view;
    }

    @Override
    public void cancelOrderOk() {
        ToastUtil.showBottomtoast(getString(R.string.string_cancel_order_ok));
        mPresenter.getOrderDetail(mOrderId);
        OrderDetailActivity.sendUpdateOrderListMessage();
    }

    @Override
    public void confirmOrderOk() {
        ToastUtil.showBottomtoast( getString(R.string.string_confirm_order_ok));
        mPresenter.getOrderDetail(mOrderId);
        OrderDetailActivity.sendUpdateOrderListMessage();
    }

    @Override
    public void cancelOrderError(int code) {
        ToastUtil.showBottomtoast( getString(R.string.string_cancel_order_errror));
    }

    @Override
    public void confirmOrderError() {
        ToastUtil.showBottomtoast( getString(R.string.string_confirm_order_error));
    }

    @Override
    public void gotoPayOk(String payId, double payAmount) {
        if(mOrderStatus == OrderListAdapter.ORDER_STATE_PART_PAY) {
            PaymentOrderActivity.start(getActivity(), payId, ConsumerApplication.decimalFormat.format(payAmount), false);
        }else{
            PaymentOrderActivity.start(getActivity(), payId, ConsumerApplication.decimalFormat.format(payAmount), true);
        }
    }

    @Override
    public void gotoPayError() {
    }

    /**
     * Dispatches on the cached status first, then on the button id. Cancel and confirm ask for
     * confirmation and show loading before calling the presenter, whose callbacks reload the
     * detail; refund opens the refund screen with the order id under "applyRefundOrderID".
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (mOrderStatus) {
            case OrderListAdapter.ORDER_STATE_WAIT_PAY://待支付
            case OrderListAdapter.ORDER_STATE_PART_PAY:
                switch (id) {
                    case R.id.button_first://取消订单&&申请退款
                        // The cast holds because setButtonsTitle gives the first button an Integer
                        // tag in both unpaid statuses: 2 cancels, 0 refunds.
                        int tag = (int) v.getTag();
                        switch (tag) {
                            case 2:
                                DialogHelper.getConfirmDialog(getContext(),
                                        getString(R.string.string_cancel_order_tip),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                showLoading();
                                                mPresenter.cancelOrder(mOrderId);
                                            }
                                        }, null).show();
                                break;
                            case 0:
                                Intent intent = new Intent(getContext(), ApplyRefundActivity.class);
                                intent.putExtra("applyRefundOrderID", mOrderId);
                                startActivity(intent);
                                break;
                        }
                        break;
                    case R.id.button_second://订单支付
                        // Pays the unpaid amount, which for part-paid orders is the remainder; the
                        // presenter answers through gotoPayOk or gotoPayError.
                        mPresenter.gotoPay(mOrderId, mOrderDetail.unPaidAmount);
                        break;
                }
                break;
            case OrderListAdapter.ORDER_STATE_PAID://已支付

                switch (id) {
                    case R.id.button_first://申请退款
                        Intent intent = new Intent(getContext(), ApplyRefundActivity.class);
                        intent.putExtra("applyRefundOrderID", mOrderId);
                        startActivity(intent);
                        OrderDetailActivity.sendUpdateOrderListMessage();
                        break;
                    case R.id.button_second://确认收货
                        String message = getString(R.string.string_confirm_order_tip);
                        if (mOrderType == 0) {
                            message = getString(R.string.string_confirm_service_tip);
                        }
                        DialogHelper.getConfirmDialog(getContext(), message, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showLoading();
                                mPresenter.confirmOrder(mOrderId);
                            }
                        }, null).show();
                        // The list update is sent as soon as the dialog is shown, before the user
                        // confirms; confirmOrderOk sends it again after success.
                        OrderDetailActivity.sendUpdateOrderListMessage();
                        break;
                }
                break;

            case OrderListAdapter.ORDER_STATE_COMPLETED_40:
            // Completed orders show at most the refund button, so any click here is treated as
            // refund without checking the id.
            case OrderListAdapter.ORDER_STATE_COMPLETED_41: //订单完成  申请退款
                Intent intent = new Intent(getContext(), ApplyRefundActivity.class);
                intent.putExtra("applyRefundOrderID", mOrderId);
                startActivity(intent);
                OrderDetailActivity.sendUpdateOrderListMessage();
                break;
        }
    }

    @OnClick(R.id.ll_invoice_info)
    void onGotoInvoiceInfo() {
        if (!StringUtils.isEmpty(mInvoiceId)) {
            OrderInvoiceDetailActivity.start(getActivity(), mInvoiceId);
        }
    }

    /**
     * Splits milliseconds into whole hours and the leftover whole minutes, dropping seconds, both
     * zero-padded: 9 000 000 ms gives 02:30. Hours are not capped, so 100 hours shows 100:00.
     */
    private static String getCountTimeString(long autoTime) {
        long hours = autoTime / (60 * 60 * 1000);
        long minute = autoTime / (60 * 1000) - 60 * hours;
        String minuteText = String.format("%02d", minute);
        String hoursText = String.format("%02d", hours);
        return hoursText + ":" + minuteText;
    }


}
