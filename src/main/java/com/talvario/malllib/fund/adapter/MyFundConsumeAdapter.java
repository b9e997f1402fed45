/*
 * Binds rows of a RecyclerView list of consumption fund records, using the item list, context and
 * layout resource inherited from MyFundListAdapter. setHolder takes the title, field labels,
 * amount colour and logo visibility from the record's sub log type code "20", "21" or "22". It
 * then sets the amount and created time for every row. Only "20" rows fill the pay amount and an
 * underlined order id, and the holder's click handler opens the order detail screen only for those
 * rows.
 */
package com.talvario.malllib.fund.adapter;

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

import com.evrinex.talvario.shared.components.common.utility.CashUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.talvario.malllib.R;
import com.talvario.malllib.fund.model.entity.FundListItem;
import com.talvario.malllib.orderdetail.OrderDetailActivity;

public class MyFundConsumeAdapter<T extends FundListItem> extends MyFundListAdapter<T> {

    public MyFundConsumeAdapter(Context context, @LayoutRes int viewLayoutRes) {
        super(context, viewLayoutRes);
    }

    @Override
    public void setHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because createHolder only ever builds ConsumeViewHolder instances.
        ConsumeViewHolder holder = (ConsumeViewHolder) viewHolder;
        if (mItems != null) {
            FundListItem item = mItems.get(position);
            // Code "20" is the only branch that fills payCash and the order id from the record. It
            // uses the blue colour resource and hides the logo.
            if (item.getSubLogType().equals("20")) {
                holder.title.setText(mContext.getString(R.string.string_material_myfund_consume_big_title));
                holder.payTimeTitle.setText(mContext.getString(R.string.string_material_myfund_pay_time_title));
                holder.orderIdTitle.setText(mContext.getString(R.string.string_material_myfund_orderId_title));
                holder.payCash.setText(CashUtils.formatPay(mContext, item.getPayAmount(), true));
                holder.consumeCash.setTextColor(ContextCompat.getColor(mContext, R.color.c_2696c4));
                String orderId = item.getOrderId();
                // A non-empty id is underlined over its full length, so an 8-character id gets a
                // span from 0 to 8. Otherwise the raw value is set without styling.
                if (!StringUtils.isEmpty(orderId)) {
                    SpannableString spanText = new SpannableString(orderId);
                    spanText.setSpan(new UnderlineSpan(), 0, orderId.length(), 0);
                    holder.orderId.setText(spanText);
                } else {
                    holder.orderId.setText(orderId);
                }
                holder.loseLogo.setVisibility(View.GONE);
            } else if (item.getSubLogType().equals("21")) {
                holder.title.setText(mContext.getString(R.string.string_material_myfund_consume_big_freeze_title));
                // payCash is cleared because a recycled holder may still show the amount from an
                // earlier "20" row.
                holder.payCash.setText("");
                holder.payTimeTitle.setText(mContext.getString(R.string.string_material_myfund_pay_time_disable_title));
                holder.orderIdTitle.setText(mContext.getString(R.string.string_material_myfund_orderId_disable_title));
                holder.orderId.setText(item.getLogInfo());
                holder.consumeCash.setTextColor(ContextCompat.getColor(mContext, R.color.c_9b9b9b));
                holder.loseLogo.setVisibility(View.VISIBLE);
            } else if (item.getSubLogType().equals("22")) {
                holder.title.setText(mContext.getString(R.string.string_material_myfund_consume_big_lose_title));
                holder.payCash.setText("");
                holder.payTimeTitle.setText(mContext.getString(R.string.string_material_myfund_pay_time_disable_title));
                holder.orderIdTitle.setText(mContext.getString(R.string.string_material_myfund_orderId_disable_title));
                holder.orderId.setText(item.getLogInfo());
                holder.consumeCash.setTextColor(ContextCompat.getColor(mContext, R.color.c_9b9b9b));
                holder.loseLogo.setVisibility(View.VISIBLE);
            }
            // These two fields are set for every row, whatever the code.
            holder.consumeCash.setText(item.getOpAmount());
            holder.payTime.setText(item.getCreatedTime());
        }
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent for layout params without attaching, as RecyclerView
        // requires.
        View view = LayoutInflater.from(mContext).inflate(mViewLayoutRes, parent, false);
        return new ConsumeViewHolder(view);
    }

    /**
     * 列表数据Holder
     */
    @NBSInstrumented
    private class ConsumeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView payCash;

        TextView payTime;

        TextView orderId;

        TextView consumeCash;

        TextView title;

        TextView payTimeTitle;

        TextView orderIdTitle;

        ImageView loseLogo;

        /**
         * Looks up the row's views once and registers this holder as the order id's click
         * listener, so only taps on that field reach onClick.
         */
        public ConsumeViewHolder(View itemView) {
            super(itemView);
            payCash = (TextView) itemView.findViewById(R.id.tv_pay_cash);
            payTime = (TextView) itemView.findViewById(R.id.tv_pay_time);
            orderId = (TextView) itemView.findViewById(R.id.tv_order_id);
            consumeCash = (TextView) itemView.findViewById(R.id.tv_return_cash);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            payTimeTitle = (TextView) itemView.findViewById(R.id.tv_pay_time_title);
            orderIdTitle = (TextView) itemView.findViewById(R.id.tv_order_id_title);
            loseLogo = (ImageView)itemView.findViewById(R.id.img_lost_logo);
            orderId.setOnClickListener(this);
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            // The tracing agents' enter and exit hooks bracket the handler body, so the exit call
            // must stay last.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            VdsAgent.onClick(this, v);
            // The position is read at tap time, so it gives the item currently bound to this
            // recycled holder.
            String subLogType = mItems.get(getAdapterPosition()).getSubLogType();
            // Rows "21" and "22" hold log info in this field, so taps on them do nothing.
            if (subLogType.equals("20")) {
                // toString drops the underline span and passes the plain order id text.
                OrderDetailActivity.start(mContext, orderId.getText().toString(), 0);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
