/*
 * Fills one group's horizontal strip with case thumbnails, each sized to about a third of the
 * screen with a fixed aspect ratio and loaded from its image URL. The group index passed in at
 * construction is combined with the item position for analytics when a thumbnail is tapped, and
 * the tap then opens the case detail screen.
 */
package com.talvario.malllib.fittingroom.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrinex.talvario.shared.components.common.uielements.RoundImageView;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.ScreenUtil;
import com.evrinex.talvario.shared.components.common.utility.UmengUtils;
import com.talvario.malllib.R;
import com.talvario.malllib.decorationlibrarys.casedetail.CaseLibraryDetailActivity;

import java.util.List;

public class FittingRoomCaseAdapter extends RecyclerView.Adapter {

    /**
     * Height-to-width multiplier for each thumbnail.
     */
    private static float CASE_RATIO = 1.32f;
    private List<FittingRoomHomeBean.SampleListBean.CaseListBean> mCaseData;
    private Context context;
    private int mFittingRoomCasewidth = 0;
    private int mFittingRoomCaseHeight = 0;
    /**
     * Index of the parent row in FittingRoomAdapter, sent with every tap event.
     */
    private int groupPosition = 0;

    public FittingRoomCaseAdapter(Context context, List<FittingRoomHomeBean.SampleListBean.CaseListBean> caseList,int groupPosition) {
        this.context = context;
        this.mCaseData = caseList;
        // Three thumbnails fit across after 50dp of spacing. For example, at 1080px and density 3:
        // (1080 - 150) / 3 = 310px wide and (int)(310 * 1.32) = 409px tall.
        mFittingRoomCasewidth = (ScreenUtil.screenWidth - ScreenUtil.dip2px(50)) / 3;
        mFittingRoomCaseHeight = (int) (mFittingRoomCasewidth * CASE_RATIO);
        this.groupPosition = groupPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the item root's XML layout attributes are not applied as layout
        // params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_fitting_room_case_layout, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder caseViewHolder = (ViewHolder) holder;

        // Every holder is resized on bind so all thumbnails share the dimensions computed in the
        // constructor.
        ViewGroup.LayoutParams layoutParams = caseViewHolder.ivCaseLayout.getLayoutParams();
        layoutParams.width = mFittingRoomCasewidth;
        layoutParams.height = mFittingRoomCaseHeight;
        caseViewHolder.ivCaseLayout.setLayoutParams(layoutParams);
        ImageUtils.loadImageCenterCroup(caseViewHolder.ivCaseLayout, mCaseData.get(position).getCaseImgUrl());

        // The right-side spacer is shown after every thumbnail except the last. Both states are
        // set because a recycled holder may still carry the hidden spacer from an earlier last
        // item.
        if (position == mCaseData.size() - 1){
            caseViewHolder.viewRightBg.setVisibility(View.GONE);
        }else {
            caseViewHolder.viewRightBg.setVisibility(View.VISIBLE);
        }

        caseViewHolder.ivCaseLayout.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Reports the group and case index, then opens the case detail with the case's id
                // and brand id.
                UmengUtils.umengFittingPlate(context, groupPosition, position);
               CaseLibraryDetailActivity.start(context, mCaseData.get(position).getCaseId(), true, "", mCaseData.get(position).getBrandId());
            }
        });

    }

    @Override
    public int getItemCount() {
        return mCaseData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView ivCaseLayout;
        View viewRightBg;


        ViewHolder(View itemView) {
            super(itemView);

            ivCaseLayout = itemView.findViewById(R.id.iv_case_layout);
            viewRightBg = itemView.findViewById(R.id.view_right_bg);

        }
    }

}
