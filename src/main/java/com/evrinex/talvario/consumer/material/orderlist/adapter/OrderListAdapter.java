/*
 * Binds a list of shopping orders into RecyclerView rows. Each row shows the brand, a status
 * label, one inflated sub-row per order item, a totals footer and up to two action buttons. For a
 * position, onBindViewHolder calls setOrderStatus and setButtonsState, rebuilds the item sub-rows
 * through getOrderItemView, and picks either the normal total footer or the payment-reminder
 * footer. setButtonsState stores an ORDER_BUTTON_* code as each button's tag; the ViewHolder reads
 * that tag back on click and passes it, with the order id and unpaid amount, to the registered
 * OrderListItemClickListener. addOrders appends orders and reset clears them, and both redraw the
 * whole list.
 */
package com.evrinex.talvario.consumer.material.orderlist.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.orderlist.entity.OrderEntity;
import com.evrinex.talvario.consumer.material.orderlist.entity.OrderItemEntity;
import com.evrinex.talvario.consumer.material.utils.CashUtils;
import com.evrinex.talvario.consumer.material.utils.MaterialImageUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Every value a row shows is rewritten on each bind, because RecyclerView reuses ViewHolders
 * across positions and a holder may still carry another order's state.
 */
public class OrderListAdapter extends RecyclerView.Adapter {
    /**
     * Compared against an order's orderType. An order whose type equals this value is handled as a
     * deposit order: quantity views are hidden, the total is relabelled, and the paid-state button
     * becomes confirm service.
     */
    public static final int PRODUCT_DEPOSIT_MARK = 0;

    /**
     * Status codes read from OrderEntity.orderStatus. Codes 40 and 41 are handled identically, as
     * are 50 and 51, in both setOrderStatus and setButtonsState.
     */
    public static final int ORDER_STATE_WAIT_PAY = 10;
    public static final int ORDER_STATE_PART_PAY = 15;
    public static final int ORDER_STATE_PAID = 20;
    public static final int ORDER_STATE_COMPLETED_40 = 40;
    public static final int ORDER_STATE_COMPLETED_41 = 41;
    public static final int ORDER_STATE_CLOSED_50 = 50;
    public static final int ORDER_STATE_CLOSED_51 = 51;

    /**
     * Action codes that setButtonsState stores as button tags and that reach onItemButtonClick as
     * buttonId. ORDER_BUTTON_CONFIRM_REFUND is the fixed code the refund list sends.
     */
    public static final int ORDER_BUTTON_APPLY_REFUND = 0;
    public static final int ORDER_BUTTON_CONFIRM_RECEIPT = 1;
    public static final int ORDER_BUTTON_CANCEL_ORDER = 2;
    public static final int ORDER_BUTTON_GO_PAY = 3;
    public static final int ORDER_BUTTON_CONFIRM_SERVICE = 4;
    public static final int ORDER_BUTTON_CONFIRM_REFUND = 5;

    /**
     * Values of an item's returnStatus. getOrderItemView shows a refund label only for 2 and 3,
     * and 1 equals PRODUCT_NOT_REFUND.
     */
    public static final int ORDER_REFUND_NOT_HAPPENED = 1;
    public static final int ORDER_REFUNDING = 2;
    public static final int ORDER_REFUND_COMPLETED = 3;

    /**
     * Used on every bind to inflate layouts and to resolve strings, colors and dimensions.
     */
    Context mContext;
    /**
     * Backing list; adapter positions index straight into it, both in onBindViewHolder and in
     * click handling.
     */
    List<OrderEntity> mOrderEntities;
    int mOrderType;
    private OrderListItemClickListener mItemClickListener;

    //非退款状态的订单
    private static final int PRODUCT_NOT_REFUND = 1;

    /**
     * Callback for row taps and button taps. buttonId carries the tapped button's tag, or -1 when
     * no tag is set.
     */
    public interface OrderListItemClickListener {
        void onItemButtonClick(String ordersId, double randomAmandNumber, int buttonId, int position, int orderStatus);

        void onItemClick(String orderId, int position);
    }

