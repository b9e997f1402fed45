/*
 * Binds fund consumption records to list rows inflated from the layout passed at construction,
 * using the item list and context held by MyFundListAdapter. Each bind picks the title, field
 * labels, amount colour and the visibility of the "lost" logo from the item's sub log type, "20",
 * "21" or "22". It then always fills in the amount and created time. For type "20" the order id is
 * shown underlined, and tapping it opens OrderDetailActivity with that id. For the other two types
 * the same field shows the item's log info and tapping it does nothing.
 */
package com.evrinex.talvario.consumer.material.fund.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.fund.model.entity.FundListItem;
import com.evrinex.talvario.consumer.material.orderdetail.OrderDetailActivity;
import com.evrinex.talvario.consumer.material.utils.CashUtils;
import com.netease.nim.uikit.common.util.string.StringUtil;

public class MyFundConsumeAdapter<T extends FundListItem> extends MyFundListAdapter<T> {

    public MyFundConsumeAdapter(Context context, @LayoutRes int viewLayoutRes) {
        super(context, viewLayoutRes);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mViewLayoutRes, parent, false);
        return new ConsumeViewHolder(view);
    }

    @Override
    public void setHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder in this class only ever returns ConsumeViewHolder.
        MyFundConsumeAdapter.ConsumeViewHolder viewHolder = (MyFundConsumeAdapter<T>.ConsumeViewHolder) holder;
        // With no item list the holder is left untouched and keeps whatever it showed before.
        if (mItems != null) {
            FundListItem item = mItems.get(position);
            // Holders are recycled, so a type outside "20", "21" and "22" keeps the title, labels,
            // colour and logo from the row last bound to this holder.
            if (item.getSubLogType().equals("20")) {
                viewHolder.title.setText(mContext.getString(R.string.string_material_myfund_consume_big_title));
                viewHolder.payTimeTitle.setText(mContext.getString(R.string.string_material_myfund_pay_time_title));
                viewHolder.orderIdTitle.setText(mContext.getString(R.string.string_material_myfund_orderId_title));
                // Only this branch sets the paid amount; the other two clear it, so a recycled
                // holder never shows a stale figure.
                viewHolder.payCash.setText(CashUtils.formatPay(mContext, item.getPayAmount(), true));
                viewHolder.consumeCash.setTextColor(ContextCompat.getColor(mContext, R.color.c_2696c4));
                String orderId = item.getOrderId();
                if (!StringUtil.isEmpty(orderId)) {
                    SpannableString spannableString = new SpannableString(orderId);
                    // The underline spans the whole id; for an id "A123" it covers characters 0 to
                    // 4, so the full id reads as a link.
                    spannableString.setSpan(new UnderlineSpan(), 0, orderId.length(), 0);
                    viewHolder.orderId.setText(spannableString);
                } else {
                    // An empty or null id is set as plain text, because there is nothing to
                    // underline.
                    viewHolder.orderId.setText(orderId);
                }
                viewHolder.loseLogo.setVisibility(View.GONE);
            } else if (item.getSubLogType().equals("21")) {
                viewHolder.title.setText(mContext.getString(R.string.string_material_myfund_consume_big_freeze_title));
                // Frozen records have no payment, so the field is blanked rather than left with a
                // recycled value.
                viewHolder.payCash.setText("");
                viewHolder.payTimeTitle.setText(mContext.getString(R.string.string_material_myfund_pay_time_disable_title));
                viewHolder.orderIdTitle.setText(mContext.getString(R.string.string_material_myfund_orderId_disable_title));
                // For frozen and lost records the order-id field shows the log info instead of an
                // order id.
                viewHolder.orderId.setText(item.getLogInfo());
                viewHolder.consumeCash.setTextColor(ContextCompat.getColor(mContext, R.color.c_9b9b9b));
                viewHolder.loseLogo.setVisibility(View.VISIBLE);
            } else if (item.getSubLogType().equals("22")) {
                viewHolder.title.setText(mContext.getString(R.string.string_material_myfund_consume_big_lose_title));
                viewHolder.payCash.setText("");
                viewHolder.payTimeTitle.setText(mContext.getString(R.string.string_material_myfund_pay_time_disable_title));
                viewHolder.orderIdTitle.setText(mContext.getString(R.string.string_material_myfund_orderId_disable_title));
                viewHolder.orderId.setText(item.getLogInfo());
                // Lost records use the same grey colour and visible logo as frozen ones; only the
                // title string differs.
                viewHolder.consumeCash.setTextColor(ContextCompat.getColor(mContext, R.color.c_9b9b9b));
                viewHolder.loseLogo.setVisibility(View.VISIBLE);
            }
            // Set for every type, with no sign prefix, unlike the "+" used by the return-cash
            // rows.
            viewHolder.consumeCash.setText(item.getOpAmount());
            viewHolder.payTime.setText(item.getCreatedTime());
        }
    }


    /**
     * Acts as its own click listener so the handler can reach the row's adapter position and its
     * orderId view.
     */
    private class ConsumeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView payCash;
        TextView consumeCash;
        TextView orderId;
        TextView payTime;
        TextView title;
        TextView payTimeTitle;
        TextView orderIdTitle;
        ImageView loseLogo;

        public ConsumeViewHolder(View itemView) {
            super(itemView);
            payCash = (TextView) itemView.findViewById(R.id.tv_pay_cash);
            payTime = (TextView) itemView.findViewById(R.id.tv_pay_time);
            orderId = (TextView) itemView.findViewById(R.id.tv_order_id);
            consumeCash = (TextView) itemView.findViewById(R.id.tv_return_cash);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            payTimeTitle = (TextView) itemView.findViewById(R.id.tv_pay_time_title);
            orderIdTitle = (TextView) itemView.findViewById(R.id.tv_order_id_title);
            loseLogo = (ImageView) itemView.findViewById(R.id.img_lost_logo);

            // Only the order-id text is clickable; the rest of the row has no listener here.
            orderId.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reads the item again at click time instead of capturing it at bind time, because the
            // holder may since have been rebound to another row.
            FundListItem item = mItems.get(getAdapterPosition());
            // Only type "20" rows hold a real order id; for the other types the field holds log
            // info, so nothing is opened.
            if (item.getSubLogType().equals("20")) {
                // toString turns the underlined span back into the plain id text.
                OrderDetailActivity.start(mContext, orderId.getText().toString());
            }
        }
    }


}
