package com.evrinex.valrinor.controls.colorPicker;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.util.ImageLoader2;
import com.valrinor.talvario.helpers.analytics.AnalyticsTracker;

import java.util.ArrayList;

/**
 * Grid of texture images; each entry in textures is an image url and each cell is a bare
 * ImageView.
 */
public class TexturePickerAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<String> textures;

    public TexturePickerAdapter(Context context, ArrayList<String> txs) {
        this.context = context;
        this.textures = txs;
    }

    @Override
    public int getCount() {
        return textures.size();
    }

    @Override
    public Object getItem(int position) {
        return getTexture(position);
    }

    public String getTexture(int position) {
        return textures.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell textures apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // It is content of the item in the grid
        ImageView cellContent = null;

        // If it's not recycled, initialize some attributes
        if (convertView == null) {
            cellContent = new ImageView(context);
        } else {
            // Recycled cells are cast straight to ImageView, so every view this adapter returns
            // must be one.
            cellContent = (ImageView) convertView;
        }

        // Defaults - in case we must reuse the views
        cellContent.setBackground(null);
        cellContent.setImageResource(R.drawable.logo_icon_home); // Filler while images are loading, Sometimes the image
                // will not be set before the view is loaded, reset it as soon as possible
        cellContent.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // An index past the list returns the recycled view as given and skips the image load.
        if (position >= textures.size()) {
            AnalyticsTracker.logTiming("Error-GetView out of bounds!" , "TexturePickerAdapter", "Position: " + String.valueOf(position) , "Count: " + String.valueOf(getCount()));
            return convertView;
        }

        String imageUrl = textures.get(position);

        // Load the image
        ImageLoader2 loader = new ImageLoader2((Activity) context , "wallpaper_" + position , false);
        loader.mode = 0;
        // Requested at the wallpaper texture size, the same size FlooringAdapter uses for its
        // images.
        loader.load(imageUrl, cellContent,
                (int) context.getResources().getDimension(R.dimen.paint_wallpaper_texture_width),
                (int) context.getResources().getDimension(R.dimen.paint_wallpaper_texture_height), true);

        // Return the item
        return cellContent;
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
