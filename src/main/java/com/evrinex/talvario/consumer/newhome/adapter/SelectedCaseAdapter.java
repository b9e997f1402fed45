/*
 * Fills a two-column grid of consumer cases. The constructor sizes every cover image from the
 * screen width, initHolder caches each cell's views, and initItem writes title and cover from the
 * shared case list.
 */
package com.evrinex.talvario.consumer.newhome.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.newhome.entity.ConsumerCases;
import com.evrinex.talvario.shared.components.common.adapter.BaseAdapter;
import com.evrinex.talvario.shared.components.common.utility.DensityUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.talvario.malllib.goodsinfo.utils.HtmlUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectedCaseAdapter extends BaseAdapter {
    /**
     * Holds the very list given to the constructor, not a copy.
     */
    private List<ConsumerCases> casesList = new ArrayList<>();
    private int imageWidth;
    private int imageHeight;

    public SelectedCaseAdapter(Context context, List<ConsumerCases> list) {
        super(context, list);
        casesList = list;
        // Two columns share the screen width minus three size_14 gaps; e.g. a 1080 px screen with
        // 42 px gaps gives (1080 − 126) / 2 = 477 px.
        imageWidth = (DensityUtils.getScreenWidth(context) - context.getResources().getDimensionPixelOffset(R.dimen.size_14) * 3) / 2;
        double GRID_IMG_RATIO = 1.47;
        // The int cast truncates, so 477 / 1.47 ≈ 324.5 becomes 324.
        imageHeight = (int) (imageWidth / GRID_IMG_RATIO);

    }

    public void setList(List<ConsumerCases> list) {
        // Clearing first leaves only the new items before the grid redraws.
        casesList.clear();
        casesList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_consumer_grid;
    }

    @Override
    public Holder initHolder(View view) {
        ViewHolder tmpHolder = new ViewHolder();
        tmpHolder.tv_title = (TextView) view
                .findViewById(R.id.tv_title);
        tmpHolder.img_info = (ImageView) view
                .findViewById(R.id.img_info);
        tmpHolder.ll_choice = (LinearLayout) view
                .findViewById(R.id.ll_choice);
        return tmpHolder;
    }

    /**
     * Resets size and stretching on every bind, so recycled cells always take the computed grid
     * size.
     */
    @Override
    public void initItem(View convertView, Holder holder, final int position) {

        ((ViewHolder) holder).img_info.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
        ((ViewHolder) holder).img_info.setScaleType(ImageView.ScaleType.FIT_XY);

        ConsumerCases info = casesList.get(position);
        // A null entry skips both setText and the image load; a null style, type or area shows as
        // the text "null".
        if (info != null) {
            ((ViewHolder) holder).tv_title.setText(info.getStyle() + " " + info.getHouse_type() + " " + info.getHouse_area());
            ImageUtils.newloadImageIcon(((ViewHolder) holder).img_info, HtmlUtils.getFinalUrl(info.getCover()));
        }
    }


    public class ViewHolder extends Holder {
        TextView tv_title;
        ImageView img_info;
        LinearLayout ll_choice;
    }
}
