/*
 * Lists a designer's projects in a RecyclerView from a list supplied at construction. Each row
 * shows the package name on a colour that ProjectUtils picks from the project and package types.
 * The status text is coloured c_d8d8d8 for cancelled or finished stages and cFF9A02 otherwise, and
 * owner fields show a dash when empty. Tapping a row opens DesignerProjectDetailActivity with the
 * project's asset id and package view flag; tapping the phone dials through
 * ProjectUtils.dialPhone.
 */
package com.evrinex.talvario.consumer.designer.project.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.bean.ProjectStageEnum;
import com.evrinex.talvario.consumer.designer.project.activity.DesignerProjectDetailActivity;
import com.evrinex.talvario.consumer.designer.project.entity.DesignerProject;
import com.evrinex.talvario.consumer.utils.ProjectUtils;
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils;

import java.util.List;

public class DesignerProjectAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Holds the caller's list by reference, so the caller's changes appear after a notify call.
     */
    private List<DesignerProject> projects;

    public DesignerProjectAdapter(Context context, List<DesignerProject> projects) {
        this.context = context;
        this.projects = projects;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row is not attached here and the RecyclerView
        // attaches it later.
        View view = View.inflate(context, R.layout.item_designer_my_project, null);
        RecyclerView.ViewHolder viewHolder = new ProjectViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ProjectViewHolder viewHolder = (ProjectViewHolder) holder;
        final DesignerProject project = projects.get(position);
        // A null entry leaves the row without any binding or click listeners.
        if (project != null) {
            // The flag only chooses the status text colour: CANCEL or FINISH gives c_d8d8d8.
            boolean isBold = project.getStatus() == ProjectStageEnum.CANCEL.getProjectStageCode()
                    || project.getStatus() == ProjectStageEnum.FINISH.getProjectStageCode();
            viewHolder.stateName.setTextColor(ContextCompat.getColor(context,
                    isBold ? R.color.c_d8d8d8 : R.color.cFF9A02));
            //根据订单类型设置背景色
            viewHolder.packageName.setBackgroundColor(ProjectUtils.packageTypeColor(project.getProjectType(), project.getPkgType()));
            viewHolder.packageName.setText(project.getPkgName());
            viewHolder.stateName.setText(project.getStatusName());
            viewHolder.ownerName.setText(ProjectUtils.dashIfEmpty(project.getName()));
            viewHolder.ownerAddress.setText(ProjectUtils.dashIfEmpty(project.getAddress()));
            viewHolder.ownerPhone.setText(ProjectUtils.dashIfEmpty(project.getPhone()));
            // Both lines use String.format with a fixed prefix label, so a null value prints as
            // "null".
            viewHolder.projectNo.setText(String.format("项目编号：%s", project.getAssetId()));
            viewHolder.subscribeTime.setText(String.format("预约时间：%s", project.getPublishTime()));

            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the list again at click time with the position captured at bind, and
                    // returns early if the list is empty.
                    if (CollectionUtils.isEmpty(projects)) {
                        return;
                    }

                    DesignerProject project = projects.get(position);
                    DesignerProjectDetailActivity.start(context, project.getAssetId(), project.getPkgViewFlag());
                }
            });
            viewHolder.ownerPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context is cast to Activity, so the adapter must be built with an
                    // Activity context or this tap throws ClassCastException.
                    ProjectUtils.dialPhone((Activity) context, project.getPhone());
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return projects != null ? projects.size() : 0;
    }


    class ProjectViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        TextView packageName;
        TextView stateName;
        TextView ownerName;
        TextView ownerPhone;
        TextView ownerAddress;
        TextView projectNo;
        TextView subscribeTime;


        public ProjectViewHolder(View itemView) {
            super(itemView);
            // Every view is looked up once, when the holder is created, and reused on each bind.
            itemLayout = findView(R.id.designer_project_item_layout);
            packageName = findView(R.id.tv_project_package_name);
            stateName = findView(R.id.tv_project_state_name);
            ownerName = findView(R.id.tv_owner_name);
            ownerPhone = findView(R.id.tv_owner_phone);
            ownerAddress = findView(R.id.tv_owner_address);
            projectNo = findView(R.id.tv_project_no);
            subscribeTime = findView(R.id.tv_project_subscribe_time);
        }

        @SuppressWarnings("unchecked")
        private <T> T findView(int resId) {
            // The cast is unchecked, so a field of the wrong type fails with ClassCastException at
            // the assignment in the constructor.
            return itemView == null ? null : (T) itemView.findViewById(resId);
        }
    }
}
