/*
 * Shows refund orders as rows of a RecyclerView, each with a status label, the order's line items,
 * a product count and the refund amount. Callers fill the shared order list through addOrders and
 * empty it with reset, and both binding and click handling index into that same list by adapter
 * position. When binding a row, the start type chooses between a customer panel and an
 * action-button bar, and the process status chooses the status text and which buttons show. Clicks
 * on a row are handed to a listener the host registers, keyed by which view was tapped.
 */
package com.talvario.malllib.orderlist.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.talvario.malllib.R;
import com.talvario.malllib.orderlist.entity.RefundOrderEntity;
import com.talvario.malllib.orderlist.entity.RefundOrderItemEntity;
import com.talvario.malllib.utils.MaterialImageUtils;
import com.talvario.malllib.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class RefundOrderListAdapter extends RecyclerView.Adapter {

    /* 退单状态说明	 10、退款中 20、退款关闭 30、同意退单 -- 待填写寄回物流 40、退款成功 50、拒绝退单
     */
    public static final int ORDER_STATE_REFUNDING = 10;                  // 退款中
    public static final int ORDER_STATE_REFUND_CANCEL = 20;          // 退款关闭
    public static final int ORDER_STATE_REFUND_AGREE = 30;        // 同意退单(待填写寄回物流)
    public static final int ORDER_STATE_REFUND_OK = 40;                  // 退款成功
    public static final int ORDER_STATE_REFUND_REJECT = 50;            // 拒绝退单

    /** 退单操作流程 */
    // 申请退货、确认收货、取消订单、去支付、确认服务、确认退款
    public static final int ORDER_BUTTON_APPLY_REFUND = 0;            // 申请退货
    public static final int ORDER_BUTTON_CONFIRM_RECEIPT = 1;          // 确认收货
    public static final int ORDER_BUTTON_CANCEL_ORDER = 2;           // 取消订单
    public static final int ORDER_BUTTON_GO_PAY = 3;                    // 去支付
    public static final int ORDER_BUTTON_CONFIRM_SERVICE = 4;             // 确认服务
    public static final int ORDER_BUTTON_CONFIRM_REFUND = 5;             // 确认退货

    /**
     * Used for inflating row and item layouts and for looking up strings and dimensions, so it
     * must stay valid for as long as the adapter is attached.
     */
    Context mContext;
    /**
     * Starts empty and only changes through addOrders and reset; its index equals the adapter
     * position used by both onBindViewHolder and the click handler.
     */
    List<RefundOrderEntity> mOrderEntities;//all order：全部订单
    /**
     * Values 2 and 3 show the customer panel and hide the buttons; any other value shows the
     * buttons instead.
     */
    int mStartOrderType;//mall/designer

    //item监听接口
    public interface RefundOrderListItemClickListener{
        //item内部的 button 点击
        void onItemButtonClick(int statusButton, int position, RefundOrderEntity entity);//button 点击监听
        /**
         * Receives the order's returnGoodsId, not the list entity.
         */
        void onItemClick(String order_Id, int position);//订单详情
        /**
         * Receives whatever text the row's customer-number view currently shows.
         */
        void callCustomerNumber(String customerNumber);//联系客户电话
    }
    /**
     * May stay null; every click path checks it, so taps are then ignored.
     */
    private RefundOrderListItemClickListener mItemClickListener;

    public void setOrderListItemClickListener(RefundOrderListItemClickListener listener) {
        mItemClickListener = listener;
    }
    public RefundOrderListAdapter(Context context, int startOrderType) {
        mContext = context;
        mOrderEntities = new ArrayList<>();
        mStartOrderType = startOrderType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_orderlist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        RefundOrderEntity refundOrderEntity = mOrderEntities.get(position);
        if (refundOrderEntity != null) {
            setRefundOrderStatus(viewHolder, refundOrderEntity.processStatus);//refund order status

            // Both branches set the visibility of every view they touch, because a recycled holder
            // may still carry the other branch's state.
            if (mStartOrderType == 2 || mStartOrderType == 3){
                viewHolder.rlCustomerContainer.setVisibility(View.VISIBLE);
                viewHolder.llOrderListButtonsContainer.setVisibility(View.GONE);
                viewHolder.imgCustomerArrow.setVisibility(View.VISIBLE);
                viewHolder.tvCustomerName.setText(refundOrderEntity.consumerName);
                viewHolder.tvCustomerNumber.setText(refundOrderEntity.consumerMobile);
                // The avatar is requested at 800 by 800 before loading.
                ImageUtils.loadTenCircleIcon(viewHolder.imgCustomerHeader, MaterialImageUtils.getImageUrl(refundOrderEntity.consumerAvatar, 800, 800));
            }else{//init mall entrance
                viewHolder.imgCustomerArrow.setVisibility(View.GONE);
                viewHolder.rlCustomerContainer.setVisibility(View.GONE);
                viewHolder.llOrderListButtonsContainer.setVisibility(View.VISIBLE);
                setRefundButtonsState(viewHolder, refundOrderEntity.processStatus);//refund order buttons show state
            }
            viewHolder.tvBrandName.setText(refundOrderEntity.brandName);
            // Holders are reused, so the previous order's item views must be cleared first or
            // items would pile up on each rebind.
            viewHolder.llOrderItems.removeAllViews();

            int quantity = 0;
            //order item detail item
            viewHolder.tvPrice.setText(String.format("%.2f", Double.valueOf(refundOrderEntity.returnAmount)));
            // With no detail list no item views are added and the count shows "0".
            if (refundOrderEntity.detailList != null) {
                for (RefundOrderItemEntity itemEntity : refundOrderEntity.detailList) {
                    // An orderType of 0 marks a down-payment order and changes how each item row
                    // is laid out.
                    View view = getOrderItemView(viewHolder.llOrderItems, itemEntity, refundOrderEntity.orderType == 0);
                    viewHolder.llOrderItems.addView(view);
                    // Each item adds its quantity: items with quantities 2 and 3 give a total of
                    // 5.
                    quantity += itemEntity.itemQuantity;
                }
            }
            // The int is turned into a String because TextView.setText(int) would treat the number
            // as a string resource id.
            viewHolder.tvProductCount.setText(quantity + "");
            //if downpayment order，operation on downpayment order
            if (refundOrderEntity.orderType == 0){
                viewHolder.tv1.setVisibility(View.GONE);
                viewHolder.tv2.setVisibility(View.GONE);
                viewHolder.tvProductCount.setVisibility(View.GONE);
                viewHolder.tvSumTitle.setText(mContext.getString(R.string.string_downpayment_money));//downpayment title
            } else {
                viewHolder.tv1.setVisibility(View.VISIBLE);
                viewHolder.tv2.setVisibility(View.VISIBLE);
                viewHolder.tvProductCount.setVisibility(View.VISIBLE);
                // The title is cleared so a recycled holder does not keep the down-payment title.
                viewHolder.tvSumTitle.setText("");
            }
        }
    }



    /**
     * 订单列表中，商品item显示（套餐orderitemType==1）
     */
    private View getOrderItemView(ViewGroup parent, RefundOrderItemEntity orderItemEntity, boolean isDownPayment) {
        // A new item view is inflated on every bind; nothing is cached between binds.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_item, parent, false);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_gift);
        //加工商品款 和 额外赠送
        if (orderItemEntity.itemType == Constants.ItemType.ITEM_TYPE_GIFT) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }

        TextView tvOriginPrice = (TextView) view.findViewById(R.id.tv_origin_price);
        // Formatted as the currency symbol followed by CashUtils output for payAmount, drawn with
        // a strike-through.
        tvOriginPrice.setText(mContext.getString(R.string.string_order_currency_symbol)+ CashUtils.formatPay(mContext, orderItemEntity.payAmount));
        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOriginPrice.setVisibility(View.GONE);

        TextView tvHappenRefund = (TextView) view.findViewById(R.id.tv_happen_refund);
        tvHappenRefund.setVisibility(View.GONE);

        TextView tvRealPrice = (TextView) view.findViewById(R.id.tv_real_price);
        // The shown price comes from itemPrice, not payAmount.
        tvRealPrice.setText(mContext.getString(R.string.string_order_currency_symbol) + CashUtils.formatPay(mContext, orderItemEntity.itemPrice));

        TextView tvCount = (TextView) view.findViewById(R.id.tv_count);
        tvCount.setText(mContext.getString(R.string.string_order_count_prefix)+ orderItemEntity.itemQuantity);

        TextView tvDownPayment = (TextView) view.findViewById(R.id.tv_downpayment);
        // Down-payment rows hide the quantity and keep the down-payment label; other rows do the
        // reverse.
        if (!isDownPayment) {
            tvDownPayment.setVisibility(View.GONE);
        } else {
            tvCount.setVisibility(View.GONE);
        }

        ImageView imageHeader = (ImageView) view.findViewById(R.id.img_header);
        imageHeader.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageUtils.loadTenCircleIcon(imageHeader, MaterialImageUtils.getImageUrl(orderItemEntity.itemImg, 800, 800));


        TextView tvProductInfo = (TextView) view.findViewById(R.id.tv_product_color);
        // SKU entries are joined with newlines, so each specification gets its own line.
        tvProductInfo.setText(StringUtils.joinStringWith(orderItemEntity.skuList, "\n"));

        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        tvName.setText(orderItemEntity.itemName);

        return view;
    }

    @Override
    public int getItemCount() {
        return mOrderEntities.size();
    }

    /**
     * Appends rather than replaces, so pages can be added in turn; notifyDataSetChanged then
     * rebinds every row. A null list makes ArrayList.addAll throw NullPointerException.
     */
    public void addOrders(List<RefundOrderEntity> list) {
        mOrderEntities.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties the list and refreshes, so the view shows no rows until addOrders is called again.
     */
    public void reset() {
        mOrderEntities.clear();
        notifyDataSetChanged();
    }

    @NBSInstrumented
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvBrandName ;
        public LinearLayout llOrderItems;
        /**
         * 待支付/待发货/已发货/已完成/已取消/已关闭
         */
        public TextView tvOrderStatus;
        /**
         * 实付金额
         */
        public TextView tvPrice;
        /**
         * 商品数量
         */
        public TextView tvProductCount;
        /**
         * 共
         */
        public TextView tv1;
        /**
         * 件商品  合计：
         */
        public TextView tv2;
        /**
         * 定金金额
         */
        public TextView tvSumTitle;
        /**
         * 定金
         */
        public TextView tvDownpayment;
        /**
         * 取消按钮
         */
        public TextView tvFirstButton;
        /**
         * 确认退货按钮
         */
        public TextView tvSecondButton;
        public LinearLayout llOrderListButtonsContainer;

        RelativeLayout rlCustomerContainer;// 包含customer信息的整个容器
        ImageView imgCustomerHeader;
        TextView tvCustomerName;
        TextView tvCustomerNumber;
        /**
         * Tapping this view starts the call-customer path in onClick.
         */
        View vCustomerNumber;
        ImageView imgCustomerArrow;



        /**
         * The row, both buttons and the customer-number view all share one click handler. Taps on
         * the first button match no explicit id, so they take the order-detail path.
         */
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
            tvSecondButton =(TextView) itemView.findViewById(R.id.btn_second);
            llOrderListButtonsContainer = (LinearLayout) itemView.findViewById(R.id.llOrderListButtonsContainer);

            rlCustomerContainer = (RelativeLayout) itemView.findViewById(R.id.rl_customer_container);
            imgCustomerHeader = (ImageView) itemView.findViewById(R.id.imgHeader);
            tvCustomerName = (TextView) itemView.findViewById(R.id.tvCustomerName);
            tvCustomerNumber = (TextView) itemView.findViewById(R.id.tvCustomerNumber);
            vCustomerNumber = itemView.findViewById(R.id.vCustomerNumber);
            imgCustomerArrow = (ImageView) itemView.findViewById(R.id.img_customer_arrow);

            itemView.setOnClickListener(this);
            tvFirstButton.setOnClickListener(this);
            tvSecondButton.setOnClickListener(this);
            vCustomerNumber.setOnClickListener(this);
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            VdsAgent.onClick(this, view);
            int id = view.getId();
            // The position can be NO_POSITION while a change is pending layout; the early return
            // still calls the exit hook so enter and exit stay paired.
            int actualPosition = getAdapterPosition();
            if (actualPosition == RecyclerView.NO_POSITION) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // Reads from the same list the row was bound from, so the entity matches the tapped
            // row as long as the list has not changed since the last notify.
            RefundOrderEntity orderEntity = mOrderEntities.get(actualPosition);
            if (id == R.id.btn_second) {//退货操作
                if (mItemClickListener != null) {
                    mItemClickListener.onItemButtonClick(ORDER_BUTTON_CONFIRM_REFUND, actualPosition, orderEntity);
                }
            }else if(id == R.id.vCustomerNumber){
                if (mItemClickListener != null) {
                    // The number comes from the displayed text, which holds consumerMobile only
                    // for start types 2 and 3.
                    mItemClickListener.callCustomerNumber(tvCustomerNumber.getText().toString());
                }
            } else {//退单详情
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(orderEntity.returnGoodsId, actualPosition);
                }
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }


    /**
     * 显示：确认退货
     * 确认退货	30、同意退单 -- 待填写寄回物流  --》其他状态隐藏按钮
     */
    private void setRefundButtonsState(ViewHolder viewHolder, int processState) {
        viewHolder.llOrderListButtonsContainer.setVisibility(View.VISIBLE);
        viewHolder.tvFirstButton.setVisibility(View.VISIBLE);
        viewHolder.tvSecondButton.setVisibility(View.VISIBLE);
        switch (processState) {
            case ORDER_STATE_REFUND_AGREE://同意退单(待填写寄回物流)
                viewHolder.tvFirstButton.setVisibility(View.GONE);
                // The width change stays on the view after it is recycled; other states hide the
                // container, so it is only ever seen in state 30.
                android.view.ViewGroup.LayoutParams layoutParams = viewHolder.tvSecondButton.getLayoutParams();
                layoutParams.width = mContext.getResources().getDimensionPixelSize(R.dimen.size_99);
                viewHolder.tvSecondButton.setLayoutParams(layoutParams);
                viewHolder.tvSecondButton.setText(mContext.getResources().getString(R.string.string_button_confirm_refund_ok_title));
                break;
            default:
                viewHolder.llOrderListButtonsContainer.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * 设置订单状态：全部订单页面
     */
    private void setRefundOrderStatus( ViewHolder viewHolder, int processState) {
        String orderStatus;
        switch (processState) {
            case ORDER_STATE_REFUNDING:                // 退款中
                orderStatus = mContext.getString(R.string.string_order_refunding);
                break;
            case ORDER_STATE_REFUND_CANCEL:          // 退款关闭
                orderStatus = mContext.getString(R.string.string_order_refund_close);
                break;
            case ORDER_STATE_REFUND_AGREE:        // 同意退单(待填写寄回物流)
                orderStatus = mContext.getString(R.string.string_order_refund_agree);
                break;
            case ORDER_STATE_REFUND_OK:                  // 退款成功
                orderStatus = mContext.getString(R.string.string_order_refund_success);
                break;
            case ORDER_STATE_REFUND_REJECT:            // 拒绝退单
            default:
                orderStatus = mContext.getString(R.string.string_order_refund_reject);
                break;
        }
        viewHolder.tvOrderStatus.setText(orderStatus);
    }

}
