/*
 * Binds refund requests into the same row layout the order list uses, showing brand, refund status
 * text, item sub-rows, the pay amount and at most one action button. onBindViewHolder passes
 * processStatus to setRefundButtonsState and setRefundOrderStatus, then rebuilds the item rows
 * through getOrderItemView. Only status 30 leaves a button visible, the second one. Its tap is
 * reported through OrderListAdapter's listener interface with the fixed code
 * ORDER_BUTTON_CONFIRM_REFUND, returnGoodsId in the order-id slot and payAmount as the amount.
 * Deposit orders are detected with OrderListAdapter.PRODUCT_DEPOSIT_MARK.
 */
package com.evrinex.talvario.consumer.material.orderlist.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.orderlist.entity.RefundOrderEntity;
import com.evrinex.talvario.consumer.material.orderlist.entity.RefundOrderItemEntity;
import com.evrinex.talvario.consumer.material.utils.CashUtils;
import com.evrinex.talvario.consumer.material.utils.MaterialImageUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RefundOrderListAdapter extends RecyclerView.Adapter {

    /**
     * Same values as OrderListAdapter's button codes; click handling reads the OrderListAdapter
     * constant, which also equals 5.
     */
    public static final int ORDER_BUTTON_APPLY_REFUND = 0;
    public static final int ORDER_BUTTON_CONFIRM_RECEIPT = 1;
    public static final int ORDER_BUTTON_CANCEL_ORDER = 2;
    public static final int ORDER_BUTTON_GO_PAY = 3;
    public static final int ORDER_BUTTON_CONFIRM_SERVICE = 4;
    public static final int ORDER_BUTTON_CONFIRM_REFUND = 5;

    /**
     * Refund processStatus codes. Only 30 shows a button; any value outside this set shows the
     * rejected text and no buttons.
     */
    public static final int ORDER_STATE_REFUNDING = 10;
    public static final int ORDER_STATE_REFUND_CANCEL = 20;
    public static final int ORDER_STATE_REFUND_AGREE = 30;
    public static final int ORDER_STATE_REFUND_OK = 40;
    public static final int ORDER_STATE_REFUND_REJECT = 50;


    /**
     * Backing list; positions index into it both when binding and when handling clicks.
     */
    Context mContext;
    List<RefundOrderEntity> mOrderEntities;

    /**
     * Uses the order list's callback type, so one listener implementation can serve both lists.
     */
    private OrderListAdapter.OrderListItemClickListener mItemClickListener;

    public void setOrderListItemClickListener(OrderListAdapter.OrderListItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * The list starts empty until addOrders is called.
     */
    public RefundOrderListAdapter(Context context) {
        mContext = context;
        mOrderEntities = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Shares item_orderlist with OrderListAdapter; the reminder footer views in that layout
        // are never looked up or changed here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_orderlist, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder vh = (ViewHolder) viewHolder;
        RefundOrderEntity orderEntity = mOrderEntities.get(position);
        if (orderEntity != null) {
            // Buttons and status text both depend only on processStatus, so these two calls can
            // run in either order.
            setRefundButtonsState(vh, orderEntity.processStatus);
            setRefundOrderStatus(vh, orderEntity.processStatus);
            vh.tvBrandName.setText(orderEntity.brandName);
            // Item rows from the order previously bound to this recycled holder are removed before
            // new ones are added.
            vh.llOrderItems.removeAllViews();

            // Formats with exactly two decimals in the default locale, e.g. 12.5 becomes "12.50",
            // rather than going through CashUtils as the item prices do.
            vh.tvPrice.setText(String.format("%.2f", orderEntity.payAmount));

            // Sum of itemQuantity over detailList, e.g. quantities 1 and 4 give 5; it stays 0 when
            // detailList is null.
            int productCount = 0;
            if (orderEntity.detailList != null) {
                for (RefundOrderItemEntity child : orderEntity.detailList) {
                    View v = getOrderItemView(vh.llOrderItems, child, orderEntity.orderType == OrderListAdapter.PRODUCT_DEPOSIT_MARK);
                    vh.llOrderItems.addView(v);
                    productCount += child.itemQuantity;
                }
            }

            vh.tvProductCount.setText(productCount + "");

            // Deposit orders hide the count and both labels and show the down-payment title; the
            // else branch restores them for holders that showed a deposit order earlier.
            if (orderEntity.orderType == OrderListAdapter.PRODUCT_DEPOSIT_MARK) {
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
        }
    }

    /**
     * Builds one freshly inflated sub-row for a refund item, detached from viewGroup; the caller
     * adds it.
     */
    private View getOrderItemView(ViewGroup viewGroup, RefundOrderItemEntity orderItemEntity, boolean order_downpayment) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_item, viewGroup, false);

        // The original-price text is filled and struck through, then hidden, so it never appears
        // in this list.
        TextView tvOriginPrice = (TextView) view.findViewById(R.id.tv_origin_price);  //原始价格
        tvOriginPrice.setText(mContext.getString(R.string.string_order_currency_symbol) + CashUtils.formatPay(mContext, orderItemEntity.payAmount));
        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOriginPrice.setVisibility(View.GONE);

        TextView tvHappendRefund = (TextView) view.findViewById(R.id.tv_happen_refund);//已退款
        // In this list the item-level refund label is always hidden, whatever the item's state.
        tvHappendRefund.setVisibility(View.GONE);

        TextView tvRealPrice = (TextView) view.findViewById(R.id.tv_real_price);  //实际价格
        tvRealPrice.setText(mContext.getString(R.string.string_order_currency_symbol) + CashUtils.formatPay(mContext, orderItemEntity.itemPrice));

        TextView tvCount = (TextView) view.findViewById(R.id.tv_count);  //数量
        tvCount.setText(mContext.getString(R.string.string_order_count_prefix) + orderItemEntity.itemQuantity);

        TextView tvDownPayment = (TextView) view.findViewById(R.id.tv_downpayment); //定金标记
        // Deposit items show the deposit marker in place of the quantity; other items hide the
        // marker.
        if (!order_downpayment) {
            tvDownPayment.setVisibility(View.GONE);
        } else {
            tvCount.setVisibility(View.GONE);  //普通订单和定金订单的数量显示
        }

        ImageView imgHeader = (ImageView) view.findViewById(R.id.img_header);  //商品图片
        imgHeader.setScaleType(ImageView.ScaleType.FIT_XY);
        // Asks for the image URL with 800 by 800 as the size arguments, stretched with FIT_XY.
        ImageUtils.loadTenCircleIcon(imgHeader, MaterialImageUtils.getImageUrl(orderItemEntity.itemImg, 800, 800));

        TextView tvProductColor = (TextView) view.findViewById(R.id.tv_product_color); //规格
        // SKU entries are joined with newlines, one specification per line.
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
     * Appends and redraws every row; call reset first to replace the contents.
     */
    public void addOrders(List<RefundOrderEntity> orderEntities) {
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
     * Looks up the same views as the order list holder, minus the reminder footer, and registers
     * itself for clicks on the row and both buttons.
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
        public TextView tvFirstButton;
        public TextView tvSecondButton;
        public LinearLayout llOrderListButtonsContainer;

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
            tvFirstButton = (TextView) itemView.findViewById(R.id.btn_first);
            tvSecondButton = (TextView) itemView.findViewById(R.id.btn_second);
            llOrderListButtonsContainer = (LinearLayout) itemView.findViewById(R.id.llOrderListButtonsContainer);

            itemView.setOnClickListener(this);
            tvFirstButton.setOnClickListener(this);
            tvSecondButton.setOnClickListener(this);
        }

        /**
         * A tap that resolves to NO_POSITION is dropped before the list is indexed.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            RefundOrderEntity orderEntity = mOrderEntities.get(position);

            // The code is fixed for every tap, because the only button this list ever shows is the
            // confirm-refund one.
            int tag = OrderListAdapter.ORDER_BUTTON_CONFIRM_REFUND;//退款的按钮只有确认退款（同意退款）


            // btn_first is never visible here: status 30 hides it and every other status hides the
            // container. Taps therefore reach only the second-button branch or the row branch.
            switch (id) {
                case R.id.btn_second: {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemButtonClick(orderEntity.returnGoodsId, orderEntity.payAmount, tag, position, orderEntity.processStatus);
                    }
                }
                break;

                default: {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(orderEntity.returnGoodsId, position);
                    }
                }
                break;
            }
        }
    }

    /**
     * Visibility is reset first because holders are recycled. Status 30 hides the first button,
     * widens the second to size_99 and labels it confirm refund; every other status hides the
     * whole button container.
     */
    private void setRefundButtonsState(ViewHolder vh, int orderStatus) {
        vh.llOrderListButtonsContainer.setVisibility(View.VISIBLE);
        vh.tvFirstButton.setVisibility(View.VISIBLE);
        vh.tvSecondButton.setVisibility(View.VISIBLE);

        switch (orderStatus) {
            //用户退款申请 系统同意
            case ORDER_STATE_REFUND_AGREE:
                vh.tvFirstButton.setVisibility(View.GONE);
                ViewGroup.LayoutParams lp = vh.tvSecondButton.getLayoutParams();
                lp.width = mContext.getResources().getDimensionPixelSize(R.dimen.size_99);
                vh.tvSecondButton.setLayoutParams(lp);
                vh.tvSecondButton.setText(mContext.getResources().getString(R.string.string_button_confirm_refund_ok_title));
                break;
            case ORDER_STATE_REFUNDING:   //用户退款申请中
            case ORDER_STATE_REFUND_CANCEL:  //用户取消申请退款
            case ORDER_STATE_REFUND_REJECT: //商家拒绝退款
            case ORDER_STATE_REFUND_OK:  // 退款完成
            default:
                vh.llOrderListButtonsContainer.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Maps processStatus to the status text. Status 50 and any unrecognised value both show the
     * rejected text, so the label is never left empty.
     */
    private void setRefundOrderStatus(ViewHolder vh, int orderStatus) {
        String status;
        switch (orderStatus) {
            case ORDER_STATE_REFUNDING:
                status = mContext.getString(R.string.string_order_refunding);
                break;
            case ORDER_STATE_REFUND_AGREE:
                status = mContext.getString(R.string.string_order_refund_agree);
                break;
            case ORDER_STATE_REFUND_OK:
                status = mContext.getString(R.string.string_order_refund_success);
                break;
            case ORDER_STATE_REFUND_CANCEL:
                status = mContext.getString(R.string.string_order_refund_close);
                break;
            case ORDER_STATE_REFUND_REJECT:
            default:
                status = mContext.getString(R.string.string_order_refund_reject);
                break;

        }
        vh.tvOrderStatus.setText(status);
    }
}
