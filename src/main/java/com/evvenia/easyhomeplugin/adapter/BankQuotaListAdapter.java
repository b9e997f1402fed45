/*
 * Shows bank quota rows in a RecyclerView. The first row is a fixed header of column titles, and
 * each later row shows the text from a bean's getBank, getDayLimit and getaLimit. setData supplies
 * the list, which is drawn only after a non-empty one arrives.
 */
package com.evvenia.easyhomeplugin.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.core.bean.BankQuotaBean;

import java.util.List;

public class BankQuotaListAdapter extends RecyclerView.Adapter {

    private List<BankQuotaBean> data;

    /**
     * Keeps a reference to the caller's list rather than a copy, so edits to that list show after
     * the next redraw. Null or empty input is ignored.
     */
    public void setData(List<BankQuotaBean> data) {
        if (data != null && data.size() != 0) {
            this.data = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank_quota_list, parent, false);
        return new BankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Position 0 is overwritten by the header labels, so the bean at index 0 is never shown. A
        // list of three beans shows the header plus beans 1 and 2.
        if(position==0){
            ((BankViewHolder) holder).tvBankName.setText("支持银行");
            ((BankViewHolder) holder).tvDayLimit.setText("单笔限额");
            ((BankViewHolder) holder).tvALimit.setText("单日限额");
        }else{
            ((BankViewHolder) holder).tvBankName.setText(data.get(position).getBank());
            ((BankViewHolder) holder).tvDayLimit.setText(data.get(position).getDayLimit());
            ((BankViewHolder) holder).tvALimit.setText(data.get(position).getaLimit());
        }

        if(position==(data.size()+1)){
            ((BankViewHolder) holder).tvALimit.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the header as one of the data.size() rows, so no extra row is added for it.
        return data == null ? 0 : data.size();
    }

    static class BankViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llContainer;
        public TextView tvBankName;
        public TextView tvDayLimit;
        public TextView tvALimit;
        public View line;

        public BankViewHolder(View itemView) {
            super(itemView);
            llContainer = (LinearLayout) itemView.findViewById(R.id.ll_container);
            tvBankName = (TextView) itemView.findViewById(R.id.tv_bank_name);
            tvDayLimit = (TextView) itemView.findViewById(R.id.tv_dayLimit);
            tvALimit = (TextView) itemView.findViewById(R.id.tv_aLimit);
            line = itemView.findViewById(R.id.line);
        }
    }

}
