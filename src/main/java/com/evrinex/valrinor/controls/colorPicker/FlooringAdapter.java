/*
 * Supplies grid cells for one flooring vendor. Each position pairs an image URL, a title and an
 * optional link URL, read by index from three parallel lists on the vendor object. getCount
 * follows the image list, so the title and link lists must be at least as long. getView reuses or
 * inflates a cell, resets it to a placeholder state, fills the title, adds a browser-opening click
 * handler when a link exists, and then starts an image load into the cell.
 */
package com.evrinex.valrinor.controls.colorPicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrinex.valrinor.BrowserActivity;
import com.evrinex.valrinor.R;
import com.evrinex.valrinor.util.AppConfig2;
import com.evrinex.valrinor.util.ImageLoader2;
import com.evrinex.valrinor.util.parsedObjects.FlooringParser;
import com.valrinor.talvario.helpers.analytics.AnalyticsTracker;

public class FlooringAdapter extends BaseAdapter {
    private final Context context;
    private final ColorPickerDialog vendorPicker;
    /**
     * The getView code reads m_flooringList, m_titleList and m_flooringUrls at the same index, so
     * the three lists must line up position by position.
     */
    private FlooringParser.F_Vendor flooringData;

    public FlooringAdapter(Context context, ColorPickerDialog caller, FlooringParser.F_Vendor flooringCollection) {
        this.context = context;
        this.flooringData = flooringCollection;
        this.vendorPicker = caller;
    }

    @Override
    public int getCount() {
        return flooringData.m_flooringList.size();
    }

    @Override
    public Object getItem(int position) {
        return getFlooring(position);
    }

    /**
     * Returns the whole vendor for any position, so getItem never picks out a single flooring
     * entry.
     */
    public FlooringParser.F_Vendor getFlooring(int position) {
        return flooringData;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers cannot tell items apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // It is content of the item in the grid
        ImageView cellContent = null;
        TextView flooringName = null;
        RelativeLayout item = null;

        // If it's not recycled, initialize some attributes
        if (convertView == null) {

            // inflate the row
            item = (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.flooring_with_name_item,
                    null);
            cellContent = (ImageView) item.findViewById(R.id.flooringImage);
            flooringName = (TextView) item.findViewById(R.id.flooringName);

        } else {
            item = (RelativeLayout) convertView;
            // The recycled path finds children by index rather than by id, so the layout must keep
            // the image first and the name second. Because getViewTypeCount returns 1, any
            // recycled cell can be handed to any position.
            cellContent = (ImageView) item.getChildAt(0);
            flooringName = (TextView) item.getChildAt(1);
        }

        // Defaults - in case we must reuse the views
        cellContent.setBackground(null);
        cellContent.setImageResource(R.drawable.logo_icon_home); // Filler while images are loading, Sometimes the image
                // will not be set before the view is loaded, reset it as soon as possible
        cellContent.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // Every style is reset here because a recycled cell may still carry a previous row's link
        // color, visibility and click handler.
        flooringName.setBackgroundColor(Color.WHITE);
        flooringName.setTextColor(Color.BLACK);
        flooringName.setGravity(Gravity.CENTER);
        flooringName.setVisibility(View.GONE); // hide it until needed
        flooringName.setOnClickListener(null);

        // Positions past the image list stop binding early and return whatever convertView was
        // passed in, after only the reset above; the timing call serves as the error report.
        if (position >= flooringData.m_flooringList.size()) {
            try {
                AnalyticsTracker.logTiming("Error-GetView out of bounds!", "FloorPickerAdapter", "Position: " + String.valueOf(position) , "Count: " + String.valueOf(getCount()));
                return convertView;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Only show it if the title isn't empty
        if (!"".equals(flooringData.m_titleList.get(position))) {
            flooringName.setVisibility(View.VISIBLE);
        }

        // An empty link string means no link, so the name keeps the black text and the null click
        // handler set above.
        final String url = flooringData.m_flooringUrls.get(position);
        if (!"".equals(url)) {
            flooringName.setTextColor(context.getResources().getColor(R.color.C3a80a3));
            flooringName.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    // Disabling the name stops repeated taps from starting several browser screens
                    // before the first one covers this window.
                    v.setClickable(false);
                    // Enabled again once the window regains focus after the browser closes.
                    v.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                        @Override
                        public void onWindowFocusChanged(boolean hasFocus) {
                            if (hasFocus) {
                                v.setClickable(true);
                                // The listener removes itself, so the re-enable runs once per
                                // click and listeners do not pile up on the tree observer.
                                v.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
                            }
                        }
                    });
                    AnalyticsTracker.logError("flooring brand visit", "visit_url", url);
                    Intent intent = new Intent(context, BrowserActivity.class);
                    intent.putExtra("site", url);
                    intent.putExtra("removeContextExitItems", true);
                    // The browser is started from the app's current activity rather than from the
                    // adapter's context, with the link passed in the "site" extra.
                    AppConfig2.getCurrentActivity().startActivityForResult(intent, 0);
                }

            });

        }

        flooringName.setText(flooringData.m_titleList.get(position));

        String imageUrl = flooringData.m_flooringList.get(position);

        // Load the image
        ImageLoader2 loader = new ImageLoader2((Activity) context , "floor_" + position , false);
        // The context was cast to Activity, so this adapter must be built with an Activity
        // context. The loader is tagged with the position, for example "floor_3" for the fourth
        // cell, and the texture dimensions are truncated to int.
        loader.mode = 0;
        loader.load(imageUrl, cellContent, (int) context.getResources().getDimension(R.dimen.paint_wallpaper_texture_width),
                (int) context.getResources().getDimension(R.dimen.paint_wallpaper_texture_height), true);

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
