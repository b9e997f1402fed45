/*
 * Binds return-cash fund records to list rows inflated from the layout passed at construction. The
 * title is picked from the sub log type, "10" for an order return and "11" for a cancelled-order
 * return. Every row then shows the formatted paid amount, the created time as the provide time,
 * the returned amount with a "+" sign, and the pay time. The rows have no click handling.
 */
package com.evrinex.talvario.consumer.material.fund.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.fund.model.entity.FundListItem;
import com.evrinex.talvario.consumer.material.utils.CashUtils;

public class MyFundReturnCashAdapter<T extends FundListItem> extends MyFundListAdapter<T> {

    public MyFundReturnCashAdapter(Context context, @LayoutRes int viewLayoutRes) {
        super(context, viewLayoutRes);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mViewLayoutRes, parent, false);
        return new ReturnCashViewHolder(view);
    }

    @Override
    public void setHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only returns ReturnCashViewHolder.
        ReturnCashViewHolder viewHolder = (MyFundReturnCashAdapter<T>.ReturnCashViewHolder) holder;
        // With no item list the recycled holder keeps its earlier contents.
        if (mItems != null) {
            FundListItem item = mItems.get(position);
            // A sub log type other than "10" or "11" leaves the title from the row last bound to
            // this holder.
            if (item.getSubLogType().equals("10")) {
                viewHolder.title.setText(mContext.getString(R.string.string_material_myfund_order_return_title));
            } else if (item.getSubLogType().equals("11")) {
                viewHolder.title.setText(mContext.getString(R.string.string_material_myfund_cancel_order_return_title));
            }
            viewHolder.payCash.setText(CashUtils.formatPay(mContext, item.getPayAmount(), true));
            viewHolder.provideTime.setText(item.getCreatedTime());
            // The sign is added as text: an opAmount of "5.00" shows as "+5.00".
            viewHolder.returnCash.setText("+" + item.getOpAmount());
            viewHolder.payTime.setText(item.getPayTime());
        }
    }


    private class ReturnCashViewHolder extends RecyclerView.ViewHolder {
        TextView payCash;
        TextView returnCash;
        TextView payTime;
        TextView provideTime;
        TextView title;

        public ReturnCashViewHolder(View itemView) {
            super(itemView);
            payCash = (TextView) itemView.findViewById(R.id.tv_pay_cash);
            payTime = (TextView) itemView.findViewById(R.id.tv_pay_time);
            provideTime = (TextView) itemView.findViewById(R.id.tv_provide_time);
            returnCash = (TextView) itemView.findViewById(R.id.tv_return_cash);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }


}
