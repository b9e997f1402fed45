/*
 * Binds a list of orders into RecyclerView cards, one order per row. Rows are appended by
 * addOrders and cleared by reset. onBindViewHolder rebuilds each recycled card from its
 * OrderEntity: it inflates one child view per item through getOrderItemView, sets the status text
 * through setOrderStatus and, unless the start type is 2 or 3, picks the action buttons through
 * setButtonsState. Each button carries its action code as a view tag, and the ViewHolder's click
 * handler reads that tag back and forwards it, with the row position and entity, to the registered
 * OrderListItemClickListener.
 */
package com.talvario.malllib.orderlist.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.utility.CashUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.ScreenUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.talvario.malllib.R;
import com.talvario.malllib.orderlist.entity.OrderEntity;
import com.talvario.malllib.orderlist.entity.OrderItemEntity;
import com.talvario.malllib.utils.MaterialImageUtils;
import com.talvario.malllib.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter {

    /**
     * Used for every inflation, string, color and dimension lookup in the adapter.
     */
    Context mContext;
    int mOrderType;
    /**
     * Fixed at construction. The values 2 and 3 switch every row to the customer-info layout and
     * hide the action buttons.
     */
    int mOrderListStartType;

    /**
     * Order type 0. Rows of this type hide the count labels, title the sum as a down payment, and
     * per item show tvDownpayment instead of the quantity.
     */
    public static final int PRODUCT_DEPOSIT_MARK = 0;
    private static final int PRODUCT_NOT_REFUND = 1;

    //订单通用状态
    public static final int ORDER_TYPE_EARNEST = 5;//非常规订单类型：定金订单
    //订单全状态
    public static final int ORDER_STATE_WAIT_PAY = 10;
    /**
     * Statuses 10, 15 and 16 form the unpaid group, which gets red status text and the remind-pay
     * totals. The pairs 40/41 and 50/51 are each handled identically in every switch below.
     */
    public static final int ORDER_STATE_PART_PAY = 15;//部分支付
    public static final int ORDER_EARNEST_PAYMENT = 16;//定金支付
    public static final int ORDER_STATE_PAID = 20;
    public static final int ORDER_STATE_COMPLETED_40 = 40;
    public static final int ORDER_STATE_COMPLETED_41 = 41;
    public static final int ORDER_STATE_CLOSED_50 = 50;
    public static final int ORDER_STATE_CLOSED_51 = 51;

    /**
     * Starts empty and changes only through addOrders and reset, so an index here equals the
     * adapter position.
     */
    List<OrderEntity> mOrderEntities;
    /**
     * May be null; every dispatch in onClick checks it before calling.
     */
    private OrderListItemClickListener mItemClickListener;

    public interface OrderListItemClickListener {
        void onItemClick(String orderNo, int position);

        /**
         * buttonAction is the clicked button's tag, one of the ORDER_BUTTON_* codes, or -1 when
         * the button has no tag.
         */
        void onItemButtonClick(int buttonAction, int position, OrderEntity orderEntity);

        void onItemRefundButtonClick(int buttonAction, String orderID, double orderRefundMoney, int position, int orderType, int orderStatus, int returnStatus);

        /**
         * Receives the text currently shown in tvCustomerNumber, which is bound from
         * consumerMobile.
         */
        void callCustomerNumber(String mobile);
    }

    public void setOrderListItemClickListener(OrderListItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public OrderListAdapter(Context context, int orderType, int orderListType) {
        this.mContext = context;
        this.mOrderEntities = new ArrayList<>();
        this.mOrderType = orderType;
        this.mOrderListStartType = orderListType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row RecyclerView layout params
        // without attaching it; RecyclerView attaches it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_orderlist, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {

        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        ViewHolder holder = (ViewHolder) viewHolder;
        OrderEntity orderEntity = mOrderEntities.get(i);

        // A null entry returns before anything on the holder is bound.
        if (orderEntity == null) {
            return;
        }
        //设置订单状态
        setOrderStatus(holder, orderEntity.orderStatus);
        //设置品牌名称
        holder.tvBrandName.setText(orderEntity.brandName);
        //订单物品栏
        holder.llOrderItems.removeAllViews();
        // The item container is emptied first because a recycled holder still holds the previous
        // order's item views.
        holder.tvPrice.setText(CashUtils.formatPay(mContext, orderEntity.payAmount));

        // Becomes true when any item's returnStatus is not 1. It is passed to setButtonsState as
        // modelFirst and hides the pay and confirm actions.
        boolean happenRefund = false;

        int productCount = 0;
        if (orderEntity.itemList != null) {

            for (OrderItemEntity itemEntity : orderEntity.itemList) {
                // Once the flag is true the check is skipped, so a later item with status 1 cannot
                // clear it. For example, statuses 1, 2, 1 give false, then true, then it stays
                // true.
                if (!happenRefund) {
                    if (itemEntity.returnStatus != ORDER_REFUND_NOT_HAPPENED) //1:无退款
                        happenRefund = true;
                    else
                        happenRefund = false;
                }
                // isMoney is true only for deposit orders (orderType 0), which swaps the quantity
                // label for the down-payment label.
                View itemView = getOrderItemView(holder.llOrderItems, itemEntity, orderEntity.orderType == 0);
                holder.llOrderItems.addView(itemView);
                // The count sums quantities rather than items. For example, two items with
                // quantities 2 and 3 display "5".
                productCount += itemEntity.itemQuantity;
            }
        }
        holder.tvProductCount.setText(productCount + "");

        // 启动类型 2、3 显示客户信息
        if (mOrderListStartType == 2
                || mOrderListStartType == 3) {
            // Both branches set the same margin and visibilities, so a recycled holder never keeps
            // the other layout. This branch pulls the title up by 15dp, converted to pixels.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.rlTitleContainer.getLayoutParams();
            layoutParams.topMargin = ScreenUtil.dip2px(-15f);
            holder.rlTitleContainer.setLayoutParams(layoutParams);
            //设计家－待接单－通用
            holder.rlCustomerContainer.setVisibility(View.VISIBLE);
            holder.llOrderListButtonsContainer.setVisibility(View.GONE);
            holder.imgCustomerArrow.setVisibility(View.VISIBLE);
            //客户信息
            holder.tvCustomerName.setText(orderEntity.consumerName);
            holder.tvCustomerNumber.setText(orderEntity.consumerMobile);
            // The avatar URL is requested at 800 by 800 before it is loaded into the circular
            // icon.
            ImageUtils.loadTenCircleIcon(holder.imgCustomerHeader, MaterialImageUtils.getImageUrl(orderEntity.consumerAvatar, 800, 800));

        } else {
            holder.imgCustomerArrow.setVisibility(View.GONE);
            holder.rlCustomerContainer.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.rlTitleContainer.getLayoutParams();
            layoutParams.topMargin = 0;
            holder.rlTitleContainer.setLayoutParams(layoutParams);

            // canRefund arrives as isRefund and happenRefund as modelFirst. Only this branch shows
            // buttons, because the customer branch hides the container.
            setButtonsState(holder, orderEntity.orderStatus, orderEntity.orderType, orderEntity.canRefund, happenRefund);
        }

        //设置定金/合计
        if (orderEntity.orderType == PRODUCT_DEPOSIT_MARK) {
            holder.tv1.setVisibility(View.GONE);
            holder.tv2.setVisibility(View.GONE);
            holder.tvProductCount.setVisibility(View.GONE);
            holder.tvSumTitle.setText(mContext.getString(R.string.string_downpayment_money));
        } else {
            holder.tv1.setVisibility(View.VISIBLE);
            holder.tv2.setVisibility(View.VISIBLE);
            holder.tvProductCount.setVisibility(View.VISIBLE);
            holder.tvSumTitle.setText(mContext.getString(R.string.string_order_total));
        }

        // Unpaid statuses swap the plain total for the remind-pay container. Every other status
        // swaps back, so exactly one container is visible.
        if (orderEntity.orderStatus == ORDER_STATE_PART_PAY || orderEntity.orderStatus == ORDER_STATE_WAIT_PAY
                || orderEntity.orderStatus == ORDER_EARNEST_PAYMENT) {
            holder.llTotalContainer.setVisibility(View.GONE);
            holder.llTotalContainer1.setVisibility(View.VISIBLE);
            //待支付的UI显示不同
            holder.tvUnPayMoney.setText(mContext.getString(R.string.string_orderlist_remind_pay));
            // The unpaid amount gets the currency-symbol string as a prefix.
            holder.tvUnPayMoneyAmand.setText(String.format("%s%s", mContext.getString(R.string.string_order_currency_symbol), CashUtils.formatPay(mContext, orderEntity.unPaidAmount)));
            // The format string receives three arguments in order: the summed quantity, the
            // formatted payAmount and the formatted paidAmount, both amounts formatted with the
            // extra true flag.
            holder.tvRemindPayTotal.setText(String.format(mContext.getString(R.string.string_orderlist_remind_total), productCount, CashUtils.formatPay(mContext, orderEntity.payAmount, true), CashUtils.formatPay(mContext, orderEntity.paidAmount, true)));
        } else {
            holder.llTotalContainer1.setVisibility(View.GONE);
            holder.llTotalContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 填充子项的数据
     */
    private View getOrderItemView(ViewGroup ll, OrderItemEntity item, boolean isMoney) {
        // Each item view is inflated fresh, so every per-item visibility starts from the layout's
        // defaults rather than from a recycled view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_item, ll, false);

        LinearLayout llGift = view.findViewById(R.id.ll_gift);
        if (item.itemType == Constants.ItemType.ITEM_TYPE_GIFT) {
            llGift.setVisibility(View.VISIBLE);
        } else {
            llGift.setVisibility(View.GONE);
        }
        TextView tvHappendRefung = view.findViewById(R.id.tv_happen_refund);

        // returnStatus 1 hides the refund label, 2 shows the refunding text, 3 shows the completed
        // text, and any other value hides it. For 2 and 3 visibility is left as inflated.
        switch (item.returnStatus) {
            case ORDER_REFUND_NOT_HAPPENED:
                tvHappendRefung.setVisibility(View.GONE);
                break;
            case ORDER_REFUNDING:
                tvHappendRefung.setText(mContext.getString(R.string.string_happen_refund));
                break;
            case ORDER_REFUND_COMPLETED:
                tvHappendRefung.setText(mContext.getString(R.string.string_refund_completed));
                break;
            default:
                tvHappendRefung.setVisibility(View.GONE);

        }

        TextView price = view.findViewById(R.id.tv_real_price);
        // The currency-symbol string is concatenated directly before the formatted item price.
        price.setText(mContext.getString(R.string.string_order_currency_symbol) + CashUtils.formatPay(mContext, item.itemPrice));
        ImageView imgHeader = view.findViewById(R.id.img_header);//商品图片
        imgHeader.setScaleType(ImageView.ScaleType.FIT_XY);
        // The product image is stretched to fill its view (FIT_XY) and requested at 800 by 800.
        ImageUtils.loadTenCircleIcon(imgHeader, MaterialImageUtils.getImageUrl(item.itemImg, 800, 800));

        TextView tvCount = view.findViewById(R.id.tv_count);//商品数量
        tvCount.setText(mContext.getString(R.string.string_order_count_prefix) + item.itemQuantity);

        TextView tvDownpayment = view.findViewById(R.id.tv_downpayment);
        // Exactly one of the two labels is hidden: deposit items hide the count, all others hide
        // the down-payment label.
        if (!isMoney) {
            tvDownpayment.setVisibility(View.GONE);
        } else {
            tvCount.setVisibility(View.GONE);
        }

        TextView tvProductColor = view.findViewById(R.id.tv_product_color);
        // Each SKU entry goes on its own line.
        tvProductColor.setText(StringUtils.joinStringWith(item.skuList, "\n"));

        TextView tvProductName = view.findViewById(R.id.tv_name);
        tvProductName.setText(item.itemName);
        return view;
    }

    @Override
    public int getItemCount() {
        // Reflects mOrderEntities directly, so it is 0 until addOrders is called and returns to 0
        // after reset.
        return mOrderEntities.size();
    }

    /**
     * Looks up each child view once at creation so binding avoids repeated findViewById calls. It
     * also acts as the single click handler for the row.
     */
    @NBSInstrumented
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

        //待支付才显示的UI
        public TextView tvUnPayMoney;
        public TextView tvUnPayMoneyAmand;
        public TextView tvRemindPayTotal;
        public TextView tvFirstButton;
        public TextView tvSecondButton;
        public LinearLayout llOrderListButtonsContainer;

        LinearLayout llTotalContainer;
        LinearLayout llTotalContainer1;

        RelativeLayout rlCustomerContainer;
        ImageView imgCustomerHeader;
        TextView tvCustomerName;
        TextView tvCustomerNumber;
        View vCustomerNumber;
        ImageView imgCustomerArrow;
        RelativeLayout rlTitleContainer;

        public ViewHolder(View itemView) {
            super(itemView);

            tvBrandName = itemView.findViewById(R.id.tv_brand_name);

            llOrderItems = itemView.findViewById(R.id.ol_product_container);

            tvOrderStatus = itemView.findViewById(R.id.tv_order_status);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvProductCount = itemView.findViewById(R.id.tv_product_count);
            tv1 = itemView.findViewById(R.id.tv_1);
            tv2 = itemView.findViewById(R.id.tv_2);
            tvSumTitle = itemView.findViewById(R.id.tv_sum);
            tvDownpayment = itemView.findViewById(R.id.tv_downpayment);

            tvUnPayMoney = itemView.findViewById(R.id.tv_order_list_remind_pay);
            tvUnPayMoneyAmand = itemView.findViewById(R.id.tv_order_list_remind_pay_money);
            tvRemindPayTotal = itemView.findViewById(R.id.tv_order_list_remind_pay_total);
            tvFirstButton = itemView.findViewById(R.id.btn_first);
            tvSecondButton = itemView.findViewById(R.id.btn_second);
            llOrderListButtonsContainer = itemView.findViewById(R.id.llOrderListButtonsContainer);

            llTotalContainer = itemView.findViewById(R.id.ll_total_money_container);
            llTotalContainer1 = itemView.findViewById(R.id.ll_total_money_container_1);


            rlCustomerContainer = itemView.findViewById(R.id.rl_customer_container);
            imgCustomerHeader = itemView.findViewById(R.id.imgHeader);
            tvCustomerName = itemView.findViewById(R.id.tvCustomerName);
            tvCustomerNumber = itemView.findViewById(R.id.tvCustomerNumber);
            vCustomerNumber = itemView.findViewById(R.id.vCustomerNumber);
            imgCustomerArrow = itemView.findViewById(R.id.img_customer_arrow);
            rlTitleContainer = itemView.findViewById(R.id.rl_title_container);


            // Taps on the two buttons and the customer-number view are dispatched by id. A tap
            // anywhere else on the row reaches the root view and reports onItemClick.
            itemView.setOnClickListener(this);
            tvFirstButton.setOnClickListener(this);
            tvSecondButton.setOnClickListener(this);
            vCustomerNumber.setOnClickListener(this);
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            // Every path calls onClickEventExit, including the early return below, so each enter
            // event is paired with an exit.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            VdsAgent.onClick(this, v);
            int viewId = v.getId();
            // NO_POSITION means the row is no longer bound to data, for example just after
            // removal. The click is dropped instead of indexing the list.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            int tag = -1;
            OrderEntity orderEntity = mOrderEntities.get(position);
            if (v.getTag() != null) {
                // setButtonsState stores the tag as an Integer, so toString followed by parseInt
                // recovers the action code. Untagged views keep -1.
                tag = Integer.parseInt(v.getTag().toString());
            }
            // Both buttons report through the same callback; the tag, not the button, tells the
            // listener which action was chosen.
            if (viewId == R.id.btn_first) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemButtonClick(tag, position, orderEntity);
                }
            } else if (viewId == R.id.btn_second) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemButtonClick(tag, position, orderEntity);
                }
            } else if (viewId == R.id.vCustomerNumber) {
                if (mItemClickListener != null) {
                    // Sends the number as currently displayed, which is the consumerMobile value
                    // bound for this row.
                    mItemClickListener.callCustomerNumber(tvCustomerNumber.getText().toString());
                }
            } else {
                if (mItemClickListener != null) {
                    // The row tap reports ordersId from the entity at the current position.
                    mItemClickListener.onItemClick(orderEntity.ordersId, position);
                }
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }


    /**
     * These constants form two separate code sets. ORDER_BUTTON_* are button tags, and
     * ORDER_REFUND_* are item returnStatus values. Their values overlap (3 is both GO_PAY and
     * REFUND_COMPLETED), so compare each only within its own set.
     */
    public static final int ORDER_BUTTON_APPLY_REFUND = 0;    //  0:申请退款按钮
    public static final int ORDER_REFUND_NOT_HAPPENED = 1;    //  1:还没有发生退款
    public static final int ORDER_REFUNDING = 2;    //  2:正在退款
    public static final int ORDER_REFUND_COMPLETED = 3;    //  3:完成退款
    public static final int ORDER_BUTTON_GO_PAY = 3;
    public static final int ORDER_BUTTON_CANCEL_ORDER = 2;
    public static final int ORDER_BUTTON_CONFIRM_RECEIPT = 1;
    public static final int ORDER_BUTTON_CONFIRM_SERVICE = 4;
    public static final int ORDER_BUTTON_CONFIRM_REFUND = 5;

    /**
     * Appends after existing rows, for paging, and refreshes the whole list.
     */
    public void addOrders(List<OrderEntity> orders) {
        this.mOrderEntities.addAll(orders);
        notifyDataSetChanged();
    }

    /**
     * Empties the list and refreshes, leaving zero rows until the next addOrders.
     */
    public void reset() {
        this.mOrderEntities.clear();
        notifyDataSetChanged();
    }

    /**
     * isRefund comes from the order's canRefund and controls the refund button. modelFirst is true
     * when any item already has a refund and suppresses the pay and confirm actions.
     */
    private void setButtonsState(ViewHolder holder, int orderStatus, int orderType, boolean isRefund, boolean modelFirst) {
        //退款按钮 和 整个 ButtonsContainer的可见性
        holder.llOrderListButtonsContainer.setVisibility(View.VISIBLE);
        holder.tvFirstButton.setVisibility(View.VISIBLE);
        holder.tvSecondButton.setVisibility(View.VISIBLE);

        // The second button's width is reset to size_88 on every bind.
        ViewGroup.LayoutParams lp = holder.tvSecondButton.getLayoutParams();
        lp.width = mContext.getResources().getDimensionPixelSize(R.dimen.size_88);
        holder.tvSecondButton.setLayoutParams(lp);


        switch (orderStatus) {
            case ORDER_STATE_WAIT_PAY:
                // Awaiting payment without refunds offers cancel (tag 2) and pay (tag 3). Earnest
                // orders (type 5) get the deposit pay text. With a refund already on an item, no
                // buttons are shown.
                if (!modelFirst) {
                    holder.tvFirstButton.setText(mContext.getResources().getString(R.string.string_button_cancel_order_title));
                    holder.tvFirstButton.setTag(ORDER_BUTTON_CANCEL_ORDER);
                    if (orderType == ORDER_TYPE_EARNEST) {
                        holder.tvSecondButton.setText(mContext.getResources().getString(R.string.string_button_to_pay_deposit_title));
                    } else {
                        holder.tvSecondButton.setText(mContext.getResources().getString(R.string.string_button_to_pay_title));
                    }
                    holder.tvSecondButton.setTag(ORDER_BUTTON_GO_PAY);
                } else {
                    holder.llOrderListButtonsContainer.setVisibility(View.GONE);
                }
                break;
            case ORDER_STATE_PART_PAY:
                // Partial payment shows the refund button only when the order allows refunds. The
                // pay button appears unless an item refund has happened, so both can be hidden
                // while the container stays visible.
                if (isRefund) {
                    holder.tvFirstButton.setText(mContext.getResources().getString(R.string.string_button_refund_title));
                    holder.tvFirstButton.setTag(ORDER_BUTTON_APPLY_REFUND);
                } else {
                    holder.tvFirstButton.setVisibility(View.GONE);
                }
                if (modelFirst) {
                    holder.tvSecondButton.setVisibility(View.GONE);
                } else {
                    holder.tvSecondButton.setText(mContext.getResources().getString(R.string.string_button_to_pay_title));
                    holder.tvSecondButton.setTag(ORDER_BUTTON_GO_PAY);
                }
                break;
            // Same logic as partial payment, but the pay button text asks for the remaining
            // balance.
            case ORDER_EARNEST_PAYMENT://支付的是尾款
                if (isRefund) {
                    holder.tvFirstButton.setText(mContext.getResources().getString(R.string.string_button_refund_title));
                    holder.tvFirstButton.setTag(ORDER_BUTTON_APPLY_REFUND);
                } else {
                    holder.tvFirstButton.setVisibility(View.GONE);
                }
                if (modelFirst) {
                    holder.tvSecondButton.setVisibility(View.GONE);
                } else {
                    holder.tvSecondButton.setText(mContext.getResources().getString(R.string.string_button_to_pay_retainage_title));
                    holder.tvSecondButton.setTag(ORDER_BUTTON_GO_PAY);
                }
                break;
            case ORDER_STATE_PAID:
                // Paid orders without item refunds get an optional refund button and a confirm
                // action: confirm service (tag 4) for deposit orders, otherwise confirm receipt
                // (tag 1).
                if (!modelFirst) {
                    if (isRefund) {
                        holder.tvFirstButton.setText(mContext.getResources().getString(R.string.string_button_refund_title));
                        holder.tvFirstButton.setTag(ORDER_BUTTON_APPLY_REFUND);
                    } else {
                        holder.tvFirstButton.setVisibility(View.GONE);
                    }

                    if (orderType == PRODUCT_DEPOSIT_MARK) {
                        holder.tvSecondButton.setText(mContext.getResources().getString(R.string.string_button_confirm_service_title));
                        holder.tvSecondButton.setTag(ORDER_BUTTON_CONFIRM_SERVICE);
                    } else {
                        holder.tvSecondButton.setText(mContext.getResources().getString(R.string.string_button_confirm_receipt_title));
                        holder.tvSecondButton.setTag(ORDER_BUTTON_CONFIRM_RECEIPT);
                    }

                } else {
                    holder.llOrderListButtonsContainer.setVisibility(View.GONE);
                }
                break;

            // Closed orders never show buttons.
            case ORDER_STATE_CLOSED_50:
            case ORDER_STATE_CLOSED_51:
                holder.llOrderListButtonsContainer.setVisibility(View.GONE);
                break;
            case ORDER_STATE_COMPLETED_40:
            case ORDER_STATE_COMPLETED_41:
                // Completed orders never show the second button. The refund button shows only when
                // refunds are allowed; otherwise the whole container is hidden.
                holder.tvSecondButton.setVisibility(View.GONE);
                if (isRefund) {
                    holder.tvFirstButton.setText(mContext.getResources().getString(R.string.string_button_refund_title));
                    holder.tvFirstButton.setTag(ORDER_BUTTON_APPLY_REFUND);
                } else {
                    holder.llOrderListButtonsContainer.setVisibility(View.GONE);
                }
                break;
        }

    }

    private void setOrderStatus(ViewHolder holder, int orderStatus) {
        // A status outside the switch leaves the text empty and the color gray.
        String orderStatusText = "";

        // The color is reset to gray first, since only the unpaid group switches it to red and
        // holders are recycled.
        holder.tvOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.c_7a7b87));
        switch (orderStatus) {
            case ORDER_STATE_WAIT_PAY:
            case ORDER_STATE_PART_PAY:
            case ORDER_EARNEST_PAYMENT:
                orderStatusText = mContext.getString(R.string.string_order_not_pay);
                holder.tvOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.c_db4f44));
                break;
            case ORDER_STATE_PAID:
                orderStatusText = mContext.getString(R.string.string_order_paid);
                break;
            case ORDER_STATE_COMPLETED_40:
            case ORDER_STATE_COMPLETED_41:
                orderStatusText = mContext.getString(R.string.string_order_complete);
                break;
            case ORDER_STATE_CLOSED_50:
            case ORDER_STATE_CLOSED_51:
                orderStatusText = mContext.getString(R.string.string_order_close);
                break;
        }
        holder.tvOrderStatus.setText(orderStatusText);
    }

}
