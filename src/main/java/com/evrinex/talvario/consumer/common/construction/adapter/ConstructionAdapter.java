/*
 * Lists construction projects held in the adapter's own list. addItems appends a batch and
 * replaceItems clears the list and then appends; both redraw every row. Each row shows the project
 * number, owner name, address, phone and housing estate. Tapping a row's detail area opens
 * ConstructionProjectDetailActivity for that row's project number.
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
import com.evrinex.talvario.consumer.common.construction.entity.Data;
import com.evrinex.talvario.consumer.common.construction.ui.ConstructionProjectDetailActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class ConstructionAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * addAll copies the element references into this list, so later changes to the caller's list
     * do not reach the adapter.
     */
    private List<Data> items = new ArrayList<>();

    public ConstructionAdapter(Context context) {
        this.context = context;
    }

    public void addItems(List<Data> itms){
        items.addAll(itms);
        // notifyDataSetChanged rebinds every row, even for a plain append, and runs no item
        // animations.
        notifyDataSetChanged();
    }

    public void replaceItems(List<Data> tmps){
        items.clear();
        // Reusing addItems means one notify call covers both the clear and the append.
        addItems(tmps);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the row's layout params and leaves
        // attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_construction_project, parent, false);
        return new ProjectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProjectViewHolder viewHolder = (ProjectViewHolder) holder;
        Data aData = items.get(position);
        viewHolder.projectNumText.setText(aData.getProjectNum());
        viewHolder.ownerNameText.setText(aData.getOwnerName());
        viewHolder.addressText.setText(aData.getAddress());
        viewHolder.phoneText.setText(aData.getPhoneNum());
        viewHolder.housingEstateText.setText(aData.getHousingEstate());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ProjectViewHolder extends RecyclerView.ViewHolder {

        TextView projectNumText;
        TextView ownerNameText;
        TextView addressText;
        TextView phoneText;
        TextView housingEstateText;

        LinearLayout detailLayout;

        public ProjectViewHolder(View itemView) {
            super(itemView);

            projectNumText = (TextView) itemView.findViewById(R.id.tv_project_number);
            ownerNameText = (TextView) itemView.findViewById(R.id.tv_name);
            addressText = (TextView) itemView.findViewById(R.id.tv_address);
            phoneText = (TextView) itemView.findViewById(R.id.tv_phone);
            housingEstateText = (TextView) itemView.findViewById(R.id.tv_cell_address);

            detailLayout = (LinearLayout) itemView.findViewById(R.id.ll_show_detail);

            // Set once per holder rather than per bind, so the row must be found at click time
            // through getAdapterPosition.
            detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    VdsAgent.onClick(this, view);
                    int position = getAdapterPosition();
                    // NO_POSITION (-1) is returned while the holder is being removed or a data
                    // change is pending layout; skipping it avoids items.get(-1).
                    if (position != RecyclerView.NO_POSITION) {
                        Data aData = items.get(position);
                        ConstructionProjectDetailActivity.start(context,false,aData.getProjectNum());
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }
}
