/*
 * Shows a two-column grid of style choices and lets the user toggle up to two of them. Each item
 * takes its title from the data list and a bundled drawable picked by position. cList holds one
 * selected flag per item, all false at construction. setSelection flips these flags under the
 * two-selection limit, and initItem draws selected items with the pressed border and highlight
 * color and the others with the plain border.
 */
package com.evrinex.talvario.consumer.codecorationbase.newpackage.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.adapter.BaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChoiceGridAdapter extends BaseAdapter {
    public ChoiceGridAdapter(Context context, List datas) {
        super(context, datas);
        // Field initializers have already run when this body executes, so cList exists. Its size
        // sets the valid positions for initItem and setSelection.
        for (int i = 0; i < datas.size(); i++) {
            cList.add(false);
        }
        // Two columns with three gaps: a 1080 px screen and a 34 px gap give (1080 - 102) / 2 =
        // 489 px.
        imageWidth = (getScreenWidth(context) - context.getResources().getDimensionPixelOffset(R.dimen.size_17) * 3) / 2;
        final double GRID_IMG_RATIO = 1.5;
        // 489 / 1.5 = 326 px high.
        imageHeight = (int) (imageWidth / GRID_IMG_RATIO);
    }

    /**
     * One drawable per position. initItem indexes this array by position, so the data list can
     * hold at most six items.
     */
    private int[] imageIds = {R.drawable.style_bo, R.drawable.style_ms, R.drawable.style_os, R.drawable.style_dzh, R.drawable.style_xdjy, R.drawable.style_zs};
    private int clickTemp = 0;
    private List<Boolean> cList = new ArrayList<>();
    /**
     * 获取应用程序屏幕宽度
     *
     * @param cx 实例化对象
     * @return 返回屏幕宽度int值
     */
    public static int getScreenWidth(Context cx) {
        /*
        DisplayMetrics是一个描述普通信息的结构, 例如应用程序图像的大小和密度, 和运行的显示的字体大小等
        setToDefaults ()是其中一个方法，该方法都设置为它们的默认值
        */
        DisplayMetrics dm = new DisplayMetrics();
        //获取当前应用程序的显示功能,返回应用程序包的唯一资源对象。getDisplayMetrics()显示度量值.
        dm = cx.getApplicationContext().getResources().getDisplayMetrics();
        //返回屏幕宽度（以像素为单位）
        return dm.widthPixels;
    }

    private int imageWidth;
    private int imageHeight;

    public class ViewHolder extends Holder {
        LinearLayout ll_choice;
        TextView tv_title;
        ImageView img_info;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_choice_grid;
    }

    @Override
    public Holder initHolder(View container) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tv_title = (TextView) container.findViewById(R.id.tv_title);
        viewHolder.img_info = (ImageView) container.findViewById(R.id.img_info);
        viewHolder.ll_choice = (LinearLayout) container.findViewById(R.id.ll_choice);
        return viewHolder;
    }

    @Override
    public void initItem(View view, Holder holder, int position) {
        ((ViewHolder) holder).img_info.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
        ((ViewHolder) holder).img_info.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Every branch sets both the background and the text color, so a recycled view never keeps
        // the previous item's selected look.
        if (cList.get(position)) {
            ((ViewHolder) holder).ll_choice.setBackgroundResource(R.drawable.bg_btn_border_press);
            ((ViewHolder) holder).tv_title.setTextColor(mContext.getResources().getColor(R.color.bg_0084ff));
        }else {
            ((ViewHolder) holder).ll_choice.setBackgroundResource(R.drawable.bg_btn_border);
            ((ViewHolder) holder).tv_title.setTextColor(mContext.getResources().getColor(R.color.c_7a7b87));
        }
        ((ViewHolder) holder).tv_title.setText(mDatas.get(position).toString());
        ImageLoader.getInstance().displayImage("drawable://" + imageIds[position], ((ViewHolder) holder).img_info);
    }

    public void setSelection(int position) {
        // Counts how many items are selected right now.
        int m = 0;
        for (int i = 0; i < cList.size(); i++) {
            if(cList.get(i)){
                m ++;
            }
        }

        // Below two selections any tap toggles: with one selected, tapping another makes two, and
        // tapping the same one clears it.
        if (m < 2) {
            cList.set(position,!cList.get(position));
            notifyDataSetChanged();
        }else {
            // At two selections only an item that is already selected can change, and only to
            // unselected; a tap on a third item is ignored.
            if (cList.get(position)) {
                cList.set(position,cList.get(position) == true ? false : true);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * The given list is not read; this only redraws.
     */
    public void setSelection(List<Integer> cList){

        notifyDataSetChanged();
    }
}
