/*
 * Shows one image per variation; on a tap, it posts that variation's id on the default EventBus
 * for whichever subscriber handles it. The adapter keeps no selection of its own.
 */
package com.evrinex.talvario.consumer.designer.material.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.designer.material.model.entity.Variation;
import com.evrinex.talvario.consumer.router.utils.PicLoader;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class VariationAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Used as given to the constructor; a null list shows no items.
     */
    private List<Variation> variations;

    public VariationAdapter(Context context, List<Variation> variations) {
        this.context = context;
        this.variations = variations;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_seek_material, parent, false);
        VariationViewHolder viewHolder = new VariationViewHolder(view);
        viewHolder.image = (ImageView) view.findViewById(R.id.ivMaterial);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        VariationViewHolder viewHolder = (VariationViewHolder) holder;
        // The listener is set on the image rather than on the row, so only the image area reacts.
        PicLoader.load(variations.get(position).image, viewHolder.image);
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                // Posts the id value, not the Variation, so subscribers receive it by the id's
                // type, separately from the Material objects that MaterialListAdapter posts.
                EventBus.getDefault().post(variations.get(position).id);
                NBSEventTraceEngine.onClickEventExit();
            }
        });


    }

    @Override
    public int getItemCount() {
        return variations != null ? variations.size() : 0;
    }

    /**
     * The image reference is set in onCreateViewHolder, after construction.
     */
    private class VariationViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;

        public VariationViewHolder(View itemView) {
            super(itemView);
        }
    }
}
