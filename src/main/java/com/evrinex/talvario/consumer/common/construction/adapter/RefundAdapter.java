/*
 * Lists refund records held in the adapter's own list. addItems appends a batch and replaceItems
 * clears the list and then appends; both redraw every row. A row shows the project name, the
 * refund status text and colour from AuditStatusUtils, the project number, the refund id and the
 * creation time. Tapping a row's detail area opens ProjectRefunDetailActivity for that row's
 * refund id.
 */
package com.evrinex.talvario.consumer.common.construction.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.construction.entity.RefundList;
import com.evrinex.talvario.consumer.common.construction.ui.ProjectRefunDetailActivity;
import com.evrinex.talvario.consumer.utils.AuditStatusUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class RefundAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Filled only through addItems; the caller's lists are copied in by reference, never kept.
     */
    private List<RefundList> items = new ArrayList<>();

    public RefundAdapter(Context context) {
        this.context = context;
    }

    public void addItems(List<RefundList> itms){
        // notifyDataSetChanged rebinds all rows and runs no item animations.
        items.addAll(itms);
        notifyDataSetChanged();
    }

    public void replaceItems(List<RefundList> tmps){
        items.clear();
        // Clearing first and then calling addItems gives a single refresh for the whole swap.
        addItems(tmps);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the row's layout params while
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_project_refun, parent, false);
        return new RefundViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RefundViewHolder viewHolder = (RefundViewHolder) holder;
        RefundList aData = items.get(position);
        // The view named for the address shows the project name.
        viewHolder.projectAddressText.setText(aData.getProjectName());
        // Text and colour both come from the same refund status, so the two always agree for a
        // row.
        viewHolder.statusText.setText(AuditStatusUtils.getAuditStatusText(aData.getRefundStatus()));
        viewHolder.statusText.setTextColor(AuditStatusUtils.getAuditStatusColor(aData.getRefundStatus()));
        viewHolder.projectNumText.setText(aData.getProjectNo());
        viewHolder.refundNumText.setText(aData.getRefundId());
        viewHolder.startTimeText.setText(aData.getCreateTime());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class RefundViewHolder extends RecyclerView.ViewHolder {

        TextView projectAddressText;
        TextView statusText;
        TextView projectNumText;
        TextView refundNumText;
        TextView startTimeText;

        LinearLayout detailLayout;

        public RefundViewHolder(View itemView) {
            super(itemView);

            projectAddressText = (TextView) itemView.findViewById(R.id.tv_project_address);
            statusText = (TextView) itemView.findViewById(R.id.tv_project_status);
            projectNumText = (TextView) itemView.findViewById(R.id.tv_project_num);
            refundNumText = (TextView) itemView.findViewById(R.id.tv_refund_num);
            startTimeText = (TextView) itemView.findViewById(R.id.tv_start_time);

            detailLayout = (LinearLayout) itemView.findViewById(R.id.ll_show_detail);

            // Bound once in the constructor, so the clicked row is looked up from
            // getAdapterPosition rather than from a captured position.
            detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    VdsAgent.onClick(this, view);
                    int position = getAdapterPosition();
                    // Skips clicks that arrive while the holder has no adapter position
                    // (NO_POSITION, -1), such as during removal.
                    if (position != RecyclerView.NO_POSITION) {
                        RefundList aData = items.get(position);
                        // Only the refund id is passed to the detail screen.
                        ProjectRefunDetailActivity.start(context,aData.getRefundId());
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }
}
