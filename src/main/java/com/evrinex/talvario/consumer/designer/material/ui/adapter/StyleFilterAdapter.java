/*
 * Shows category names as toggle buttons whose selection lives in the shared MaterialFilterState
 * lists of ids and names. Binding reads the id list to pick the selected or default look. A tap
 * flips the look and adds or removes the entry in both lists, so selections survive rebinding and
 * are visible to other code that reads the same state.
 */
package com.evrinex.talvario.consumer.designer.material.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.constants.MaterialFilterState;
import com.evrinex.talvario.consumer.designer.material.contract.MaterialFilterContract;
import com.evrinex.talvario.consumer.designer.material.model.entity.Categories;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class StyleFilterAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private Context context;
    private List<Categories> categories;
    private List<String> selectedNames = new ArrayList<>();


    public StyleFilterAdapter(Context context, List<Categories> categories, MaterialFilterContract.Placeholder placeholder) {
        this.context = context;
        this.categories = categories;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.filter_style_item, null);
        return new StyleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final StyleViewHolder viewHolder = (StyleViewHolder) holder;
        // The text comes from the category, and the name added to the state on a tap is read back
        // from this button.
        viewHolder.button.setText(categories.get(position).getName());
        // Ids are stored with a trailing comma, so id '12' is tracked as '12,', and this lookup
        // must add the same suffix.
        if (MaterialFilterState.getSelectedIds().contains(categories.get(position).getId() + ",")) {
            viewHolder.button.setTextColor(Color.parseColor("#428E5B"));
            viewHolder.button.setBackgroundResource(R.drawable.filter_key_word);
        } else {
            viewHolder.button.setTextColor(Color.parseColor("#434349"));
            viewHolder.button.setBackgroundResource(R.drawable.filter_key_word_default);
        }
        viewHolder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                // The current background, not the state lists, decides the toggle direction: a
                // background whose constant state equals the default drawable's counts as
                // unselected. Binding sets that background from the id list, which keeps the two
                // in step.
                if (viewHolder.button.getBackground().getConstantState().equals(context.getResources().getDrawable(R.drawable.filter_key_word_default).getConstantState())) {
                    viewHolder.button.setTextColor(Color.parseColor("#428E5B"));
                    viewHolder.button.setBackgroundResource(R.drawable.filter_key_word);
                    // Ids and names are added and removed together with the same comma suffix, so
                    // a name 'Wood' is stored as 'Wood,'.
                    MaterialFilterState.getSelectedIds().add(categories.get(position).getId() + ",");
                    MaterialFilterState.getSelectedNames().add(viewHolder.button.getText().toString() + ",");
                } else {
                    viewHolder.button.setTextColor(Color.parseColor("#434349"));
                    viewHolder.button.setBackgroundResource(R.drawable.filter_key_word_default);
                    MaterialFilterState.getSelectedIds().remove(categories.get(position).getId() + ",");
                    MaterialFilterState.getSelectedNames().remove(viewHolder.button.getText().toString() + ",");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null category list shows no buttons.
        return categories == null ? 0 : categories.size();
    }

    class StyleViewHolder extends RecyclerView.ViewHolder {
        Button button;

        StyleViewHolder(View view) {
            super(view);
            button = (Button) view.findViewById(R.id.item_filter_txt);
        }
    }
}
