/*
 * Renders the fitting-room home as a vertical list with one card per sample group. Each card has a
 * fixed-size header whose text and images are chosen by position, and beneath it a horizontal
 * strip of cases driven by FittingRoomCaseAdapter. The data list is held by reference, so after
 * the owner changes it, the owner must notify this adapter or set a new one. Tapping the header or
 * the "look more" area records an analytics event and opens FittingRoomListActivity for that
 * group's space type.
 */
package com.talvario.malllib.fittingroom.home;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.utility.DensityUtils;
import com.evrinex.talvario.shared.components.common.utility.ScreenUtil;
import com.evrinex.talvario.shared.components.common.utility.UmengUtils;
import com.talvario.malllib.R;
import com.talvario.malllib.fittingroom.list.FittingRoomListActivity;

import java.util.List;

public class FittingRoomAdapter extends RecyclerView.Adapter<FittingRoomAdapter.ViewHolder> {

    /**
     * Width-to-height divisor for the header; with 2f the header height is half the screen width.
     */
    private static float RATIO = 2f;

    private LayoutInflater mInflater;
    private List<FittingRoomHomeBean.SampleListBean> mData;
    private Context context;
    /**
     * Computed once in the constructor from the screen width, so every row shares the same header
     * size.
     */
    private int headImageWidth = 0;
    private int headImageHeight = 0;

    public FittingRoomAdapter(Context context, List<FittingRoomHomeBean.SampleListBean> mData) {
        this.context = context;
        this.mData = mData;
        this.mInflater = LayoutInflater.from(context);
        // Header width leaves 30dp of horizontal margin. For example, a 1080px screen at density 3
        // gives 1080 - 90 = 990px wide and 1080 / 2 = 540px tall. The height is taken from the
        // full screen width, not the reduced width.
        headImageWidth = ScreenUtil.screenWidth - DensityUtils.dp2px(context, 30);
        headImageHeight = (int) (ScreenUtil.screenWidth / RATIO);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with a null parent, so the item root's own layout_width/height attributes are
        // not turned into layout params and RecyclerView supplies defaults.
        View itemView = mInflater.inflate(R.layout.item_fitting_room_layout, null);
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Overrides the XML size of the header container with the precomputed dimensions on every
        // bind.
        ViewGroup.LayoutParams headLayoutParams = holder.itemHeadLayout.getLayoutParams();
        headLayoutParams.height = headImageHeight;
        headLayoutParams.width = headImageWidth;
        holder.itemHeadLayout.setLayoutParams(headLayoutParams);

        setHeadContent(holder, position);

        // A new case adapter and horizontal layout manager are created on every bind. A recycled
        // row's inner strip is therefore rebuilt from this group's case list and starts again from
        // its first item.
        FittingRoomCaseAdapter fittingRoomCaseAdapter = new FittingRoomCaseAdapter(context, mData.get(position).getCaseList(), position);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.rvCaseList.setLayoutManager(manager);
        holder.rvCaseList.setAdapter(fittingRoomCaseAdapter);

        // The listeners capture the position at bind time. A header tap sends -1 as the item
        // argument, whereas case taps send the case index.
        holder.itemHeadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtils.umengFittingPlate(context, position, -1);
                FittingRoomListActivity.start(context, mData.get(position).getSpaceType(), position);
            }
        });

        // Same navigation as the header tap, but reported with item value 3.
        holder.tvLookMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtils.umengFittingPlate(context, position, 3);
                FittingRoomListActivity.start(context, mData.get(position).getSpaceType(), position);
            }
        });
    }

    /**
     * Only positions 0, 1 and 2 have a header title, description, icon and background. Any later
     * row falls to default and keeps whatever the inflated or recycled views already show.
     */
    private void setHeadContent(ViewHolder holder, int position) {
        switch (position) {
            case 0:
                holder.tvHeadFittingRoomHomeTitle.setText(context.getString(R.string.fitting_room_first_title));
                holder.tvFittingRoomHomeContent.setText(context.getString(R.string.fitting_room_first_content));
                holder.ivHeadFittingRoomHomeIcon.setImageResource(R.drawable.icon_living_room);
                holder.ivHead.setImageResource(R.drawable.bg_living_room);
                break;
            case 1:
                holder.tvHeadFittingRoomHomeTitle.setText(context.getString(R.string.fitting_room_two_title));
                holder.tvFittingRoomHomeContent.setText(context.getString(R.string.fitting_room_two_content));
                holder.ivHeadFittingRoomHomeIcon.setImageResource(R.drawable.icon_bedroom);
                holder.ivHead.setImageResource(R.drawable.bg_bedroom);
                break;
            case 2:
                holder.tvHeadFittingRoomHomeTitle.setText(context.getString(R.string.fitting_room_three_title));
                holder.tvFittingRoomHomeContent.setText(context.getString(R.string.fitting_room_three_content));
                holder.ivHeadFittingRoomHomeIcon.setImageResource(R.drawable.icon_room);
                holder.ivHead.setImageResource(R.drawable.bg_room);
                break;
            default:
                break;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal the adapter position.
        return position;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Caches the child views of item_fitting_room_layout so binding does not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivHead;
        TextView tvHeadFittingRoomHomeTitle;
        ImageView ivHeadFittingRoomHomeIcon;
        TextView tvFittingRoomHomeContent;
        FrameLayout itemHeadLayout;
        RecyclerView rvCaseList;
        LinearLayout tvLookMore;

        ViewHolder(View itemView) {
            super(itemView);

            ivHead = itemView.findViewById(R.id.iv_head);
            tvHeadFittingRoomHomeTitle = itemView.findViewById(R.id.tv_head_fitting_room_home_title);
            ivHeadFittingRoomHomeIcon = itemView.findViewById(R.id.iv_head_fitting_room_home_icon);
            tvFittingRoomHomeContent = itemView.findViewById(R.id.tv_fitting_room_home_content);
            itemHeadLayout = itemView.findViewById(R.id.item_head_layout);
            rvCaseList = itemView.findViewById(R.id.rv_case_list);
            tvLookMore = itemView.findViewById(R.id.tv_look_more);


        }
    }

}
