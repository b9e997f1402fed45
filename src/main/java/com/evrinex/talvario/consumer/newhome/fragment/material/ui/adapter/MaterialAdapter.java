/*
 * Shows a list of design cases in a RecyclerView, one card per CasesBean, and opens the case
 * detail screen when a card is tapped. The owner passes a Context at construction and swaps in the
 * whole list through setCases, which redraws every row; before that the list is null and
 * getItemCount reports zero. onCreateViewHolder inflates the card layout and caches its child
 * views in a CaseViewHolder, and onBindViewHolder fills them from the bean at that position.
 */
package com.evrinex.talvario.consumer.newhome.fragment.material.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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

import java.util.List;

public class MaterialAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The caller's list is held by reference and stays null until setCases runs, which
     * getItemCount treats as an empty list.
     */
    private List<CasesBean> cases;
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a CaseViewHolder for every view type.
        bindHolder((CaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCaseViewHolder(parent, viewType);
    }

    public MaterialAdapter(Context context) {
        this.context = context;
    }

    public void setCases(List<CasesBean> cases) {

        // The caller's own list is kept, so later changes the caller makes to it show on screen
        // only after another notify.
        this.cases = cases;
        // A full redraw, since no per-item change is tracked.
        notifyDataSetChanged();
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
    public void bindHolder(CaseViewHolder holder, int position) {
        // Relies on setCases having been given a non-null list, since position is bounded by
        // getItemCount.
        CasesBean item = cases.get(position);
        // Null or empty parts become empty strings, so they drop out of the caption instead of
        // printing as null.
        String roomType = TextUtils.isEmpty(item.getRoomType()) ? "" : item.getRoomType();
        String bathRoom = TextUtils.isEmpty(item.getBathRoom()) ? "" : item.getBathRoom();
        String livingRoom = TextUtils.isEmpty(item.getLivingRoom()) ? "" : item.getLivingRoom();
        String area = TextUtils.isEmpty(item.getArea()) ? "" : item.getArea();
        // Style, rooms and area are joined by middle dots; for example style Modern, room 3,
        // living 2, bath 1 and area 90 give "Modern·321·90".
        holder.tvText.setText(item.getStyle() + "·" + roomType + livingRoom + bathRoom +
                "·" + area);
        PicLoader.load(item.getDesignCover(), holder.ivCover);
        // Appending an empty string makes the count a String, so it is shown as text whatever its
        // numeric type.
        holder.tvUpCount.setText(item.getFavoriteCount() + "");
        holder.tvCommentCount.setText(item.getCommentCount()+"");
        // A new listener replaces the one left by the row's previous item on every bind, so a
        // recycled row opens its current case.
        holder.item.setOnClickListener(new View.OnClickListener() {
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

    @Override
    public int getItemCount() {
        return cases == null ? 0 : cases.size();
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter; its fields are filled by
     * createCaseViewHolder, not by the constructor.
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
