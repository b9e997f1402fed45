/*
 * Lays out brand logos in a three-column grid, sizing every image from the screen width so the
 * logos form equal boxes with a fixed width-to-height ratio. The base adapter is given getLayoutId
 * and initHolder to build each cell and initItem to size it and load its logo from brandList.
 * brandList is the same list object that was passed to the superclass constructor.
 */
package com.evrinex.talvario.consumer.consumer.decoration.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.consumer.decoration.entity.PackageHomeInfo;
import com.evrinex.talvario.shared.components.common.adapter.BaseAdapter;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.talvario.malllib.goodsinfo.utils.HtmlUtils;

import java.util.ArrayList;
import java.util.List;

public class BrandGridAdapter extends BaseAdapter {

    private List<PackageHomeInfo.Brand_logo> brandList = new ArrayList<>();
    private int imageWidth;
    private int imageHeight;
    private double GRID_IMG_RATIO = 1.85;

    public BrandGridAdapter(Context context, List<PackageHomeInfo.Brand_logo> list) {
        super(context, list);
        brandList = list;
        // Screen width minus three size_10 gaps, split across three columns; e.g. 1080 px with a
        // 30 px gap gives (1080 - 90) / 3 = 330.
        imageWidth = (getScreenWidth(context)-context.getResources().getDimensionPixelOffset(R.dimen.size_10)*3)/3;
        // Height follows the 1.85 ratio and is truncated: 330 / 1.85 = 178.37, so 178 px.
        imageHeight = (int) (imageWidth/GRID_IMG_RATIO);
    }

    public void setList(List<PackageHomeInfo.Brand_logo> info) {
        // Refills the list in place, keeping the same object that was handed to the superclass
        // constructor instead of swapping in the caller's list.
        brandList.clear();
        brandList.addAll(info);
        notifyDataSetChanged();
    }

    public static int getScreenWidth(Context cx){
        DisplayMetrics dm = new DisplayMetrics();
        int width = 0;
        // Width in pixels, taken from the application context's display metrics.
        width = cx.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        return width;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_brand_grid;
    }

    @Override
    public Holder initHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.img_brand = (ImageView) convertView.findViewById(R.id.img_brand);
        viewHolder.ll_brand = (LinearLayout) convertView.findViewById(R.id.ll_choice);
        return viewHolder;
    }

    /**
     * Layout params are reset on every bind, so reused cells always get the computed box, and
     * FIT_XY stretches the logo to fill it whatever its own aspect ratio.
     */
    @Override
    public void initItem(View view, Holder holder, int position) {
        ((ViewHolder) holder).img_brand.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
        ((ViewHolder) holder).img_brand.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageUtils.loadImageIcon(((ViewHolder) holder).img_brand, HtmlUtils.getFinalUrl(brandList.get(position).getImage()));
    }

    public class ViewHolder extends Holder {
          ImageView img_brand;
          LinearLayout ll_brand;

          public ViewHolder() {
              super();
          }
    }

    public void setSelection(int position) {
        notifyDataSetChanged();
    }
}
