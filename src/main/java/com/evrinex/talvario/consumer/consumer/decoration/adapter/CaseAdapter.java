/*
 * Shows design cases in a RecyclerView, each row a circular thumbnail plus the design name.
 * setCases copies a new list into the adapter's own list and refreshes every row. Each row's view
 * holder listens for clicks and passes the case at its current adapter position to the registered
 * OnItemClickListener2.
 */
package com.evrinex.talvario.consumer.consumer.decoration.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.consumer.decoration.entity.DesignDetailCaseItem;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.talvario.malllib.goodsinfo.utils.HtmlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设计方案案例的recyclerView的适配器
 */
public class CaseAdapter extends RecyclerView.Adapter {

    /**
     * Created empty in the constructor; setCases copies elements into it instead of keeping the
     * caller's list, so later changes to that list do not reach the adapter.
     */
    List<DesignDetailCaseItem> cases;
    private OnItemClickListener2 listener;
    private Context context;

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    /**
     * A null argument throws at addAll after the old items have already been cleared.
     */
    public void setCases(List<DesignDetailCaseItem> caseList) {
        cases.clear();
        cases.addAll(caseList);
        notifyDataSetChanged();

    }

    public CaseAdapter(Context context) {
        this.context = context;
        cases = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_design_detail_case, parent, false);
        return new CaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (cases == null || cases.size()==0) {
            return;
        }
        // The cast holds because onCreateViewHolder only ever creates CaseViewHolder instances.
        CaseViewHolder viewHolder = (CaseViewHolder) holder;
        DesignDetailCaseItem designDetailCaseItem = cases.get(position);


        ImageUtils.loadCircleIcon(viewHolder.thumb, HtmlUtils.getImageUrl(designDetailCaseItem.mainImageUrl, 0, 0));
        viewHolder.title.setText(designDetailCaseItem.designName);

    }

    @Override
    public int getItemCount() {
        return cases == null ? 0 : cases.size();
    }


    public interface OnItemClickListener2 {
        void onItemClick(DesignDetailCaseItem designDetailCaseItem);
    }

    @NBSInstrumented
    private class CaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView title;
        public ImageView thumb;
        public View divider;

        /**
         * One click listener per row view, set once at creation; the row's item is looked up at
         * click time, so it stays correct after the holder is rebound to another position.
         */
        public CaseViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_case_title);
            thumb = (ImageView) view.findViewById(R.id.img_case_thumb);
            divider = view.findViewById(R.id.space_line);

            view.setOnClickListener(this);
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            VdsAgent.onClick(this, v);
            // getAdapterPosition gives NO_POSITION while the item is being removed or while
            // changed data is not yet laid out, so the click is dropped then instead of indexing
            // the list with -1.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && listener != null){
                DesignDetailCaseItem king = cases.get(position);
                listener.onItemClick(king);
            }
            // Reached on every path, so the enter and exit tracing calls stay paired.
            NBSEventTraceEngine.onClickEventExit();
        }

    }

}
