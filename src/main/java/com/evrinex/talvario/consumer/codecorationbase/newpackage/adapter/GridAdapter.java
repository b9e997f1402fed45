/*
 * Shows a grid of text buttons from the data list with single selection. clickTemp holds the
 * chosen position and starts at the first item. setSelection moves it and redraws, so initItem
 * highlights only that button.
 */
package com.evrinex.talvario.consumer.codecorationbase.newpackage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.adapter.BaseAdapter;

import java.util.List;

public class GridAdapter extends BaseAdapter {

    public GridAdapter(Context context, List datas) {
        super(context, datas);
    }

    /**
     * 0 selects the first item at start. -1 makes initItem skip the styling branch entirely.
     */
    private int clickTemp = 0;

    public class ViewHolder extends Holder {
        TextView btn_filtrate;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_grid_item;
    }

    @Override
    public Holder initHolder(View container) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.btn_filtrate = (TextView) container.findViewById(R.id.btn_filtrate_style);
        return viewHolder;
    }

    @Override
    public void initItem(View view, Holder holder, int position) {
        // Every other position gets the normal style, so a recycled view drops an earlier
        // highlight.
        if (clickTemp != -1) {
            if (clickTemp == position) {
                ((ViewHolder) holder).btn_filtrate.setBackgroundResource(R.drawable.bg_btn_type_pressed);
                ((ViewHolder) holder).btn_filtrate.setTextColor(mContext.getResources().getColor(R.color.c_2e91dd));
            }else {
                ((ViewHolder) holder).btn_filtrate.setTextColor(mContext.getResources().getColor(R.color.c_2d2d34));
                ((ViewHolder) holder).btn_filtrate.setBackgroundResource(R.drawable.bg_btn_type_normal);
            }
        }

        ((ViewHolder) holder).btn_filtrate.setText(mDatas.get(position).toString());
    }

    public void setSelection(int position) {
        // There is no range check: a position outside the list simply highlights nothing.
        clickTemp = position;
        notifyDataSetChanged();
    }
}
