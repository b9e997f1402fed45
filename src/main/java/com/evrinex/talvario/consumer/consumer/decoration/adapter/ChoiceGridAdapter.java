/*
 * Shows style choices in a grid, each item a fixed drawable picked by position plus the data
 * item's text. A parallel list of flags records which positions are selected. toggleSelection
 * changes those flags so that at most two positions are selected at once, and redraws the grid
 * after each change.
 */
package com.evrinex.talvario.consumer.consumer.decoration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.adapter.BaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 风格选项的适配器
 */
public class ChoiceGridAdapter extends BaseAdapter {

    /**
     * Indexed directly by position in initItem, so the data list must hold at most six entries.
     */
    private int[] styleImages = {R.drawable.style_bo, R.drawable.style_ms, R.drawable.style_os, R.drawable.style_dzh, R.drawable.style_xdjy, R.drawable.style_zs};
    private int defaultIndex = 0;

    /**
     * One flag per data item, all false, filled once in the constructor; it is not resized if the
     * data list changes later.
     */
    private List<Boolean> selectedStates= new ArrayList<>();
    private int itemWidth, itemHeight;

    public ChoiceGridAdapter(Context context, List datas) {
        super(context, datas);
        for (int i=0;i<datas.size();i++){
            selectedStates.add(false);
        }
        // The screen width minus three gaps, split into two items: at 1080 px with a 34 px gap,
        // (1080 - 102) / 2 = 489 px wide and 489 / 1.5 = 326 px high.
        itemWidth = (ChoiceGridAdapter.getScreenWidth(context) - context.getResources().getDimensionPixelOffset(R.dimen.size_17) * 3) / 2;
        itemHeight = (int) (itemWidth / 1.5);
    }

    /**
     * 获取屏幕宽度-像素
     *
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {
        android.util.DisplayMetrics dm = new android.util.DisplayMetrics();
        // 获取屏幕信息
        dm = context.getApplicationContext().getResources().getDisplayMetrics();

        return dm.widthPixels;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_choice_grid;
    }

    @Override
    public Holder initHolder(View view) {
        ChoiceHolder holder = new ChoiceHolder();
        holder.title = (TextView) view.findViewById(R.id.tv_title);
        holder.image = (ImageView) view.findViewById(R.id.img_info);
        holder.container = (LinearLayout) view.findViewById(R.id.ll_choice);
        return holder;
    }

    @Override
    public void initItem(View view, Holder baseHolder, int position) {
        ChoiceHolder holder = (ChoiceHolder) baseHolder;
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        holder.image.setLayoutParams(para);
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Both branches set background and text color, so a recycled view never keeps the previous
        // item's look.
        if (selectedStates.get(position)) {
            holder.container.setBackgroundResource(R.drawable.bg_btn_border_press);
            holder.title.setTextColor(mContext.getResources().getColor(R.color.bg_0084ff));
        }else {
            holder.container.setBackgroundResource(R.drawable.bg_btn_border);
            holder.title.setTextColor(mContext.getResources().getColor(R.color.c_7a7b87));
        }

        holder.title.setText(mDatas.get(position).toString());
        ImageLoader.getInstance().displayImage("drawable://" + styleImages[position], holder.image);
    }

    public void toggleSelection(int pos) {
        int totalSelectedItems=0;
        for (int i=0;i<selectedStates.size();i++){
            if (selectedStates.get(i)){
                totalSelectedItems ++;
            }
        }
        // Below two selections any item can be flipped; at two, only a selected item can be turned
        // off. Example: with items 0 and 3 selected, toggleSelection(1) changes nothing and
        // toggleSelection(3) clears item 3.
        if (totalSelectedItems < 2) {
            selectedStates.set(pos,!selectedStates.get(pos));
            notifyDataSetChanged();
        } else if (selectedStates.get(pos)){
            selectedStates.set(pos,selectedStates.get(pos)?false:true);
            notifyDataSetChanged();
        }
    }

    public class ChoiceHolder extends Holder {
        ImageView image;
        TextView title;
        LinearLayout container;
    }

}
