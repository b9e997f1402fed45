/*
 * Binds owner projects to RecyclerView rows, each showing the community name, a
 * province/city/district address and a stage label chosen from two stage flags, with the design
 * and construction detail buttons shown to match. The adapter keeps the list given to its
 * constructor and changes it in place on set and append, then redraws every row. Clicks on the two
 * detail buttons go to a ProjectListItemListener with the full list and the row position, so the
 * caller decides what happens next.
 */
package com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.entity.MainProject;
import com.evrinex.talvario.consumer.utils.CompetitionUtils;
import com.evrinex.talvario.shared.components.common.tools.validator.SHFormValidator;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;

import java.util.List;

/**
 * <p>业主项目列表 Adapter</p>
 */
public class ConsumerProjectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the same list object the caller passed in, so setProjectLists empties and refills
     * the caller's list too.
     */
    private List<MainProject> mMainProjects;

    /**
     * Layout inflated for every row; it must contain every view id that ProjectListVH looks up.
     */
    private int mResId;
    private ProjectListItemListener mProjectListItemListener;

    public ConsumerProjectListAdapter(Context context, int resId, List<MainProject> mainProjects, ProjectListItemListener projectListItemListener) {
        mResId = resId;
        mMainProjects = mainProjects;
        mProjectListItemListener = projectListItemListener;
    }

    /**
     * Replaces the content by calling clear and then addAll on the shared list, followed by a full
     * redraw, which suits a refresh or a first page.
     */
    public void setProjectLists(List<MainProject> mainProjectLists) {
        mMainProjects.clear();
        mMainProjects.addAll(mainProjectLists);
        notifyDataSetChanged();
    }

    /**
     * Adds a further page to the end without clearing; notifyDataSetChanged redraws every row, not
     * just the new ones.
     */
    public void appendProjectLists(List<MainProject> projectLists) {
        mMainProjects.addAll(projectLists);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mResId, parent, false);
        return new ProjectListVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ProjectListVH projectListVH = (ProjectListVH) holder;
        // Views and click listeners are both set again on every bind, because a recycled holder
        // still carries the state of the row it showed before.
        initView(projectListVH, position);
        initEvents(projectListVH, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return null == mMainProjects ? 0 : mMainProjects.size();
    }

    private void initView(ProjectListVH projectListVH, int position) {
        MainProject bean = mMainProjects.get(position);
        projectListVH.mProjectTitle.setText(bean.communityName);
        projectListVH.mProjectAddress.setText(SHFormValidator.getInstance()
                .getStrProvinceCityDistrict(bean.provinceName, bean.cityName, bean.districtName));

        boolean isDesignSituation = bean.designStage;
        boolean isConstruction = bean.constructionStage;

        // The two flags give four cases. When both are true, the row shows the construction label
        // and both buttons. When designStage is false, whatever constructionStage is, the row
        // shows construction only; for example, false and false lands in the second branch. Only
        // design true with construction false reaches the design label, design button and
        // competition tag.
        if (isDesignSituation && isConstruction) {
            projectListVH.mProjectTag.setVisibility(View.GONE);
            projectListVH.mProjectStage.setText(UIUtils.getString(R.string.consumer_construction_stage));
            projectListVH.mConstructionDetail.setVisibility(View.VISIBLE);
            projectListVH.mDesignDetail.setVisibility(View.VISIBLE);
        } else if (!isDesignSituation) {
            // 施工节点
            projectListVH.mProjectTag.setVisibility(View.GONE);
            projectListVH.mProjectStage.setText(UIUtils.getString(R.string.consumer_construction_stage));
            projectListVH.mConstructionDetail.setVisibility(View.VISIBLE);
            projectListVH.mDesignDetail.setVisibility(View.GONE);
        } else if (!isConstruction) {
            // 设计节点
            projectListVH.mProjectTag.setVisibility(StringUtils.isEmpty(bean.contest) ? View.GONE : View.VISIBLE);
            projectListVH.mProjectTag.setImageDrawable(CompetitionUtils.getCompetitionDrawableTag(bean.contest));
            projectListVH.mProjectStage.setText(UIUtils.getString(R.string.consumer_design_stage));
            projectListVH.mConstructionDetail.setVisibility(View.GONE);
            projectListVH.mDesignDetail.setVisibility(View.VISIBLE);
        }

        // This check runs on every row whatever the stage; only an exact "1001" contest value
        // shows the image, and the null test comes first so equals is never called on null.
        if (bean.contest != null && bean.contest.equals("1001")) {
            projectListVH.iv_october_construction.setVisibility(View.VISIBLE);
        } else {
            projectListVH.iv_october_construction.setVisibility(View.GONE);
        }

    }

    /**
     * position is captured when the row is bound, so the listener gets that index together with
     * the whole list to index into.
     */
    private void initEvents(ProjectListVH projectListVH, final int position) {
        projectListVH.mDesignDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProjectListItemListener.onDesignDetailClick(mMainProjects, position);
            }
        });

        projectListVH.mConstructionDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProjectListItemListener.onConstructionDetailClick(mMainProjects, position);
            }
        });
    }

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
     * 项目列表Item点击事件
     */
    public interface ProjectListItemListener {
        /**
         * 设计详情点击
         */
        void onDesignDetailClick(List<MainProject> mainProjects, int position);

        /**
         * 施工详情点击
         */
        void onConstructionDetailClick(List<MainProject> mainProjects, int position);
    }
}
