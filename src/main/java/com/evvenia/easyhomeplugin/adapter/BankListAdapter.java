/*
 * Shows a list of banks as RecyclerView rows, each with the bank name and a limit text built by
 * converterLimit. setData replaces the rows and addData appends to them, and both ignore null or
 * empty input. Tapping a row hands that bank back to the hosting IAPRootActivity as the "data"
 * extra and closes that activity with an animation.
 */
package com.evvenia.easyhomeplugin.adapter;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenia.easyhomeplugin.IAPRootActivity;
import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.core.bean.BankBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class BankListAdapter extends RecyclerView.Adapter {

    private List<BankBean.ListBean> data;

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list don't
     * show here. A null or empty list leaves the current rows in place rather than clearing them.
     */
    public void setData(List<BankBean.ListBean> data) {
        if (data != null && data.size() != 0) {
            if (this.data == null) {
                this.data = new ArrayList<>();
            }
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends after the existing rows and redraws the whole list with notifyDataSetChanged instead
     * of a range insert.
     */
    public void addData(List<BankBean.ListBean> data) {
        if (data != null && data.size() != 0) {
            if (this.data == null) {
                this.data = new ArrayList<>();
            }
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank_list, parent, false);
        return new BankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((BankViewHolder) holder).tvBankName.setText(data.get(position).getBankName());
        ((BankViewHolder) holder).tvLimit.setText(converterLimit(data.get(position).getSingleLimit(), data.get(position).getDailyLimit()));

        ((BankViewHolder) holder).llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                // The row's context must be an IAPRootActivity, and the bean must be Parcelable
                // for the cast below, or the click throws ClassCastException.
                IAPRootActivity context = (IAPRootActivity) ((BankViewHolder) holder).llContainer.getContext();
                Intent intent = new Intent();
                intent.putExtra("data", (Parcelable) data.get(position));
                context.setActivityResultCallback(intent);
                context.finishWithAnim();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero rows until the first non-empty setData or addData, because data stays null
        // before then.
        return data == null ? 0 : data.size();
    }

    static class BankViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llContainer;
        public TextView tvBankName;
        public TextView tvLimit;

        public BankViewHolder(View itemView) {
            super(itemView);
            llContainer = (LinearLayout) itemView.findViewById(R.id.ll_container);
            tvBankName = (TextView) itemView.findViewById(R.id.tv_bank_name);
            tvLimit = (TextView) itemView.findViewById(R.id.tv_limit);
        }
    }

    /**
     * Picks one of four texts by which limits are non-empty. Both empty gives "". A single limit
     * of "5000" alone gives (单笔限额:5000元). Limits of "5000" and "20000" together give
     * (单笔限额:5000元,日累积限额:20000元).
     */
    private String converterLimit(String singleLimit, String dailyLimit) {
        String limit = "";
        if (TextUtils.isEmpty(singleLimit) && TextUtils.isEmpty(dailyLimit)) {
            limit = "";
        } else if (!TextUtils.isEmpty(singleLimit) && TextUtils.isEmpty(dailyLimit)) {
            limit = String.format("(单笔限额:%s元)", singleLimit);
        } else if (TextUtils.isEmpty(singleLimit) && !TextUtils.isEmpty(dailyLimit)) {
            limit = String.format("（日累积限额:%s元）", dailyLimit);
        } else {
            limit = String.format("(单笔限额:%s元,日累积限额:%s元)", singleLimit, dailyLimit);
        }
        return limit;
    }
}
