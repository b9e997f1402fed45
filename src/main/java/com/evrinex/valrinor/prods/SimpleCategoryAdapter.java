/*
 * Supplies category rows built from SimpleCat items, with the selected row drawn in a different
 * text color. Each bind builds the icon URL from the categoryRetina_url template under models in
 * the AppConfig2 configuration and loads it through ImageLoader2. setSelectedPosition stores the
 * index and redraws the list.
 */
package com.evrinex.valrinor.prods;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrinex.gson.SimpleCat;
import com.evrinex.valrinor.R;
import com.evrinex.valrinor.util.AppConfig2;
import com.evrinex.valrinor.util.NoLayoutRequestImageView;
import com.valrinor.talvario.helpers.http.ImageLoader2;

import java.util.ArrayList;

public class SimpleCategoryAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * -1 selects no row.
     */
    private int selectedPosition = -1;
    private Context context;

    private ArrayList<SimpleCat> categories;

    public SimpleCategoryAdapter(Activity activity, ArrayList<SimpleCat> categories) {
        this.inflater = LayoutInflater.from(activity);
        this.context = activity;
        this.categories = categories;
    }

    private class CategoryViewHolder {
        TextView nameView;
        NoLayoutRequestImageView iconView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View cell = convertView;
        CategoryViewHolder holder = null;

        // Row views are inflated only when the list has none to recycle, and the holder saves
        // repeated lookups by id.
        if (cell == null) {
            cell = inflater.inflate(R.layout.lst_catalog_categories_item,
                    parent, false);

            holder = new CategoryViewHolder();

            holder.nameView = (TextView) cell.findViewById(R.id.txtCatName);
            holder.iconView = (NoLayoutRequestImageView) cell.findViewById(R.id.imgIcon);
            cell.setTag(holder);
        } else {
            holder = (CategoryViewHolder) cell.getTag();
        }

        holder.nameView.setText(categories.get(position).name);
        // The configuration is read again on every bind, and a missing models object or
        // categoryRetina_url key makes this chain throw.
        String mapString = AppConfig2.getInstance().getConfig(this.context).get("models").getAsJsonObject().get("categoryRetina_url").getAsString();

        // Each {{ID}} in the template becomes the category id, so prefix{{ID}}suffix with id 7
        // gives prefix7suffix.
        String imgUrl = mapString.replace("{{ID}}", categories.get(position).getId());

        // The icon is loaded on every row whether or not it is selected; selection changes only
        // the text color.
        ImageLoader2.load(holder.iconView, imgUrl);

        if (position == this.selectedPosition) {

            holder.nameView.setTextColor(0xffffcc00);
        } else {
            holder.nameView.setTextColor(0xff717171);
        }

        return cell;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list widget asks for no rows.
        return categories != null ? categories.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return categories != null ? categories.get(position) : null;
    }

    @Override
    public long getItemId(int positon) {
        // The position doubles as the id, so ids follow the list order rather than the categories.
        return positon;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
