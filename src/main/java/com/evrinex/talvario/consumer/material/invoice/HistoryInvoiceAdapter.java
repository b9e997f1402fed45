/*
 * Lists past invoice company names in a ListView, one TextView per row, and reports a tap on a
 * name to the listener set through setOnItemClick. getView reuses recycled rows by keeping a
 * ViewHolder in each row's tag, and ButterKnife fills that holder's TextView. getCount, getItem
 * and getView all read the list passed to the constructor directly, so it must be non-null.
 */
package com.evrinex.talvario.consumer.material.invoice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrinex.talvario.consumer.R;

import java.util.List;

public class HistoryInvoiceAdapter  extends BaseAdapter {
    private List<InvoiceBean> mHistoryInvoice;
    private LayoutInflater mLayoutInflater;
    private Context context;
    private OnItemClickListener onItemClickListener;


    public HistoryInvoiceAdapter(Context context, List<InvoiceBean> historyinvoice){
        this.context = context;
        this.mHistoryInvoice = historyinvoice ;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mHistoryInvoice.size();
    }

    @Override
    public Object getItem(int position) {
        return mHistoryInvoice.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id follows the slot rather than the invoice when the
        // data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
       ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_history_invoice, null);
            viewHolder = new ViewHolder(convertView);
            // The holder is stored in the tag so the else branch can get it back when this row is
            // recycled.
            convertView.setTag(viewHolder);
        }
        else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.itemHistoryInvoiceCompany.setText(mHistoryInvoice.get(position).getCompanyName());
        // A new listener is set on every bind, so a recycled row reports its current position and
        // not the one it was first built for.
        viewHolder.itemHistoryInvoiceCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(position);
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.item_history_invoice_company)
        TextView itemHistoryInvoiceCompany;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
    public void setOnItemClick(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener ;
    }
}
