/*
 * Lists past invoices by company name for a ListView and reports taps through OnItemClickListener.
 * Rows are inflated once and reused through a ViewHolder kept in each view's tag. Every bind
 * attaches a fresh click listener holding that row's current position. Clicks are wrapped in the
 * tracing engines' enter and exit calls.
 */
package com.talvario.malllib.invoice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.talvario.malllib.R;

import java.util.List;

public class HistoryInvoiceAdapter extends BaseAdapter {
    private List<InvoiceBean> mHistoryInvoice;
    private OnItemClickListener onItemClickListener;
    private LayoutInflater mLayoutInflater;
    private Context context;

    /**
     * The list is stored as given and must be non-null, since getCount and getItem read it without
     * a check.
     */
    public HistoryInvoiceAdapter(Context context, List<InvoiceBean> historyinvoice) {
        this.context = context;
        this.mHistoryInvoice = historyinvoice;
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
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled convertView already carries its ViewHolder in its tag, so only new views are
        // inflated and looked up.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_history_invoice, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.itemHistoryInvoiceCompany.setText(mHistoryInvoice.get(position).getCompanyName());
        // Only the company text is clickable. The listener captures this bind's position, so a
        // reused row reports its new position.
        viewHolder.itemHistoryInvoiceCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Enter and exit bracket the listener call, so the tracing hooks cover the whole
                // click.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return convertView;
    }

    /**
     * A null listener is allowed; clicks then reach only the tracing hooks.
     */
    public void setOnItemClick(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class ViewHolder {
        TextView itemHistoryInvoiceCompany;


        ViewHolder(View itemView) {
            itemHistoryInvoiceCompany = itemView.findViewById(R.id.item_history_invoice_company);
        }
    }

}