    /**
     * Optional; with no listener set, taps are ignored because every dispatch checks for null
     * first.
     */
    public void setOrderListItemClickListener(OrderListItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * The list starts empty, so getItemCount returns 0 until addOrders is called.
     */
    public OrderListAdapter(Context context, int orderType) {
        mContext = context;
        mOrderEntities = new ArrayList<>();
        mOrderType = orderType;
    }

    /**
     * Every row uses the item_orderlist layout, so viewType is ignored. attachToRoot is false
     * because RecyclerView attaches the view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_orderlist, viewGroup, false);
        return new OrderListAdapter.ViewHolder(view);
    }

    /**
     * Binds the order at position; when that entry is null, nothing in the holder is rewritten.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        OrderListAdapter.ViewHolder vh = (ViewHolder) viewHolder;
        OrderEntity order = mOrderEntities.get(position);
        if (order != null) {
            setOrderStatus(vh, order.orderStatus);
            vh.tvBrandName.setText(order.brandName);
            // A recycled holder still contains the previous order's item rows, so they are removed
            // first; without this, rows would pile up across binds.
            vh.llOrderItems.removeAllViews();
            vh.tvPrice.setText(CashUtils.formatPay(mContext, order.payAmount));

            // Sum of itemQuantity over all items, e.g. two items with quantities 2 and 3 give 5;
            // it stays 0 when itemList is null.
            int productCount = 0;
            if (order.itemList != null) {
                for (OrderItemEntity child : order.itemList) {
                    View v = getOrderItemView(vh.llOrderItems, child, order.orderType == PRODUCT_DEPOSIT_MARK);
                    vh.llOrderItems.addView(v);
                    productCount += child.itemQuantity;
                }
            }
            vh.tvProductCount.setText(productCount + "");
            // Button state depends only on status, type and canRefund, not on the computed product
            // count.
            setButtonsState(vh, order.orderStatus, order.orderType, order.canRefund);

            // Deposit orders hide both labels and the count and show the down-payment title. The
            // else branch restores them, because the holder may have shown a deposit order before.
            if (order.orderType == PRODUCT_DEPOSIT_MARK) {
                vh.tv1.setVisibility(View.GONE);
                vh.tv2.setVisibility(View.GONE);
                vh.tvProductCount.setVisibility(View.GONE);
                vh.tvSumTitle.setText(mContext.getString(R.string.string_downpayment_money));
            } else {
                vh.tv1.setVisibility(View.VISIBLE);
                vh.tv2.setVisibility(View.VISIBLE);
                vh.tvProductCount.setVisibility(View.VISIBLE);
                vh.tvSumTitle.setText(mContext.getString(R.string.string_order_total));
            }
            //显示备注
            if (order.orderStatus == ORDER_STATE_PART_PAY || order.orderStatus == ORDER_STATE_WAIT_PAY) {
                // Unpaid and part-paid orders get the reminder footer: the unpaid amount prefixed
                // by the currency symbol, and a summary filled from productCount, payAmount and
                // paidAmount in that order. Every other status switches back to the normal footer.
                vh.llTotalContainer.setVisibility(View.GONE);
                vh.llTotalContainer1.setVisibility(View.VISIBLE);
                vh.tvUnPayMoney.setText(mContext.getString(R.string.string_orderlist_remind_pay));
                vh.tvUnPayMoneyAmand.setText(String.format("%s%s", mContext.getString(R.string.string_order_currency_symbol), CashUtils.formatPay(mContext, order.unPaidAmount)));
                vh.tvRemindPayTotal.setText(String.format(mContext.getString(R.string.string_orderlist_remind_total), productCount, CashUtils.formatPay(mContext, order.payAmount, true), CashUtils.formatPay(mContext, order.paidAmount, true)));
            } else {
                vh.llTotalContainer1.setVisibility(View.GONE);
                vh.llTotalContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds one sub-row for an order item. The view is inflated detached from viewGroup and the
     * caller adds it. Each item gets a fresh inflation, so visibility changes made here never
     * carry over between items.
     */
    private View getOrderItemView(ViewGroup viewGroup, OrderItemEntity orderItemEntity, boolean order_downpayment) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_item, viewGroup, false);

