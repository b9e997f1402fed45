/*
 * Shows style labels in a grid with one highlighted position, starting at position 0;
 * setSelectedPosition moves the highlight and redraws every item.
 */
package com.evrinex.talvario.consumer.consumer.decoration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.adapter.BaseAdapter;

import java.util.List;

/**
 * 创建风格过滤的适配器
 */
public class StyleFilterAdapter extends BaseAdapter {

    private int selectedPosition=0;

    public StyleFilterAdapter(Context context, List datas){
        super(context,datas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_grid_item;
    }

    @Override
    public Holder initHolder(View view) {
        StyleViewHolder holder = new StyleViewHolder();
        holder.label = (TextView) view.findViewById(R.id.btn_filtrate_style);
        return holder;
    }

    @Override
    public void initItem(View view, Holder baseHolder, int position) {
        StyleViewHolder holder = (StyleViewHolder) baseHolder;
        // When selectedPosition is -1 neither look is applied, so each label keeps the background
        // and text color its recycled view last had.
        if(this.selectedPosition!=-1){

            // Both branches set background and text color, so a recycled label never keeps the
            // other state's look.
            if(this.selectedPosition == position){
                holder.label.setBackgroundResource(R.drawable.bg_btn_type_pressed);
                holder.label.setTextColor(mContext.getResources().getColor(R.color.c_2e91dd));
            }else{
                holder.label.setTextColor(mContext.getResources().getColor(R.color.c_2d2d34));
                holder.label.setBackgroundResource(R.drawable.bg_btn_type_normal);
            }
        }
        holder.label.setText(mDatas.get(position).toString());
    }

    public void setSelectedPosition(int position){
        this.selectedPosition=position;
        notifyDataSetChanged();
    }

    public class StyleViewHolder extends Holder{
        TextView label;
    }


}
