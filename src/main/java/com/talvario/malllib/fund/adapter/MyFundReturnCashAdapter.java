/*
 * Binds rows of a RecyclerView list of return-cash fund records, using the item list, context and
 * layout resource inherited from MyFundListAdapter. The title depends on the sub log type code:
 * "10" and "11" each choose a string resource, and any other code clears it. The pay amount,
 * created time, signed return amount and pay time are set for every row.
 */
package com.talvario.malllib.fund.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.utility.CashUtils;
import com.talvario.malllib.R;
import com.talvario.malllib.fund.model.entity.FundListItem;

public class MyFundReturnCashAdapter<T extends FundListItem> extends MyFundListAdapter<T> {

    public MyFundReturnCashAdapter(Context context, @LayoutRes int viewLayoutRes) {
        super(context, viewLayoutRes);
    }

    @Override
    public void setHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // createHolder only builds ReturnCashViewHolder, so this cast holds.
        ReturnCashViewHolder holder = (ReturnCashViewHolder) viewHolder;
        if (mItems != null) {
            FundListItem object = mItems.get(position);
            if (object.getSubLogType().equals("10")) {
                holder.title.setText(mContext.getString(R.string.string_material_myfund_order_return_title));
            } else if (object.getSubLogType().equals("11")) {
                holder.title.setText(mContext.getString(R.string.string_material_myfund_cancel_order_return_title));
            } else {
                holder.title.setText("");
            }
            holder.payCash.setText(CashUtils.formatPay(mContext, object.getPayAmount(), true));
            // provideTime shows the record's created time, while payTime below shows its separate
            // pay time.
            holder.provideTime.setText(object.getCreatedTime());
            // The amount gets a plus sign in front, so an op amount of "12.50" displays as
            // "+12.50".
            holder.returnCash.setText("+" + object.getOpAmount());
            holder.payTime.setText(object.getPayTime());
        }
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent for layout params without attaching, as RecyclerView
        // requires.
        View view = LayoutInflater.from(mContext).inflate(mViewLayoutRes, parent, false);
        return new ReturnCashViewHolder(view);
    }

    /**
     * 列表数据Holder
     */
    private class ReturnCashViewHolder extends RecyclerView.ViewHolder {

        TextView payCash;

        TextView payTime;

        TextView provideTime;

        TextView returnCash;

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