        TextView tvHappendRefund = (TextView) view.findViewById(R.id.tv_happen_refund); //退款标记

        // Status 1 and any unknown value hide the refund label; 2 and 3 keep it visible with the
        // refunding or refund-completed text.
        switch (orderItemEntity.returnStatus) {
            case PRODUCT_NOT_REFUND:
                tvHappendRefund.setVisibility(View.GONE);
                break;
            case ORDER_REFUNDING:
                tvHappendRefund.setText(mContext.getString(R.string.string_happen_refund));
                break;
            case ORDER_REFUND_COMPLETED:
                tvHappendRefund.setText(mContext.getString(R.string.string_refund_completed));
                break;
            default:
                tvHappendRefund.setVisibility(View.GONE);
                break;
        }

        TextView tvRealPrice = (TextView) view.findViewById(R.id.tv_real_price);  //价格
        // The currency symbol is placed directly before the formatted itemPrice, with no
        // separator.
        tvRealPrice.setText(mContext.getString(R.string.string_order_currency_symbol) + CashUtils.formatPay(mContext, orderItemEntity.itemPrice));

        ImageView imgHeader = (ImageView) view.findViewById(R.id.img_header);  //商品图片
        imgHeader.setScaleType(ImageView.ScaleType.FIT_XY);
        // Asks for the image URL with 800 by 800 as the size arguments; FIT_XY stretches the image
        // to the view's bounds.
        ImageUtils.loadTenCircleIcon(imgHeader, MaterialImageUtils.getImageUrl(orderItemEntity.itemImg, 800, 800));

        TextView tvCount = (TextView) view.findViewById(R.id.tv_count);  //数量
        tvCount.setText(mContext.getString(R.string.string_order_count_prefix) + orderItemEntity.itemQuantity);
        TextView tvDownPayment = (TextView) view.findViewById(R.id.tv_downpayment); //定金标记
        // Deposit items show the deposit marker and hide the quantity; other items hide the marker
        // and keep the quantity.
        if (!order_downpayment) {
            tvDownPayment.setVisibility(View.GONE);
        } else {
            tvCount.setVisibility(View.GONE);  //普通订单和定金订单的数量显示
        }
        TextView tvProductColor = (TextView) view.findViewById(R.id.tv_product_color); //规格
        // SKU entries are joined with newlines, so each specification sits on its own line.
        String sku = StringUtils.joinStringWith(orderItemEntity.skuList, "\n");

        tvProductColor.setText(sku);
        TextView tvProductName = (TextView) view.findViewById(R.id.tv_name); //商品名称
        tvProductName.setText(orderItemEntity.itemName);

