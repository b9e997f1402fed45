/*
 * Binds the vendor list of the color picker dialog and highlights one selected row. Rows are
 * inflated once, with a ViewHolder stored in the view's tag. Each bind resets click handlers,
 * backgrounds and padding, loads the vendor icon, and sends taps on the icon or the row to the
 * dialog's selectVendor. setSelectedPosition moves the highlight and forces a rebind. Only the
 * selected row with a non-null url shows a more-info link, which opens the vendor site in the app
 * browser.
 */
package com.evrinex.valrinor.controls.colorPicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrinex.valrinor.BrowserActivity;
import com.evrinex.valrinor.R;
import com.evrinex.valrinor.util.AppConfig2;
import com.evrinex.valrinor.util.ImageLoader2;
import com.valrinor.talvario.helpers.analytics.AnalyticsTracker;

import java.util.ArrayList;

public class VendorsAdapter extends ArrayAdapter<ColorPickerDialog.VendorItem> {

    /**
     * Caches a row's three child views so recycled rows skip findViewById.
     */
    static class ViewHolder {
        ImageButton icon;
        TextView moreInfo;
        RelativeLayout item;
    }

    /**
     * Refers to the same list that was passed to the superclass, so ArrayAdapter's getCount and
     * the get call here read one list.
     */
    private ArrayList<ColorPickerDialog.VendorItem> vendors = new ArrayList<ColorPickerDialog.VendorItem>();
    /**
     * Starts at 0, so the first vendor is highlighted until setSelectedPosition is called.
     */
    int selectedPosition = 0;
    ColorPickerDialog listener;
    Context context;

    public VendorsAdapter(Context context, ArrayList<ColorPickerDialog.VendorItem> items, ColorPickerDialog listener) {
        super(context, R.layout.lst_vendors_item, items);
        this.context = context;
        this.vendors = items;
        this.listener = listener;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
            convertView = inflater.inflate(R.layout.lst_vendors_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageButton) convertView.findViewById(R.id.vendorIcon);
            holder.item = (RelativeLayout) convertView.findViewById(R.id.vendorsItem);
            holder.moreInfo = (TextView) convertView.findViewById(R.id.vendorMoreInfo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Defaults
        convertView.setOnClickListener(null);

        // Backgrounds and padding are reset first so a recycled row never shows a previous row's
        // highlight.
        holder.icon.setBackground(null);
        holder.item.setBackground(null);
        // Rows get bottom padding of valrinor_base_dialog_spacing by default; only the selected
        // row with a url drops it to 0 below.
        holder.item.setPadding(0, 0, 0, (int) context.getResources().getDimension(R.dimen.valrinor_base_dialog_spacing));

        // clicks will be handled by the views

        if (position >= vendors.size()) {
            // Out-of-range positions return the row after only the reset, with no icon and no
            // handlers.
            AnalyticsTracker.logTiming("Error-GetView out of bounds!" , "VendorsAdapter", "Position: " + String.valueOf(position) , "Count: " + String.valueOf(getCount()));
            return convertView;
        }

        // Get the vendor
        final ColorPickerDialog.VendorItem item = vendors.get(position);

        // Get the image url
        String imageUrl = item.icon;

        // Load the image
        ImageLoader2 loader = new ImageLoader2((Activity) context , "vendor_" + position , false);
        loader.mode = 1;
        // getDimensionPixelSize gives whole pixels, and the same value is used for both sides, so
        // the icon is requested square.
        int size = context.getResources().getDimensionPixelSize(R.dimen.paint_dialog_col2_image_width);
        loader.load(imageUrl, holder.icon, size, size , true);

        // sets an onClick listener for the icon and the row
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured as final at bind time; a row rebound for another position
                // gets new listeners carrying the new position.
                listener.selectVendor(position);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.selectVendor(position);
            }
        });

        // highlight the selected vendor
        if (position == selectedPosition) {
            // A null url leaves the more-info text without a new handler; the checks below then
            // hide it.
            if (item.url != null) {
                holder.item.setPadding(0, 0, 0, 0);
                holder.moreInfo.setVisibility(View.VISIBLE);
                holder.moreInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsTracker.logError("vendor link", "site", item.url);
                        Intent intent = new Intent(AppConfig2.getCurrentActivity(), BrowserActivity.class);
                        intent.putExtra("site", item.url);
                        intent.putExtra("removeContextExitItems", true);
                        AppConfig2.getCurrentActivity().startActivityForResult(intent, 0);
                    }
                });
            }

            holder.item.setBackgroundColor(context.getResources().getColor(R.color.light_gray));
        }

        // Together, these two checks hide more-info in every case except the selected row with a
        // url. While it is GONE, a handler left from an earlier bind cannot be reached.
        if (item.url == null) {
            holder.moreInfo.setVisibility(View.GONE);
        }
        if (position != selectedPosition) {
            holder.moreInfo.setVisibility(View.GONE);
        }

        // return the item
        return convertView;
    }

    /**
     * Only changes which row is highlighted. notifyDataSetChanged makes the list call getView
     * again, so selecting 2 after 0 removes row 0's gray background and shows row 2's.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // redraw the list
        notifyDataSetChanged();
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
