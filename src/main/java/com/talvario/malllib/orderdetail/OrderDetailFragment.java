/*
 * Shows the detail screen for one mall order as the view side of an order-detail presenter.
 * initData reads the order id and start type from the fragment arguments and asks the presenter to
 * load the order; showOrderDetail then fills every section from the returned entity. The error,
 * empty and loading callbacks switch between the detail container and an empty view whose retry
 * reloads the same order. The loaded status and type are kept in fields that drive the status
 * banner, amount sections, payment rows, bottom buttons and click handling. Cancel, confirm and
 * pay actions go back through the presenter, which answers through the ok and error callbacks.
 */
package com.talvario.malllib.orderdetail;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.uielements.CustomProgress;
import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.evrinex.talvario.shared.components.common.uielements.LoadingDialog;
import com.evrinex.talvario.shared.components.common.utility.CashUtils;
import com.evrinex.talvario.shared.components.common.utility.DialogHelper;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.talvario.malllib.R;
import com.talvario.malllib.commitorder.activity.BuyProtocolActivity;
import com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity;
import com.talvario.malllib.orderdetail.entity.LoanEntity;
import com.talvario.malllib.orderdetail.entity.OrderDetailEntity;
import com.talvario.malllib.orderdetail.entity.OrderDetailItemEntity;
import com.talvario.malllib.orderdetail.entity.PaymentEntity;
import com.talvario.malllib.orderdetail.utils.InvoiceUtil;
import com.talvario.malllib.orderlist.adapter.OrderListAdapter;
import com.talvario.malllib.paymentorder.ui.PaymentOrderActivity;
import com.talvario.malllib.refund.activity.ApplyRefundActivity;
import com.talvario.malllib.utils.CommonUtil;
import com.talvario.malllib.utils.MaterialImageUtils;
import com.talvario.malllib.utils.OrderConstants;
import com.talvario.malllib.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the two bottom buttons and as the contract view the presenter
 * drives. Every widget field is bound once in initView, and the order fields are refilled on each
 * showOrderDetail call.
 */
public class OrderDetailFragment extends BaseFragment implements View.OnClickListener, OrderDetailContract.View {

    /**
     * initView binds all of these views from rootView, so none of them can be written before
     * initView has run.
     */
    TextView mTvOrderStatus, mTvOrderDesc, mTvTotalAccount, tv_detail_total_account_deposit, mTvPrice, mTvPlatformFavorable, mTvDiscount,
            mTvShopFavorable, mTvRealMoney, mTvDeliveryTime, mTvBrandName, mTvDeliveryTimeTitle, mTvBuyerMessages,
            mTvReceiverName, mTvOrderAddress, mTvContactPhone, mBtnFirst, mBtnSecond, mTvPriceText, mTvOrderId,
            mTvOrderCreateTime, mTvPayTime, mTvInvoiceType, mTvInvoiceCategory, mTvRealPayedMoney, mTvServiceShopName,
            tv_detail_real_money_deposit, tv_real_payed_money_deposit, tvCustomerName, tvCustomerNumber,

    //deposit
    tv_detail_deposit_amount, tv_detail_money_set_off, tv_detail_tail_money,

    //discount
    mTvCouponMoney, mTvFundMoney; //优惠券点鹿金额

