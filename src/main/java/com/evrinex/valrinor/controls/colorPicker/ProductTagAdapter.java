/*
 * Supplies grid cells that show one product tag image for each URL in the given list. Each cell is
 * a horizontal row built in code: a fixed-width spacer image view followed by a square image view.
 * getView either builds that pair or recovers it from a recycled row by child index, then loads
 * the URL's image into the second view. A single view type keeps every recycled row in that
 * two-child shape.
 */
package com.evrinex.valrinor.controls.colorPicker;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.util.ImageLoader2;
import com.valrinor.talvario.helpers.analytics.AnalyticsTracker;

import java.util.ArrayList;

public class ProductTagAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The list is stored as passed in, and getCount reads its size on every call.
     */
    private ArrayList<String> tags;

    public ProductTagAdapter(Context context, ArrayList<String> txs) {
        this.context = context;
        this.tags = txs;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return getTag(position);
    }

    /**
     * Positions outside the list throw, as ArrayList.get does.
     */
    public String getTag(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // It is content of the item in the grid

        LinearLayout item = null;
        ImageView cellSpacer = null;
        ImageView cellContent = null;

        // If it's not recycled, initialize some attributes
        if (convertView == null) {

            item = new LinearLayout(context);
            item.setOrientation(LinearLayout.HORIZONTAL);

            // make an image view for spacing
            cellSpacer = new ImageView(item.getContext());
            // The spacer has zero height, so it only adds horizontal space before the image; for
            // example, a product_tag_bar_spacing of 8px shifts each image 8px along the row.
            cellSpacer.setLayoutParams(new LinearLayout.LayoutParams((int) context.getResources().getDimension(
                    R.dimen.product_tag_bar_spacing), 0));

            // make an imageview for image
            cellContent = new ImageView(item.getContext());
            cellContent.setLayoutParams(new LinearLayout.LayoutParams(
                    (int) context.getResources().getDimension(R.dimen.product_tag_image_dim), (int) context
                    .getResources().getDimension(R.dimen.product_tag_image_dim)));
            item.addView(cellSpacer);
            item.addView(cellContent);

        } else {
            item = (LinearLayout) convertView;
            cellSpacer = (ImageView) item.getChildAt(0);
            cellContent = (ImageView) item.getChildAt(1);
        }

        // Defaults
        cellContent.setBackground(null);

        // Out-of-range positions return the passed-in convertView after only the background reset.
        if (position >= tags.size()) {
            AnalyticsTracker.logTiming("Error-GetView out of bounds!" , "ProductTagAdapter", "Position: " + String.valueOf(position) , "Count: " + String.valueOf(getCount()));
            return convertView;
        }

        String imageUrl = tags.get(position);

        // Load the image
        ImageLoader2 loader = new ImageLoader2((Activity) context , "product_tag_" + position , false);
        // The context is cast to Activity, so it must be one. The image is requested at the same
        // square size as its view, and the loader is tagged by position, for example
        // "product_tag_2".
        loader.mode = 0;
        loader.load(
                imageUrl,
                cellContent,
                (int) context.getResources().getDimension(R.dimen.product_tag_image_dim),
                (int) context.getResources().getDimension(R.dimen.product_tag_image_dim),
                true);

        // Return the item
        return item;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

}
