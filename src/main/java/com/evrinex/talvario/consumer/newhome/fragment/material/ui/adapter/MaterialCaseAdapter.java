/*
 * Shows design cases as cards in a RecyclerView and opens the case detail screen when a card is
 * tapped. Cases build up in a list the adapter owns: addCases appends to it and setCases clears it
 * and then refills it, and each of these ends with a full notifyDataSetChanged.
 * createCaseViewHolder builds each row and caches its child views, and onBindViewHolder fills them
 * from the bean at that position.
 */
package com.evrinex.talvario.consumer.newhome.fragment.material.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail.CaseLibraryDetailActivity;
import com.evrinex.talvario.consumer.newhome.fragment.material.model.entity.CasesBean;
import com.evrinex.talvario.consumer.router.utils.PicLoader;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class MaterialCaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Starts empty and is only mutated, never replaced, so the callers' lists are copied in rather
     * than held.
     */
    private List<CasesBean> cases=new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCaseViewHolder(parent, viewType);
    }

    public MaterialCaseAdapter(Context context) {
        this.context = context;

    }
    public CaseViewHolder createCaseViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself while the parent still
        // supplies layout params.
        View layout = LayoutInflater.from(context)
                .inflate(R.layout.mater_home_case_item, parent, false);
        CaseViewHolder viewHolder = new CaseViewHolder(layout);
        // Each child is looked up once here, so binding a recycled row does no findViewById.
        viewHolder.item = layout.findViewById(R.id.item);
        viewHolder.ivCover = (ImageView) layout.findViewById(R.id.material_case_iv);
        viewHolder.tvText = (TextView) layout.findViewById(R.id.material_tv_text);
        viewHolder.tvUpCount = (TextView) layout.findViewById(R.id.material_up_count);
        viewHolder.tvCommentCount = (TextView) layout.findViewById(R.id.material_comment_count);
        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Final so the click listener below can capture this row's bean.
        final CasesBean item = cases.get(position);
        // Null or empty parts become empty strings, so they drop out of the caption instead of
        // printing as null.
        String roomType = TextUtils.isEmpty(item.getRoomType()) ? "" : item.getRoomType();

        String bathRoom = TextUtils.isEmpty(item.getBathRoom()) ? "" : item.getBathRoom();
        String area = TextUtils.isEmpty(item.getArea()) ? "" : item.getArea();
        String livingRoom=TextUtils.isEmpty(item.getLivingRoom()) ? "" : item.getLivingRoom();
        CaseViewHolder viewHolder = (CaseViewHolder) holder;
        // The caption joins style, rooms and area with middle dots; for example Modern, 3, 2, 1
        // and 90 give "Modern·321·90".
        viewHolder.tvText.setText(item.getStyle() + "·" + roomType + livingRoom+ bathRoom +
                "·" + area);
        PicLoader.load(item.getDesignCover(), viewHolder.ivCover);
        ((CaseViewHolder) holder).tvUpCount.setText(item.getFavoriteCount() + "");
        ((CaseViewHolder) holder).tvCommentCount.setText(item.getCommentCount()+"");
        // Each bind replaces the listener left by the row's previous item, so a recycled row opens
        // its current case.
        viewHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Tracing enter and exit calls bracket the navigation.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                // The detail screen is keyed by the asset id as a string, with the fixed arguments
                // true and "1".
                CaseLibraryDetailActivity.start(context,String.valueOf(item.getAssetId()),true, "1");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
    /**
     * Appends after the existing rows, so two calls with 10 cases each leave 20 rows; a null list
     * makes addAll throw before notify runs.
     */
    public void addCases(List<CasesBean> cases) {
        this.cases.addAll(cases);
        notifyDataSetChanged();
    }
    /**
     * Clears first and then reuses addCases, so exactly one notifyDataSetChanged fires and the old
     * rows go in the same redraw.
     */
    public void setCases(List<CasesBean> cases) {
        this.cases.clear();
        addCases(cases);
    }

    @Override
    public int getItemCount() {
        return cases == null ? 0 : cases.size();
    }

    /**
     * Inner class holding the cached views of one card; createCaseViewHolder fills its fields
     * after construction.
     */
    public class CaseViewHolder extends RecyclerView.ViewHolder {


        private ImageView ivCover;
        private TextView tvText;
        private TextView tvUpCount;
        private TextView tvCommentCount;
        private View item;

        public CaseViewHolder(View itemView) {
            super(itemView);
        }
    }


}