        return view;
    }

    @Override
    public int getItemCount() {
        return mOrderEntities.size();
    }

    /**
     * Appends to the current contents rather than replacing them, then redraws every row; call
     * reset first to replace the list.
     */
    public void addOrders(List<OrderEntity> orderEntities) {
        mOrderEntities.addAll(orderEntities);
        notifyDataSetChanged();
    }

    /**
     * Empties the list and redraws, leaving getItemCount at 0.
     */
    public void reset() {
        mOrderEntities.clear();
        notifyDataSetChanged();
    }

    /**
     * Looks up its views once and registers itself as the click listener for the row and both
     * buttons, so onClick tells them apart by view id.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvBrandName;
        public LinearLayout llOrderItems;
        public TextView tvOrderStatus;
        public TextView tvPrice;
        public TextView tvProductCount;
        public TextView tv1;
        public TextView tv2;
        public TextView tvSumTitle;
        public TextView tvDownpayment;
        public TextView tvUnPayMoney;
        public TextView tvUnPayMoneyAmand;
        public TextView tvRemindPayTotal;
        public TextView tvFirstButton;
        public TextView tvSecondButton;
        public LinearLayout llOrderListButtonsContainer;
        LinearLayout llTotalContainer;
        LinearLayout llTotalContainer1;

        public ViewHolder(View itemView) {
            super(itemView);
            tvBrandName = (TextView) itemView.findViewById(R.id.tv_brand_name);
            llOrderItems = (LinearLayout) itemView.findViewById(R.id.ol_product_container);
            tvOrderStatus = (TextView) itemView.findViewById(R.id.tv_order_status);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvProductCount = (TextView) itemView.findViewById(R.id.tv_product_count);
            tv1 = (TextView) itemView.findViewById(R.id.tv_1);
            tv2 = (TextView) itemView.findViewById(R.id.tv_2);
            tvSumTitle = (TextView) itemView.findViewById(R.id.tv_sum);
            tvDownpayment = (TextView) itemView.findViewById(R.id.tv_downpayment);
            tvUnPayMoney = (TextView) itemView.findViewById(R.id.tv_order_list_remind_pay);
            tvUnPayMoneyAmand = (TextView) itemView.findViewById(R.id.tv_order_list_remind_pay_money);
            tvRemindPayTotal = (TextView) itemView.findViewById(R.id.tv_order_list_remind_pay_total);

            tvFirstButton = (TextView) itemView.findViewById(R.id.btn_first);
            tvSecondButton = (TextView) itemView.findViewById(R.id.btn_second);
            llOrderListButtonsContainer = (LinearLayout) itemView.findViewById(R.id.llOrderListButtonsContainer);

            llTotalContainer = (LinearLayout) itemView.findViewById(R.id.ll_total_money_container);
            llTotalContainer1 = (LinearLayout) itemView.findViewById(R.id.ll_total_money_container_1);

            itemView.setOnClickListener(this);
            tvFirstButton.setOnClickListener(this);
            tvSecondButton.setOnClickListener(this);
        }

        /**
         * The position is resolved at click time. NO_POSITION (row removed, or data changed with
         * layout still pending) returns without calling the listener, so no stale index reaches
         * mOrderEntities.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            OrderEntity orderEntity = mOrderEntities.get(position);
            // The tag stays -1 when the clicked view has none, as for the row itself. Otherwise
            // the Integer stored by setButtonsState is read back by parsing its string form; for
            // example, a go-pay button gives 3.
            int tag = -1;
            if (v.getTag() != null) {
                tag = Integer.parseInt(v.getTag().toString());
            }
            switch (id) {

                // Both buttons send identical arguments; only the tag tells the listener which
                // action was tapped.
                case R.id.btn_first: {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemButtonClick(orderEntity.ordersId, orderEntity.unPaidAmount, tag, position, orderEntity.orderStatus);
                    }
                }
                break;

                case R.id.btn_second: {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemButtonClick(orderEntity.ordersId, orderEntity.unPaidAmount, tag, position, orderEntity.orderStatus);
                    }
                }
                break;

                // Any other id, which here is the row itself, reports a plain item click.
                default: {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(orderEntity.ordersId, position);
                    }
                }
                break;
            }
        }
    }

    /**
     * Sets the labels, tags and visibility of the two buttons for one order. Each call first makes
     * the container and both buttons visible and sets the second button's width to size_88,
     * because a recycled holder may carry hidden buttons from an earlier order. For example, a
     * paid ordinary order with canRefund false hides the first button and shows confirm receipt
     * tagged 1, and a closed order hides the whole container.
     */
    private void setButtonsState(ViewHolder vh, int orderStatus, int orderType, boolean canRefund) {

        vh.llOrderListButtonsContainer.setVisibility(View.VISIBLE);
        vh.tvFirstButton.setVisibility(View.VISIBLE);
        vh.tvSecondButton.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams lp_common = vh.tvSecondButton.getLayoutParams();
        lp_common.width = mContext.getResources().getDimensionPixelSize(R.dimen.size_88);
        vh.tvSecondButton.setLayoutParams(lp_common);
        switch (orderStatus) {
            //未付款
            case ORDER_STATE_WAIT_PAY:
                vh.tvFirstButton.setText(mContext.getResources().getString(R.string.string_button_cancel_order_title));
                vh.tvFirstButton.setTag(ORDER_BUTTON_CANCEL_ORDER);
                vh.tvSecondButton.setText(mContext.getResources().getString(R.string.string_button_to_pay_title));
                vh.tvSecondButton.setTag(ORDER_BUTTON_GO_PAY);
                break;
            //付款不完全
            case ORDER_STATE_PART_PAY:
                // Part-paid orders show the refund button only when canRefund is set; the pay
                // button appears either way.
                if (canRefund) {
                    vh.tvFirstButton.setText(mContext.getResources().getString(R.string.string_button_refund_title));
                    vh.tvFirstButton.setTag(ORDER_BUTTON_APPLY_REFUND);
                } else {
                    vh.tvFirstButton.setVisibility(View.GONE);
                }
                vh.tvSecondButton.setText(mContext.getResources().getString(R.string.string_button_to_pay_title));
                vh.tvSecondButton.setTag(ORDER_BUTTON_GO_PAY);
                break;
            //已支付
            case ORDER_STATE_PAID:
                if (canRefund) {
                    vh.tvFirstButton.setText(mContext.getResources().getString(R.string.string_button_refund_title));
                    vh.tvFirstButton.setTag(ORDER_BUTTON_APPLY_REFUND);
                } else {
                    vh.tvFirstButton.setVisibility(View.GONE);
                }
                // For a paid order, the second button depends on the order type: confirm receipt
                // (tag 1) for ordinary orders, confirm service (tag 4) for deposit orders.
                if (orderType != PRODUCT_DEPOSIT_MARK) {
                    vh.tvSecondButton.setText(mContext.getResources().getString(R.string.string_button_confirm_receipt_title));
                    vh.tvSecondButton.setTag(ORDER_BUTTON_CONFIRM_RECEIPT);
                } else {
                    vh.tvSecondButton.setText(mContext.getResources().getString(R.string.string_button_confirm_service_title));
                    vh.tvSecondButton.setTag(ORDER_BUTTON_CONFIRM_SERVICE);
                }
                break;
            //已完成
            case ORDER_STATE_COMPLETED_40:
            case ORDER_STATE_COMPLETED_41:
                // Completed orders never show the second button. Without a refund option no button
                // is left, so the container is hidden as well.
                vh.tvSecondButton.setVisibility(View.GONE);

                if (canRefund) {
                    vh.tvFirstButton.setText(mContext.getResources().getString(R.string.string_button_refund_title));
                    vh.tvFirstButton.setTag(ORDER_BUTTON_APPLY_REFUND);
                } else {
                    vh.llOrderListButtonsContainer.setVisibility(View.GONE);
                }
                break;
            //已关闭
            case ORDER_STATE_CLOSED_50:
            case ORDER_STATE_CLOSED_51:
                vh.llOrderListButtonsContainer.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * @param vh          订单UI holder
     * @param orderStatus 订单状态标记
     * @see #ORDER_STATE_WAIT_PAY
     * @see #ORDER_STATE_PART_PAY
     * @see #ORDER_STATE_PAID
     * @see #ORDER_STATE_COMPLETED_40
     * @see #ORDER_STATE_COMPLETED_41
     * @see #ORDER_STATE_CLOSED_50
     * @see #ORDER_STATE_CLOSED_51
     */
    private void setOrderStatus(ViewHolder vh, int orderStatus) {

        String status = "";
        // Grey is applied first so that a holder which last showed an unpaid order, drawn in red,
        // does not keep that color.
        vh.tvOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.c_7a7b87));

        // Unpaid and part-paid orders share one red label; an unrecognised status leaves the label
        // text empty.
        switch (orderStatus) {
            case ORDER_STATE_WAIT_PAY:
            case ORDER_STATE_PART_PAY:
                status = mContext.getString(R.string.string_order_not_pay);
                vh.tvOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.c_db4f44));
                break;
            case ORDER_STATE_PAID:
                status = mContext.getString(R.string.string_order_paid);
                break;
            case ORDER_STATE_COMPLETED_40:
            case ORDER_STATE_COMPLETED_41:
                status = mContext.getString(R.string.string_order_complete);
                break;
            case ORDER_STATE_CLOSED_50:
            case ORDER_STATE_CLOSED_51:
                status = mContext.getString(R.string.string_order_close);
                break;
            default:
                break;
        }
        vh.tvOrderStatus.setText(status);
    }
}
