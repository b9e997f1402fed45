/*
 * Binds a list of DemandRetrieveRspList entries to RecyclerView rows, each inflated from the
 * layout id given at construction. The adapter keeps the caller's list by reference and changes it
 * in place. setProjectLists replaces its contents and appendProjectLists adds to the end, and both
 * are followed by a full notifyDataSetChanged. Binding fills a row's views from its entry, then
 * wires the design-detail button to the ProjectListItemListener with the row position.
 */
package com.evrinex.talvario.consumer.consumer.project.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.consumer.project.entity.DemandRetrieveRspList;
import com.evrinex.talvario.consumer.utils.CompetitionUtils;
import com.evrinex.talvario.shared.components.common.tools.validator.SHFormValidator;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;

import java.util.List;

public class ConsumerProjectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied. It must be mutable, because setProjectLists and
     * appendProjectLists clear and add to it.
     */
    private List<DemandRetrieveRspList> mMainProjects;
    /**
     * Layout resource inflated for every row. It must contain every view id that ProjectListVH
     * looks up.
     */
    private int mResId;
    private ProjectListItemListener mProjectListItemListener;


    public ConsumerProjectListAdapter(Context context, int resId
            , List<DemandRetrieveRspList> mainProjects, ProjectListItemListener projectListItemListener) {
        this.mResId = resId;
        this.mMainProjects = mainProjects;
        mProjectListItemListener = projectListItemListener;
    }

    /**
     * Clears and refills the held list rather than swapping the reference, so the list object
     * passed to the constructor now holds the new entries. notifyDataSetChanged then redraws every
     * row.
     */
    public void setProjectLists(List<DemandRetrieveRspList> mainProjects) {
        this.mMainProjects.clear();
        this.mMainProjects.addAll(mainProjects);
        notifyDataSetChanged();
    }

    /**
     * Adds entries after the existing rows. notifyDataSetChanged rebinds all rows, not only the
     * new range.
     */
    public void appendProjectLists(List<DemandRetrieveRspList> mainProjects) {
        this.mMainProjects.addAll(mainProjects);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).
                inflate(mResId, parent, false);
        // Only ProjectListVH is ever created here, which is what makes the cast in
        // onBindViewHolder hold for every row.
        return new ProjectListVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProjectListVH projectListVH = (ProjectListVH) holder;
        initView(projectListVH, position);
        initEvents(projectListVH, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mMainProjects == null ? 0 : mMainProjects.size();
    }

    /**
     * Looks up the row's child views once per inflated row, so later binds reuse them instead of
     * searching the view tree again.
     */
    private static class ProjectListVH extends RecyclerView.ViewHolder {

        private TextView mProjectTitle;
        private TextView mProjectStage;
        private ImageView mProjectTag;
        private TextView mProjectAddress;
        private TextView mDesignDetail;
        private TextView mConstructionDetail;
        private ImageView iv_october_construction;
        ProjectListVH(View itemView) {
            super(itemView);
            mProjectTitle = (TextView) itemView.findViewById(R.id.tv_project_title);
            mProjectStage = (TextView) itemView.findViewById(R.id.tv_project_stage);
            mProjectTag = (ImageView) itemView.findViewById(R.id.iv_consumer_project_competition_tag);
            mProjectAddress = (TextView) itemView.findViewById(R.id.tv_project_address);
            mDesignDetail = (TextView) itemView.findViewById(R.id.tv_project_design_detail);
            mConstructionDetail = (TextView) itemView.findViewById(R.id.tv_project_construction_detail);
            iv_october_construction = (ImageView) itemView.findViewById(R.id.iv_october_construction);
        }
    }

    /**
     * Fills a row from the entry at position. The community name becomes the title, and
     * SHFormValidator joins province, city and district into a single address string.
     */
    private void initView(ProjectListVH projectListVH, int position) {
        DemandRetrieveRspList mainProject = mMainProjects.get(position);
        projectListVH.mProjectTitle.setText(mainProject.getCommunityName());
        projectListVH.mProjectAddress
                .setText(SHFormValidator.getInstance()
                        .getStrProvinceCityDistrict(mainProject.getProvinceName(),
                                mainProject.getCityName(),
                                mainProject.getDistrictName()));
        // 竞赛标志的判断
        projectListVH.mProjectTag.setVisibility(StringUtils.isEmpty(mainProject.getContest())
                ? View.GONE : View.VISIBLE);
        // The drawable is set even when the tag is hidden; CompetitionUtils picks the image from
        // the same contest value.
        projectListVH.mProjectTag
                .setImageDrawable(CompetitionUtils.getCompetitionDrawableTag(mainProject.getContest()));

        // Every row shows the design stage text and the design-detail button with construction
        // detail hidden, whatever the entry holds.
        projectListVH.mProjectStage.setText(UIUtils.getString(R.string.consumer_design_stage));
        projectListVH.mConstructionDetail.setVisibility(View.GONE);
        projectListVH.mDesignDetail.setVisibility(View.VISIBLE);
        // Recycled rows keep their old visibility, so both branches set it explicitly. The image
        // shows only when contest is exactly the string "1001"; a null contest takes the else
        // branch.
        if(mainProject.getContest() != null && mainProject.getContest().equals("1001")) {
            projectListVH.iv_october_construction.setVisibility(View.VISIBLE);
        }else{
            projectListVH.iv_october_construction.setVisibility(View.GONE);
        }
    }


    /**
     * The listener captures the position at bind time. Every list change calls
     * notifyDataSetChanged, so rows are rebound and the captured position stays in step with the
     * list.
     */
    private void initEvents(ProjectListVH projectListVH, final int position) {
        projectListVH.mDesignDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole list plus the index so the receiver picks the entry itself.
                // mProjectListItemListener must be non-null, or the click throws.
                mProjectListItemListener.onDesignDetailClick(mMainProjects, position);
            }
        });
    }

    /**
     * Implemented by the hosting screen to react to a row's design-detail button.
     */
    public interface ProjectListItemListener {
        void onDesignDetailClick(List<DemandRetrieveRspList> mDemandRetrieveRspList, int position);
    }

}