    /**
     * The item container holds one inflated row per order item, and the payment container holds
     * one row per payment record. Both are cleared and rebuilt on each load.
     */
    LinearLayout mOrderItemsContainer, mLlPaymentContainer;
    RelativeLayout rl_order_detail_deposit, rl_discount;
    /**
     * Read once from the "orderId" argument and reused for every reload, cancel, confirm, pay and
     * refund request.
     */
    private String mOrderId;
    String mOrderCreateTime = "";
    /**
     * The countdown for unpaid or part-paid orders. At most one is kept, because cancelPayTimer
     * stops and clears it before a new one is started and when the fragment is destroyed.
     */
    PayCountDownTimer mPayTimer;
    private OrderDetailContract.Presenter mPresenter;
    /**
     * Stays null until the first successful load. The contact click checks for null, and the pay
     * and customer-number paths read fields from it.
     */
    OrderDetailEntity mOrderDetail;
    String mBrandId;
    RelativeLayout mOrderDetailContainer, mLlOrderStatus, mBottomButtonContainer, rlCustomerContainer;
    EmptyView mEmptyView;
    /**
     * Copied from the last loaded detail. The banner, button layout, payment rows and onClick all
     * branch on this value.
     */
    private int mOrderStatus;                                               // 订单状态
    /**
     * Stays -1 until a detail is loaded, so it matches no type constant before then.
     */
    private int mOrderType = -1;
    ImageView imgCustomerHeader;
    View vCustomerNumber;
    /**
     * Read from the "startType" argument, so it is 0 when the argument is absent. A value of 2 or
     * 3 makes showOrderDetail show the customer card instead of the action buttons.
     */
    int mStartType;
    /**
     * Kept so the invoice row can open the invoice detail. The row does nothing while this is null
     * or empty.
     */
    String mInvoiceId;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_order_detail;
    }

    @Override
    protected void initView() {
        // Each lookup is scoped to rootView. This must run before initListener, which attaches
        // listeners to several of these views.
        mTvPrice = (TextView) rootView.findViewById(R.id.tv_price);
        mTvRealPayedMoney = (TextView) rootView.findViewById(R.id.tv_real_payed_money);
        tv_detail_real_money_deposit = (TextView) rootView.findViewById(R.id.tv_detail_real_money_deposit);
        tv_real_payed_money_deposit = (TextView) rootView.findViewById(R.id.tv_real_payed_money_deposit);
        mTvPriceText = (TextView) rootView.findViewById(R.id.tv_price_text);
        mTvOrderId = (TextView) rootView.findViewById(R.id.tv_order_id);
        mTvOrderCreateTime = (TextView) rootView.findViewById(R.id.tv_order_createtime);
        mTvPayTime = (TextView) rootView.findViewById(R.id.tv_order_pay_time);
        mLlPaymentContainer = (LinearLayout) rootView.findViewById(R.id.ll_payment_container);
        mTvReceiverName = (TextView) rootView.findViewById(R.id.tv_order_receiver);
        mTvOrderAddress = (TextView) rootView.findViewById(R.id.tv_order_address);
        mTvOrderStatus = (TextView) rootView.findViewById(R.id.tv_order_status);
        mTvOrderDesc = (TextView) rootView.findViewById(R.id.tv_order_desc);
        mLlOrderStatus = (RelativeLayout) rootView.findViewById(R.id.ll_order_status);
        mTvBrandName = (TextView) rootView.findViewById(R.id.tv_brand_name);
        mOrderItemsContainer = (LinearLayout) rootView.findViewById(R.id.pdl_order_item_container);
        mTvDeliveryTime = (TextView) rootView.findViewById(R.id.tv_delivery_time);
        mTvDeliveryTimeTitle = (TextView) rootView.findViewById(R.id.tv_delivery_time_title);
        mTvInvoiceType = (TextView) rootView.findViewById(R.id.tv_invoice_type);
        mTvInvoiceCategory = (TextView) rootView.findViewById(R.id.tv_invoice_category);
        mTvTotalAccount = (TextView) rootView.findViewById(R.id.tv_detail_total_account);
        tv_detail_total_account_deposit = (TextView) rootView.findViewById(R.id.tv_detail_total_account_deposit);
        mTvPlatformFavorable = (TextView) rootView.findViewById(R.id.tv_detail_discount_money);
        mTvDiscount = (TextView) rootView.findViewById(R.id.tv_detail_discount);
        mTvShopFavorable = (TextView) rootView.findViewById(R.id.tv_detail_shop_discount_money);
        mTvRealMoney = (TextView) rootView.findViewById(R.id.tv_detail_real_money);
        mTvBuyerMessages = (TextView) rootView.findViewById(R.id.tv_buyer_messages);
        mTvContactPhone = (TextView) rootView.findViewById(R.id.tv_contact_phone);
        mBtnFirst = (TextView) rootView.findViewById(R.id.button_first);
        mBtnSecond = (TextView) rootView.findViewById(R.id.button_second);
        mEmptyView = (EmptyView) rootView.findViewById(R.id.empty_view);
        mOrderDetailContainer = (RelativeLayout) rootView.findViewById(R.id.order_detail_container);
        mBottomButtonContainer = (RelativeLayout) rootView.findViewById(R.id.rl_order_bottom);
        mTvCouponMoney = (TextView) rootView.findViewById(R.id.tv_detail_shop_coupon_money);
        mTvFundMoney = (TextView) rootView.findViewById(R.id.tv_detail_fund_money);
        mTvServiceShopName = (TextView) rootView.findViewById(R.id.tv_service_shop);
        rl_order_detail_deposit = (RelativeLayout) rootView.findViewById(R.id.rl_order_detail_deposit);
        rl_discount = (RelativeLayout) rootView.findViewById(R.id.rl_discount);
        tv_detail_deposit_amount = (TextView) rootView.findViewById(R.id.tv_detail_deposit_amount);
        tv_detail_money_set_off = (TextView) rootView.findViewById(R.id.tv_detail_money_set_off);
        tv_detail_tail_money = (TextView) rootView.findViewById(R.id.tv_detail_tail_money);
        rlCustomerContainer = (RelativeLayout) rootView.findViewById(R.id.rl_customer_container);
        imgCustomerHeader = (ImageView) rootView.findViewById(R.id.imgHeader);
        tvCustomerName = (TextView) rootView.findViewById(R.id.tvCustomerName);
        tvCustomerNumber = (TextView) rootView.findViewById(R.id.tvCustomerNumber);
        vCustomerNumber = rootView.findViewById(R.id.vCustomerNumber);
    }

    @Override
    protected void initListener() {
        // The two bottom buttons share this fragment's onClick, which tells them apart by view id
        // and the current order status.
        super.initListener();
        mBtnFirst.setOnClickListener(this);
        mBtnSecond.setOnClickListener(this);
        ((RelativeLayout) rootView.findViewById(R.id.rl_contact_container)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the shop contact only when a detail has loaded and its contact mobile is
                // non-empty.
                if (mOrderDetail != null && !StringUtils.isEmpty(mOrderDetail.contactMobile)) {
                    CommonUtil.call(activity, mOrderDetail.contactMobile);
                } else if (mOrderDetail != null && StringUtils.isEmpty(mOrderDetail.contactMobile)) {

                }
            }
        });

        ((RelativeLayout) rootView.findViewById(R.id.rl_order_detail_protocol)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the purchase protocol page, passing false as its flag.
                BuyProtocolActivity.start(getActivity(), false);
            }
        });
        ((RelativeLayout) rootView.findViewById(R.id.rl_invoice_container)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the invoice detail only once a loaded order has supplied a non-empty
                // invoice id.
                if (!StringUtils.isEmpty(mInvoiceId)) {
                    OrderInvoiceDetailActivity.start(getActivity(), mInvoiceId);
                }
            }
        });
        vCustomerNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the consumer mobile of the last loaded detail. This row is only shown on
                // the customer-card path of showOrderDetail.
                CommonUtil.call(activity, mOrderDetail.consumerMobile);
            }
        });
    }

    @Override
    protected void initData() {
        // The arguments bundle must contain the order id. getInt gives 0 when "startType" is
        // missing.
        Bundle bundle = getArguments();
        mOrderId = bundle.getString("orderId");
        mStartType = bundle.getInt("startType");
        // The presenter has to be set through setPresenter before this runs, or no load is started
        // and only the loading dialog appears.
        if (mPresenter != null) {
            mPresenter.getOrderDetail(mOrderId);
        }
        // The loading dialog opens right after the request is sent. It is closed through
        // hideLoading, which the presenter calls.
        showLoading();
    }

    @Override
    public void setPresenter(OrderDetailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showNetworkError() {
        // Hides the detail container so that only the empty view's network error state shows.
        mOrderDetailContainer.setVisibility(View.GONE);
        mEmptyView.showNetworkErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //retry 重新获取
                mPresenter.getOrderDetail(mOrderId);
                // Retry repeats the original load for the same order id and shows the loading
                // dialog again, just as initData does.
                showLoading();
            }
        });
    }

    @Override
    public void showLoadDataError() {
        mOrderDetailContainer.setVisibility(View.GONE);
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
        // This state has no retry action, unlike the two error views above.
        mOrderDetailContainer.setVisibility(View.GONE);
        mEmptyView.showEmptyView();
    }

    @Override
    public void showLoading() {
        // All loading calls go through LoadingDialog bound to the host activity. The pay flow uses
        // CustomProgress instead.
        LoadingDialog.show(getActivity());
    }

    @Override
    public void hideLoading() {
        LoadingDialog.hide(getActivity());
    }

    //显示订单详情
    @Override
    public void showOrderDetail(OrderDetailEntity orderDetail) {
        // Hides the empty view and shows the container, so a successful reload after an error
        // restores the screen.
        mEmptyView.hide();
        mOrderDetailContainer.setVisibility(View.VISIBLE);
        this.mOrderDetail = orderDetail;
        // Status and type must be stored before the helpers below run. getOrderStatusString,
        // setDepositInfo, setDiscountInfo, getPaymentItem and getOrderItemView all read these
        // fields rather than the entity.
        this.mOrderStatus = orderDetail.orderStatus;
        mOrderType = orderDetail.orderType;
        mBrandId = orderDetail.brandId;
        mTvOrderStatus.setText(getOrderStatusString(mOrderStatus));
        // An empty lead time is shown as "0" inside the lead-time format string.
        mTvOrderDesc.setText(String.format(getString(R.string.string_leadtime_format),
                (StringUtils.isEmpty(orderDetail.leadTime) ? "0" : orderDetail.leadTime)));
        // Stops any timer from an earlier load, so a reload never leaves two countdowns writing
        // the same text.
        cancelPayTimer();
        if (orderDetail.orderStatus == OrderConstants.ORDER_STATUS_NOT_PAY || orderDetail.orderStatus == OrderConstants.ORDER_STATUS_PART_PAID) {
            mTvPayTime.setVisibility(View.VISIBLE);
            // autoTime is parsed as milliseconds with Long.parseLong, which throws
            // NumberFormatException for a non-numeric value. An empty autoTime leaves the pay-time
            // text visible but unset, with no timer.
            if (!StringUtils.isEmpty(orderDetail.autoTime)) {
                // Sets the text straight away, because CountDownTimer delivers its first tick
                // asynchronously.
                mTvPayTime.setText(getCountTimeString(Long.parseLong(orderDetail.autoTime)));
                mPayTimer = new PayCountDownTimer(Long.parseLong(orderDetail.autoTime));
                mPayTimer.start();
            }
        } else {
            mTvPayTime.setVisibility(View.GONE);
        }
        mTvReceiverName.setText(orderDetail.name);
        mTvOrderAddress.setText(String.format("%s %s %s %s", orderDetail.province, orderDetail.city,
                orderDetail.region, orderDetail.addressDetail));
        mTvBrandName.setText(orderDetail.brandName);
        // Becomes true if any item's return status differs from ORDER_REFUND_NOT_HAPPENED.
        // setButtonsTitle then hides the bottom buttons for most statuses.
        boolean partPayRefundHappend = false;
        if (orderDetail.orderItemList != null && orderDetail.orderItemList.size() > 0) {
            mOrderItemsContainer.removeAllViews();
            //判断sku是否发生过部分退款
            for (OrderDetailItemEntity orderDetailItemEntity : orderDetail.orderItemList) {
                // Once the flag is true the check is skipped, so it stays true. For example, with
                // items that are not-refunded, refunded, then not-refunded, the flag ends true.
                if (!partPayRefundHappend) {
                    if (orderDetailItemEntity.returnStatus != OrderListAdapter.ORDER_REFUND_NOT_HAPPENED) {
                        partPayRefundHappend = true;
                    } else {
                        partPayRefundHappend = false;
                    }
                }
                View view = getOrderItemView(orderDetailItemEntity);
                // The item id is stored in the tag, so the shared click handler can open the goods
                // page for that row without capturing the entity.
                view.setTag(orderDetailItemEntity.itemId);
                mOrderItemsContainer.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() != null) {
                            String itemId = v.getTag().toString();
                            GoodsInfoActivity.start(getActivity(), itemId, "spu");
                        }
                    }
                });
            }
        }
        if (orderDetail.dispatchTime != null) {
            // Only the text before the first space is shown. For "A B" the row shows "A", and a
            // value without a space is shown whole.
            String[] deliveryTime = orderDetail.dispatchTime.split(" ");
            mTvDeliveryTime.setText(deliveryTime[0]);
            // Only order type 0 swaps the title to the service delivery wording. Other types keep
            // the title from the layout.
            if (orderDetail.orderType == 0)
                mTvDeliveryTimeTitle.setText(getString(R.string.string_service_delivery_time));
        }
        mTvServiceShopName.setText(orderDetail.storeName);
        // A personal invoice shows its title. Any other invoice shows a type name resolved by
        // InvoiceUtil from the invoice id and type.
        if (InvoiceUtil.isPersonalInvoice(orderDetail.invoiceId)) {
            mTvInvoiceCategory.setText(orderDetail.invoiceTitle);
        } else {
            mTvInvoiceCategory.setText(InvoiceUtil.getInvoiceTypeName(getContext(), orderDetail.invoiceId, orderDetail.invoiceType));
        }

        mTvInvoiceType.setText(InvoiceUtil.getInvoiceCategory(getContext(), orderDetail.invoiceId, orderDetail.invoiceCategory));
        mInvoiceId = orderDetail.invoiceId;
        mTvBuyerMessages.setText(orderDetail.remark);

        //押金
        if (mOrderType == OrderConstants.ORDER_TYPE_EARNEST) {
            // Earnest orders show the deposit block and hide the discount block; all other types
            // do the reverse. Only the visible block's fields are filled.
            rl_order_detail_deposit.setVisibility(View.VISIBLE);
            rl_discount.setVisibility(View.GONE);
            setDepositInfo(orderDetail);
        } else {
            rl_order_detail_deposit.setVisibility(View.GONE);
            rl_discount.setVisibility(View.VISIBLE);
            setDiscountInfo(orderDetail);
        }

        // A part-paid order shows the still-unpaid amount under the unpaid label. Every other
        // status shows the full pay amount under the total label.
        if (mOrderStatus == OrderConstants.ORDER_STATUS_PART_PAID) {//部分支付
            //待支付金额
            mTvPriceText.setText(getString(R.string.string_not_pay_amount));
            mTvPrice.setText(CashUtils.formatPay(getContext(), orderDetail.unPaidAmount));
        } else {//非 部分支付
            mTvPriceText.setText(getString(R.string.string_total_amount));
            mTvPrice.setText(CashUtils.formatPay(getContext(), orderDetail.payAmount));
        }
        // An empty contact mobile shows a fixed "no shop phone" string instead of a number. The
        // contact click listener then does not dial.
        if (StringUtils.isEmpty(orderDetail.contactMobile)) {
            mTvContactPhone.setText(getString(R.string.string_no_shop_phone_error));
        } else {
            mTvContactPhone.setText(orderDetail.contactMobile);
        }
        //支付单号
        mLlPaymentContainer.removeAllViews();
        // Each payment record gets its own inflated row. The container is emptied first, so a
        // reload does not duplicate rows.
        if (orderDetail.payList != null && orderDetail.payList.size() > 0) {
            for (PaymentEntity paymentEntity : orderDetail.payList) {
                View view = getPaymentItem(paymentEntity);
                mLlPaymentContainer.addView(view);
            }
        }

        mTvOrderId.setText(orderDetail.ordersId);
        mTvOrderCreateTime.setText(orderDetail.createTime);
        // Start types 2 and 3 show the customer card with name, mobile and an 800 by 800 avatar,
        // and hide the bottom action bar.
        if (mStartType == 2 || mStartType == 3) {
            rlCustomerContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.c_ffffff));
            rlCustomerContainer.setVisibility(View.VISIBLE);
            mBottomButtonContainer.setVisibility(View.GONE);
            tvCustomerName.setText(orderDetail.consumerName);
            tvCustomerNumber.setText(orderDetail.consumerMobile);
            ImageUtils.loadTenCircleIcon(imgCustomerHeader, MaterialImageUtils.getImageUrl(orderDetail.consumerAvatar, 800, 800));
            // Returning here skips setButtonsTitle, so the action bar stays hidden for these start
            // types.
            return;
        } else {
            rlCustomerContainer.setVisibility(View.GONE);
        }
        // The refund flag comes from the server entity. The partial-refund flag comes from the
        // item loop above.
        setButtonsTitle(orderDetail.canRefund, partPayRefundHappend);
    }

    /**
     * Fills the deposit block: order total, deposit, deduction, balance due and pay amount. The
     * two totals use CashUtils.formatPay, and the three deposit parts use the shared decimal
     * format.
     */
    private void setDepositInfo(OrderDetailEntity orderDetail) {
        tv_detail_total_account_deposit.setText(getString(R.string.string_order_currency_symbol) + CashUtils.formatPay(getContext(), orderDetail.orderAmount));
        // A zero amount shows the "none" string instead of a currency value; the same rule applies
        // to the deduction and balance lines.
        if (orderDetail.earnestAmount == 0) {
            tv_detail_deposit_amount.setText(getString(R.string.string_none));
        } else {
            tv_detail_deposit_amount.setText(
                    getString(R.string.string_order_currency_symbol) + BaseApplication.decimalFormat.format(orderDetail.earnestAmount));
        }
        if (orderDetail.earnestDiscountAmount == 0) {
            tv_detail_money_set_off.setText(getString(R.string.string_none));
        } else {
            tv_detail_money_set_off.setText(
                    getString(R.string.string_order_currency_symbol) + BaseApplication.decimalFormat.format(orderDetail.earnestDiscountAmount));
        }
        if (orderDetail.finalPaymentAmount == 0) {
            tv_detail_tail_money.setText(getString(R.string.string_none));
        } else {
            tv_detail_tail_money.setText(getString(R.string.string_order_currency_symbol) + BaseApplication.decimalFormat.format(orderDetail.finalPaymentAmount));
        }
        tv_detail_real_money_deposit.setText(getString(R.string.string_order_currency_symbol) + CashUtils.formatPay(getContext(), orderDetail.payAmount));
        // The paid-so-far line appears only for part-paid and earnest-paid statuses. For those,
        // paidAmount is formatted with the extra true argument.
        if (mOrderStatus == OrderConstants.ORDER_STATUS_PART_PAID || mOrderStatus == OrderConstants.ORDER_EARNEST_PAYMENT) {
            tv_real_payed_money_deposit.setVisibility(View.VISIBLE);
            tv_real_payed_money_deposit.setText(String.format(getString(R.string.string_order_detail_payed_format), CashUtils.formatPay(getContext(), orderDetail.paidAmount, true)));
        } else {
            tv_real_payed_money_deposit.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the discount block for non-earnest orders. Each reduction shows "none" at zero, or
     * otherwise a minus sign, the currency symbol and the amount in the shared decimal format.
     */
    private void setDiscountInfo(OrderDetailEntity orderDetail) {
        mTvTotalAccount.setText(getString(R.string.string_order_currency_symbol) + CashUtils.formatPay(getContext(), orderDetail.orderAmount));
        if (orderDetail.promotionAmount == 0) {
            mTvPlatformFavorable.setText(getString(R.string.string_none));
        } else {
            mTvPlatformFavorable.setText("-" + getString(R.string.string_order_currency_symbol) + BaseApplication.decimalFormat.format(orderDetail.promotionAmount));
        }
        if (orderDetail.payAmount == orderDetail.orderAmount) {
            mTvDiscount.setVisibility(View.GONE);
            mTvDiscount.setText(String.format(getString(R.string.string_discount_format), 0));
        } else {
            mTvDiscount.setVisibility(View.GONE);
            // The percentage is the truncated ratio of pay amount to order amount. A pay amount of
            // 80 on an order amount of 100 gives 80, and 79.9 on 100 gives 79.
            mTvDiscount.setText(String.format(getString(R.string.string_discount_format), (int) (orderDetail.payAmount / orderDetail.orderAmount * 100)));
        }
        if (orderDetail.vendorAmount == 0) {
            mTvShopFavorable.setText(getString(R.string.string_none));
        } else {
            mTvShopFavorable.setText("-" + getString(R.string.string_order_currency_symbol)
                    + BaseApplication.decimalFormat.format(orderDetail.vendorAmount));
        }

        if (orderDetail.couponAmount == 0) {
            mTvCouponMoney.setText(getString(R.string.string_none));
        } else {
            mTvCouponMoney.setText("-" + getString(R.string.string_order_currency_symbol) + BaseApplication.decimalFormat.format(orderDetail.couponAmount));
        }

        if (orderDetail.pointAmount == 0) {
            mTvFundMoney.setText(getString(R.string.string_none));
        } else {
            mTvFundMoney.setText("-" + getString(R.string.string_order_currency_symbol) + BaseApplication.decimalFormat.format(orderDetail.pointAmount));
        }

        // The actual amount uses formatPay on the pay amount, like the deposit block's actual
        // amount.
        mTvRealMoney.setText(getString(R.string.string_order_currency_symbol) + CashUtils.formatPay(getContext(), orderDetail.payAmount));
        if (mOrderStatus == OrderConstants.ORDER_STATUS_PART_PAID || mOrderStatus == OrderConstants.ORDER_EARNEST_PAYMENT) {
            mTvRealPayedMoney.setVisibility(View.VISIBLE);
            mTvRealPayedMoney.setText(String.format(getString(R.string.string_order_detail_payed_format), CashUtils.formatPay(getContext(), orderDetail.paidAmount, true)));
        } else {
            mTvRealPayedMoney.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one payment row showing serial number, pay time, amount and method. For unpaid and
     * cancelled statuses the method row is hidden.
     */
    private View getPaymentItem(PaymentEntity payItem) {
        // The lookups below use this row's own view, so ids such as tv_order_id find the row's
        // copy and not the fragment's views with the same id.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_order_detail_payment, null);
        TextView fundPayOrderId = (TextView) view.findViewById(R.id.tv_order_id);
        TextView fundPayTime = (TextView) view.findViewById(R.id.tv_order_createtime);
        TextView fundPayType = (TextView) view.findViewById(R.id.tv_order_pay_type);
        LinearLayout fundTradeName = (LinearLayout) view.findViewById(R.id.ll_order_createtime);
        LinearLayout fundAmount = (LinearLayout) view.findViewById(R.id.ll_order_pay_type);
        TextView fundPayMoney = (TextView) view.findViewById(R.id.tv_orderr_pay_monty);
        fundPayOrderId.setText(payItem.orderSerialNumber);
        // Each row overwrites this field, so after the loop it holds the pay time of the last
        // payment record.
        mOrderCreateTime = payItem.payTime;
        fundPayTime.setText(payItem.payTime);
        fundPayMoney.setText(getString(R.string.string_order_currency_symbol) + BaseApplication.decimalFormat.format(payItem.payAmount));
        fundPayType.setText(payItem.payMethod);
        if (mOrderStatus == OrderConstants.ORDER_STATUS_NOT_PAY
                || mOrderStatus == OrderConstants.ORDER_STATUS_CANCEL_50
                || mOrderStatus == OrderConstants.ORDER_STATUS_CANCEL_51) {//不是已支付的单子 显示订单创建时间
            //隐藏支付方式
            fundAmount.setVisibility(View.GONE);
            // The row's parent in the layout has to be a LinearLayout for this cast to work. The
            // bottom margin replaces the space left by the hidden method row.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) fundTradeName.getLayoutParams();
            lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.size_16);
            fundTradeName.setLayoutParams(lp);
        }
        return view;
    }

    @Override
    public void close() {
        // Finishes the host activity, which removes this fragment along with it.
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        // Detaching the presenter and stopping the timer keeps late responses and ticks from
        // reaching this fragment's views after destroy.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        cancelPayTimer();
    }

    /**
     * Nulling the field after cancel lets showOrderDetail and onDestroy call this repeatedly
     * without side effects.
     */
    private void cancelPayTimer() {
        if (mPayTimer != null) {
            mPayTimer.cancel();
            mPayTimer = null;
        }
    }

    /**
     * Returns the banner text for a status and, as a side effect, sets the banner background. An
     * unknown status gets the unpaid text and keeps the previous background.
     */
    private String getOrderStatusString(int orderStatus) {
        String statusString = getString(R.string.string_order_not_pay);
        switch (orderStatus) {
            case OrderConstants.ORDER_STATUS_NOT_PAY:
            case OrderConstants.ORDER_STATUS_PART_PAID:
                statusString = getString(R.string.string_order_not_pay);
                mLlOrderStatus.setBackground(getResources().getDrawable(R.drawable.img_wait_pay));
                break;
            case OrderConstants.ORDER_EARNEST_PAYMENT:
                statusString = getString(R.string.string_deposit_pay_complete);
                mLlOrderStatus.setBackground(getResources().getDrawable(R.drawable.img_wait_pay));
                break;
            case OrderConstants.ORDER_STATUS_PAID:
                // A paid earnest order means the balance has been paid, so it gets the
                // balance-paid text instead of the plain paid text. This relies on mOrderType
                // already being set.
                statusString = mOrderType == OrderConstants.ORDER_TYPE_EARNEST ?
                        getString(R.string.string_retainage_paid) : getString(R.string.string_order_paid);
                mLlOrderStatus.setBackground(getResources().getDrawable(R.drawable.img_order_paied));
                break;
            case OrderConstants.ORDER_STATUS_COMPLETED_40:
            case OrderConstants.ORDER_STATUS_COMPLETED_41:
                statusString = getString(R.string.string_order_complete);
                mLlOrderStatus.setBackground(getResources().getDrawable(R.drawable.img_order_complete));
                break;
            case OrderConstants.ORDER_STATUS_CANCEL_50:
            case OrderConstants.ORDER_STATUS_CANCEL_51:
                statusString = getString(R.string.string_order_close);
                mLlOrderStatus.setBackground(getResources().getDrawable(R.drawable.img_order_close));
                break;
        }
        return statusString;
    }

    /**
     * Sets which bottom buttons show and their labels and tags. onClick later reads the first
     * button's tag for the unpaid, part-paid and earnest-paid statuses.
     */
    private void setButtonsTitle(boolean canShowRefundButton, boolean partPayRefundHappend) {
        // The bar is made visible first, and each case hides it when needed. A status matching no
        // case keeps the bar visible with whatever the buttons held before.
        mBottomButtonContainer.setVisibility(View.VISIBLE);
        switch (mOrderStatus) {
            case OrderConstants.ORDER_STATUS_NOT_PAY: //未支付
                if (!partPayRefundHappend) {
                    mBtnFirst.setVisibility(View.VISIBLE);
                    mBtnFirst.setText(getString(R.string.string_button_cancel_order_title));
                    mBtnSecond.setVisibility(View.VISIBLE);
                    // The tag tells onClick that the first button means cancel. For an earnest
                    // order the second button asks for the deposit payment.
                    mBtnFirst.setTag(OrderListAdapter.ORDER_BUTTON_CANCEL_ORDER);
                    if (mOrderType == OrderConstants.ORDER_TYPE_EARNEST) {
                        mBtnSecond.setText(getString(R.string.string_button_to_pay_deposit_title));
                    } else {
                        mBtnSecond.setText(getString(R.string.string_button_to_pay_title));
                    }
                } else {
                    mBottomButtonContainer.setVisibility(View.GONE);
                }
                break;
            case OrderConstants.ORDER_STATUS_PART_PAID://部分支付
                if (!partPayRefundHappend) {
                    if (canShowRefundButton) {
                        mBtnFirst.setVisibility(View.VISIBLE);
                        // The tag tells onClick that the first button means refund. When refund is
                        // not allowed, the first button is hidden, so its stale tag cannot be
                        // clicked.
                        mBtnFirst.setTag(OrderListAdapter.ORDER_BUTTON_APPLY_REFUND);
                        mBtnFirst.setText(getString(R.string.string_button_refund_title));
                    } else {
                        mBtnFirst.setVisibility(View.GONE);
                    }
                    mBtnSecond.setVisibility(View.VISIBLE);
                    mBtnSecond.setText(getString(R.string.string_button_to_pay_title));
                } else {
                    mBottomButtonContainer.setVisibility(View.GONE);
                }
                break;
            case OrderConstants.ORDER_EARNEST_PAYMENT:
                if (!partPayRefundHappend) {
                    if (canShowRefundButton) {
                        mBtnFirst.setVisibility(View.VISIBLE);
                        mBtnFirst.setTag(OrderListAdapter.ORDER_BUTTON_APPLY_REFUND);
                        mBtnFirst.setText(getString(R.string.string_button_refund_title));
                    } else {
                        mBtnFirst.setVisibility(View.GONE);
                    }
                    mBtnSecond.setVisibility(View.VISIBLE);
                    mBtnSecond.setText(getString(R.string.string_button_to_pay_retainage_title));
                } else {
                    mBottomButtonContainer.setVisibility(View.GONE);
                }
                break;
            case OrderConstants.ORDER_STATUS_PAID://已支付
                // Paid orders set no tag, because onClick handles this status by button id alone.
                // Type 0 gets the confirm-service label instead of confirm-receipt.
                mBtnSecond.setVisibility(View.VISIBLE);
                if (canShowRefundButton) {
                    mBtnFirst.setVisibility(View.VISIBLE);
                    mBtnFirst.setText(getString(R.string.string_button_refund_title));
                } else {
                    mBtnFirst.setVisibility(View.GONE);
                }
                if (mOrderType == 0) {
                    mBtnSecond.setText(getString(R.string.string_button_confirm_service_title));
                } else {
                    mBtnSecond.setText(getString(R.string.string_button_confirm_receipt_title));
                }
                // The labels are still set, but a partial refund on any item hides the whole bar.
                if (partPayRefundHappend) {
                    mBottomButtonContainer.setVisibility(View.GONE);
                }
                break;
            case OrderConstants.ORDER_STATUS_COMPLETED_40:
            case OrderConstants.ORDER_STATUS_COMPLETED_41:
                mBtnSecond.setVisibility(View.GONE);
                if (canShowRefundButton) {
                    mBtnFirst.setVisibility(View.VISIBLE);
                    mBtnFirst.setText(getString(R.string.string_button_refund_title));
                } else {
                    mBtnFirst.setVisibility(View.GONE);
                }
                if (partPayRefundHappend) {
                    mBottomButtonContainer.setVisibility(View.GONE);
                }
                break;
            case OrderConstants.ORDER_STATUS_CANCEL_50:
            case OrderConstants.ORDER_STATUS_CANCEL_51:
                //无操作button 不显示底部
                mBottomButtonContainer.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Inflates one order item row with its image, gift marker, name, SKU lines, quantity and unit
     * price. For order type 0 it also shows the down-payment amount.
     */
    private View getOrderItemView(OrderDetailItemEntity orderItem) {
        // Passing the container with false gives the row the container's layout params without
        // attaching it. showOrderDetail adds it after setting the tag.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_order_detail, mOrderItemsContainer, false);
        ImageView productImg = (ImageView) view.findViewById(R.id.img_header);
        productImg.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageUtils.loadTenCircleIcon(productImg, MaterialImageUtils.getImageUrl(orderItem.itemImg, 800, 800));
        LinearLayout giftContainer = (LinearLayout) view.findViewById(R.id.ll_gift);
        if (orderItem.itemType == Constants.ItemType.ITEM_TYPE_GIFT) {
            giftContainer.setVisibility(View.VISIBLE);
        } else {
            giftContainer.setVisibility(View.GONE);
        }

        TextView downPaymentMark = (TextView) view.findViewById(R.id.tv_downpayment_mark);
        TextView downPaymentMoney = (TextView) view.findViewById(R.id.tv_downpayment);
        downPaymentMoney.setText(getString(R.string.string_order_currency_symbol) + CashUtils.formatPay(getContext(), orderItem.payAmount));
        // Only type 0 makes the down-payment mark and amount visible. For other types they keep
        // the layout's default visibility.
        if (mOrderType == 0) {
            downPaymentMark.setVisibility(View.VISIBLE);
            downPaymentMoney.setVisibility(View.VISIBLE);
        }
        ((TextView) view.findViewById(R.id.tv_name)).setText(orderItem.itemName);
        ((TextView) view.findViewById(R.id.tv_product_color)).setText(StringUtils.joinStringWith(orderItem.skuList, "\n"));
        ((TextView) view.findViewById(R.id.tv_count)).setText(getString(R.string.string_order_count_prefix) + orderItem.itemQuantity);
        ((TextView) view.findViewById(R.id.tv_real_price)).setText(getString(R.string.string_order_currency_symbol)
                + CashUtils.formatPay(getContext(), orderItem.itemPrice));
        // The SKU list is joined with newlines, so each SKU attribute takes its own line in the
        // color text.
        return view;
    }

    @Override
    public void cancelOrderOk() {
        // After a cancel succeeds, the detail is reloaded to show the new status, and the order
        // list is told to refresh.
        ToastUtil.showBottomtoast(getString(R.string.string_cancel_order_ok));
        mPresenter.getOrderDetail(mOrderId);
        OrderDetailActivity.sendUpdateOrderListMessage();
    }

    @Override
    public void confirmOrderOk() {
        // Same flow as cancel: a toast, a reload of this order, and a broadcast to the list
        // screen.
        ToastUtil.showBottomtoast(getString(R.string.string_confirm_order_ok));
        mPresenter.getOrderDetail(mOrderId);
        OrderDetailActivity.sendUpdateOrderListMessage();
    }

    @Override
    public void cancelOrderError(int errorCode) {
        // Every cancel failure shows the same toast, whatever the error code.
        ToastUtil.showBottomtoast(getString(R.string.string_cancel_order_errror));
    }

    @Override
    public void confirmOrderError() {
        ToastUtil.showBottomtoast(getString(R.string.string_confirm_order_error));
    }

    @Override
    public void gotoPayOk(String payId, double realPayMoney, LoanEntity loanInfo) {
        // Closes the progress shown by the second-button click before moving to the payment page.
        CustomProgress.cancelDialog();
        // Earnest orders use the overload with a leading true, and the last flag is false only
        // when the deposit is already paid. Other orders pass false when part-paid and true
        // otherwise.
        if (mOrderType == OrderConstants.ORDER_TYPE_EARNEST) {
            PaymentOrderActivity.start(true, getActivity(), payId, BaseApplication.decimalFormat.format(realPayMoney),
                    mOrderStatus != OrderConstants.ORDER_EARNEST_PAYMENT, loanInfo, mBrandId);
        } else {
            if (mOrderStatus == OrderConstants.ORDER_STATUS_PART_PAID) { //部分支付
                PaymentOrderActivity.start(getActivity(), payId, BaseApplication.decimalFormat.format(realPayMoney), false, loanInfo, mBrandId);
            } else {
                PaymentOrderActivity.start(getActivity(), payId, BaseApplication.decimalFormat.format(realPayMoney), true, loanInfo, mBrandId);
            }
        }
    }

    @Override
    public void gotoPayError(String errorInfo) {
        // The progress dialog is closed first, so it is dismissed even if parsing fails.
        CustomProgress.cancelDialog();
        try {
            // The error text is expected to be a JSON object with a "msg" field. If it is not JSON
            // or has no "msg", JSONException is caught, logged, and no toast appears.
            JSONObject jsonObject = new JSONObject(errorInfo);
            String errorMessage = jsonObject.getString("msg");
            ToastUtil.showCentertoast(errorMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The action is chosen by the current order status first and by the button id second.
        int btnId = v.getId();
        switch (mOrderStatus) {
            case OrderConstants.ORDER_STATUS_NOT_PAY: //未支付
            case OrderConstants.ORDER_STATUS_PART_PAID://部分支付
            case OrderConstants.ORDER_EARNEST_PAYMENT:
                if (btnId == R.id.button_first) { // 支持退款或取消订单
                    // The tag was set in setButtonsTitle as an Integer. Only the refund and cancel
                    // constants lead to an action.
                    switch ((Integer) v.getTag()) {
                        case OrderListAdapter.ORDER_BUTTON_APPLY_REFUND: //退款
                            Intent toApplyRefund = new Intent(getContext(), ApplyRefundActivity.class);
                            toApplyRefund.putExtra("applyRefundOrderID", mOrderId);
                            startActivity(toApplyRefund);
                            break;
                        case OrderListAdapter.ORDER_BUTTON_CANCEL_ORDER: //取消订单
                            // Cancelling needs a confirmation. Only the positive choice shows
                            // loading and sends the request, and the null listener means the other
                            // choice just closes the dialog.
                            DialogHelper.getConfirmDialog(getContext(), getString(R.string.string_cancel_order_tip),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            showLoading();
                                            mPresenter.cancelOrder(mOrderId);
                                        }
                                    }, null).show();
                            break;
                    }
                } else if (btnId == R.id.button_second) {// 去支付
                    // This progress dialog stays up until gotoPayOk or gotoPayError closes it.
                    CustomProgress.show(getActivity(), "", false, null);
                    // The unpaid amount of the last loaded detail is sent, so mOrderDetail must be
                    // loaded before this button can act.
                    mPresenter.gotoPay(mOrderId, mBrandId, mOrderDetail.unPaidAmount);
                }
                break;
            case OrderConstants.ORDER_STATUS_PAID:          // 已付款
                if (btnId == R.id.button_first) { //申请退款
                    Intent intent = new Intent(getContext(), ApplyRefundActivity.class);
                    intent.putExtra("applyRefundOrderID", mOrderId);
                    startActivity(intent);
                    // The list-refresh broadcast is sent as soon as the refund screen opens, not
                    // after a refund is submitted.
                    OrderDetailActivity.sendUpdateOrderListMessage();
                } else if (btnId == R.id.button_second) {
                    String msg = getString(R.string.string_confirm_order_tip);
                    if (mOrderType == 0) {
                        msg = getString(R.string.string_confirm_service_tip);
                    }
                    // Confirmation follows the cancel flow, with the service wording for order
                    // type 0. The broadcast below runs when the dialog opens, before the user
                    // chooses.
                    DialogHelper.getConfirmDialog(getContext(), msg, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            showLoading();
                            mPresenter.confirmOrder(mOrderId);
                        }
                    }, null).show();
                    OrderDetailActivity.sendUpdateOrderListMessage();
                }
                break;
            case OrderConstants.ORDER_STATUS_COMPLETED_40:
            case OrderConstants.ORDER_STATUS_COMPLETED_41:
                // Completed orders start the refund screen for either button id. Only the first
                // button can be tapped, since the second is hidden in this state.
                Intent intent = new Intent(getContext(), ApplyRefundActivity.class);
                intent.putExtra("applyRefundOrderID", mOrderId);
                startActivity(intent);
                OrderDetailActivity.sendUpdateOrderListMessage();
                break;
        }
    }

    //距离自动取消订单剩下的时间
    private String getCountTimeString(long millisecond) {
        // Splits milliseconds into whole hours and the leftover whole minutes; seconds are
        // dropped. 5,400,000 ms gives 1 hour and 90 - 60 = 30 minutes, so "01:30". Anything under
        // 60,000 ms gives "00:00".
        long hour = millisecond / (60 * 60 * 1000);
        long minute = (millisecond / (60 * 1000) - 60 * hour);
        return String.format("%02d", hour) + ":" + String.format("%02d", minute);
    }

    /**
     * Counts down the remaining pay time in one-minute steps, updating the pay-time text. When it
     * reaches zero, it reloads the order so the new status is shown.
     */
    class PayCountDownTimer extends CountDownTimer {

        /**
         * Ticks are one minute apart, which matches the hour:minute precision of
         * getCountTimeString.
         */
        private static final int INTERVAL = 60 * 1000;

        public PayCountDownTimer(long millisInFuture) {
            super(millisInFuture, INTERVAL);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick rewrites the text from the remaining milliseconds, so the display can lag
            // real time by up to a minute.
            mTvPayTime.setText(getCountTimeString(millisUntilFinished));
        }

        @Override
        public void onFinish() {
            // When time runs out, the order is fetched again and the list screen is told to
            // refresh, because the server-side status is expected to have changed.
            mPresenter.getOrderDetail(mOrderId);
            OrderDetailActivity.sendUpdateOrderListMessage();
        }
    }
}
