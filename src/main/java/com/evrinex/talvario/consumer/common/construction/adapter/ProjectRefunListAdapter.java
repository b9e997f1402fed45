/*
 * Shows construction refund records as RecyclerView rows with project name, refund status, project
 * number, refund id and creation time. The status label and its color both come from
 * RefundStatusUtil, keyed by the same refund status value. The list grows through update and is
 * replaced through reset, each followed by a full redraw. Tapping a row's detail area opens the
 * refund detail screen for the refund id at that row's current position.
 */
package com.evrinex.talvario.consumer.common.construction.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.construction.entity.RefundList;
import com.evrinex.talvario.consumer.common.construction.ui.ProjectRefunDetailActivity;
import com.evrinex.talvario.consumer.utils.RefundStatusUtil;

import java.util.ArrayList;
import java.util.List;

public class ProjectRefunListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Holds refund records, not projects; empty until the first update, so the list starts with no
     * rows.
     */
    private List<RefundList> constructionProjects = new ArrayList<>();

    public ProjectRefunListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Adds a page of records after the ones already held and redraws all rows; with 15 rows held
     * and 5 passed, 20 rows show.
     */
    public void update(List<RefundList> dataList) {
        constructionProjects.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Clearing first means a refresh shows only the new records instead of appending to stale
     * ones.
     */
    public void reset(List<RefundList> dataList) {
        constructionProjects.clear();
        update(dataList);
    }

    public static int getScreenWidth(Context cx) {
        DisplayMetrics dm = cx.getApplicationContext().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the refund row layout without attaching it, leaving that to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_project_refun, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Safe to cast because onCreateViewHolder returns only this adapter's ViewHolder.
        ViewHolder nHolder = (ViewHolder) holder;
        RefundList refundList = constructionProjects.get(position);
        if (constructionProjects != null) {
            // The project name is shown in the view named tv_project_address.
            nHolder.tv_project_address.setText(refundList.getProjectName());
            // Label and color are looked up from the same status value, so a recycled row never
            // keeps the previous record's color.
            nHolder.tv_project_status.setText(RefundStatusUtil.getStatusText(refundList.getRefundStatus()));
            nHolder.tv_project_status.setTextColor(RefundStatusUtil.getStatusTextColor(refundList.getRefundStatus()));
            nHolder.tv_project_num.setText(refundList.getProjectNo());
            nHolder.tv_refund_num.setText(refundList.getRefundId());
            nHolder.tv_start_time.setText(refundList.getCreateTime());
        }
    }

    @Override
    public int getItemCount() {
        return constructionProjects.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_project_address;
        TextView tv_project_status;
        TextView tv_project_num;
        TextView tv_refund_num;
        TextView tv_start_time;
        LinearLayout ll_show_detail;

        public ViewHolder(final View itemView) {
            super(itemView);
            tv_project_address = (TextView) itemView.findViewById(R.id.tv_project_address);
            tv_project_status = (TextView) itemView.findViewById(R.id.tv_project_status);
            tv_project_num = (TextView) itemView.findViewById(R.id.tv_project_num);
            tv_refund_num = (TextView) itemView.findViewById(R.id.tv_refund_num);
            tv_start_time = (TextView) itemView.findViewById(R.id.tv_start_time);
            ll_show_detail = (LinearLayout)itemView.findViewById(R.id.ll_show_detail);

            ll_show_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row being removed, or one whose position is not yet known after a data
                    // change, reports NO_POSITION; returning here avoids an out-of-range list
                    // lookup.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    RefundList refundList = constructionProjects.get(getAdapterPosition());
                    // Only the refund id is handed to the detail screen, which identifies the
                    // record from it.
                    ProjectRefunDetailActivity.start(mContext, refundList.getRefundId());
                }
            });
        }
    }
}
