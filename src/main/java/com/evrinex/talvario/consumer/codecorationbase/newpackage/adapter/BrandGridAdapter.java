/*
 * Shows brand logos in a three-column grid, loading each logo from a fixed host prefix followed by
 * the path string in the list. The constructor works out one image size from the screen width, and
 * initItem applies that size and loads the image for each position. The per-row work goes through
 * BaseAdapter's hooks: getLayoutId, then initHolder, then initItem.
 */
package com.evrinex.talvario.consumer.codecorationbase.newpackage.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.adapter.BaseAdapter;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class BrandGridAdapter extends BaseAdapter {
    /**
     * Holds the same list object that is handed to the base adapter.
     */
    private List<String> brandList = new ArrayList<>();
    public BrandGridAdapter(Context context, List<String> brandList) {
        super(context, brandList);
        this.brandList = brandList;
        // Three columns with three gaps: a 1080 px screen and a 30 px gap give (1080 - 90) / 3 =
        // 330 px.
        imageWidth = (getScreenWidth(context) - context.getResources().getDimensionPixelOffset(R.dimen.size_10) * 3) / 3;
        final double GRID_IMG_RATIO = 1.85;
        // 330 / 1.85 = 178.4, which is truncated to 178 px high.
        imageHeight = (int) (imageWidth / GRID_IMG_RATIO);
    }

    /**
     * Refills the held list in place rather than swapping the reference, then redraws.
     */
    public void setList(List<String> brandList) {
        this.brandList.clear();
        this.brandList.addAll(brandList);
        notifyDataSetChanged();
    }
    private int imageWidth;
    private int imageHeight;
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


    public class ViewHolder extends Holder {
        ImageView img_brand;
        LinearLayout ll_brand;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_brand_grid;
    }

    @Override
    public Holder initHolder(View container) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.img_brand = (ImageView) container.findViewById(R.id.img_brand);
        // ll_brand is bound to the layout's ll_choice id.
        viewHolder.ll_brand = (LinearLayout) container.findViewById(R.id.ll_choice);
        return viewHolder;
    }

    @Override
    public void initItem(View view, Holder holder, int position) {

        ((ViewHolder) holder).img_brand.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
        ((ViewHolder) holder).img_brand.setScaleType(ImageView.ScaleType.FIT_XY);
        // The image is stretched to the fixed size by FIT_XY, and its path from the list is
        // appended to the host prefix.
        ImageUtils.loadImageIcon(((ViewHolder) holder).img_brand, "https://api.decor.example" + brandList.get(position));
    }

    /**
     * The position is ignored; this only redraws.
     */
    public void setSelection(int position) {
        notifyDataSetChanged();
    }
}
