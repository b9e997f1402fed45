/*
 * Renders a list of strings as grid cells and marks one as selected. selection holds that index,
 * setSelection changes it, and initItem styles each cell by comparing its position with it.
 */
package com.evrinex.talvario.consumer.consumer.decoration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.adapter.BaseAdapter;

import java.util.List;

/**
 * Grid of text options of which one is selected at a time.
 */
public class GridAdapter extends BaseAdapter<String> {
    /**
     * -1 matches no position, so no cell is highlighted until setSelection is called.
     */
    private int selection = -1;

    public GridAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    /**
     * Only stores the index; nothing here redraws the cells, so the new highlight appears when
     * cells are next bound.
     */
    public void setSelection(int position) {
        selection = position;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_grid_type;
    }

    @Override
    public Holder initHolder(View view) {
        GridHolder holder = new GridHolder();
        holder.title = (TextView) view.findViewById(R.id.tv_title);
        return holder;
    }

    @Override
    public void initItem(View view, Holder baseHolder, int position) {
        GridHolder holder = (GridHolder) baseHolder;
        holder.title.setText(mDatas.get(position));
        boolean selected = position == selection;
        // Background and text colour are set for every cell, selected or not, so a reused view
        // never keeps an old highlight.
        holder.title.setBackgroundResource(selected ? R.drawable.bg_btn_border_press : R.drawable.bg_btn_border);
        holder.title.setTextColor(mContext.getResources().getColor(selected ? R.color.bg_0084ff : R.color.c_7a7b87));
    }

    public class GridHolder extends Holder {
        TextView title;
    }
}
