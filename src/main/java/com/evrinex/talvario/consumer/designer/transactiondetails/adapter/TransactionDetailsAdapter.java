/*
 * Binds OrderPayRecord entries to payment rows in a RecyclerView. Callers either replace all rows
 * with setRecords or append rows with addRecords, and both end in a single notifyDataSetChanged.
 * Each row shows the pay method twice, the amount after a currency symbol string, the order serial
 * number and the pay time.
 */
package com.evrinex.talvario.consumer.designer.transactiondetails.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrinex.talvario.consumer.ConsumerApplication;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.designer.personal.entity.OrderPayRecord;

import java.util.ArrayList;
import java.util.List;

public class TransactionDetailsAdapter extends RecyclerView.Adapter {

    private Context context;
    private String region;
    /**
     * Owned by the adapter. addAll copies the elements in, so later changes to a caller's list
     * don't show here.
     */
    private List<OrderPayRecord> items = new ArrayList<>();

    public TransactionDetailsAdapter(Context context) {
        this.context = context;
        region = ConsumerApplication.region;
    }

    public void addRecords(List<OrderPayRecord> list) {
        // A null list throws here. An empty list still triggers a redraw.
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setRecords(List<OrderPayRecord> list) {
        // Clearing first and then reusing addRecords makes a replace cost only one notify.
        items.clear();
        addRecords(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params, but not attached, because
        // RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_transaction_details, parent, false);
        return new TransactionDetailsAdapter.TransactionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // onCreateViewHolder only creates TransactionViewHolder, so this cast always holds.
        TransactionDetailsAdapter.TransactionViewHolder holder = (TransactionDetailsAdapter.TransactionViewHolder)viewHolder;
        OrderPayRecord bean = items.get(position);
        // A null record leaves the recycled row showing whatever it last displayed.
        if (bean != null) {
            holder.paymentMethodTitle.setText(bean.getPayMethod());
            // The symbol string and the amount are joined as text. With symbol S and an amount of
            // 120, the row shows S120.
            holder.amountText.setText(context.getString(R.string.string_order_currency_symbol) + bean.getPayAmount());
            holder.batchText.setText(bean.getOrderSerialNumber());
            holder.paymentMethodText.setText(bean.getPayMethod());
            holder.timeText.setText(bean.getPayTime());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the five text views, found once per inflated row, so that binding does no lookups.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        TextView paymentMethodTitle;
        TextView amountText;
        TextView batchText;
        TextView paymentMethodText;
        TextView timeText;

        public TransactionViewHolder(View v) {
            super(v);
            paymentMethodTitle = (TextView) v.findViewById(R.id.tv_payment_method_title);
            amountText = (TextView) v.findViewById(R.id.tv_money);
            batchText = (TextView) v.findViewById(R.id.tv_batch);
            paymentMethodText = (TextView) v.findViewById(R.id.tv_payment_method);
            timeText = (TextView) v.findViewById(R.id.tv_transaction_time);

        }
    }
}
