/*
 * Supplies category rows to a list widget. Each row shows a category name, and only the row at the
 * selected position shows its icon and uses the highlight text color. Rows are inflated once and
 * then recycled through a view holder stored in the row's tag. setSelectedPosition stores the
 * index and asks the list to redraw, so getView repaints every visible row against the new
 * selection.
 */
package com.evrinex.valrinor.prods;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.database.obj.Categories;
import com.evrinex.valrinor.util.NoLayoutRequestImageView;

import java.util.ArrayList;

public class CategoriesAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * -1 matches no row, so nothing is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    private Context context;

    private ArrayList<Categories> categories;

    public CategoriesAdapter(Activity activity,
                             ArrayList<Categories> categories) {
        this.inflater = LayoutInflater.from(activity);
        this.context = activity;
        this.categories = categories;
    }

    private class CategoriesViewHolder {
        TextView nameView;
        NoLayoutRequestImageView iconView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View cell = convertView;
        CategoriesViewHolder holder = null;

        // A recycled row already carries its holder in its tag, so lookups by id happen only when
        // a row is first inflated.
        if (cell == null) {
            cell = inflater.inflate(R.layout.lst_catalog_categories_item_ar,
                    parent, false);

            holder = new CategoriesViewHolder();

            holder.nameView = (TextView) cell.findViewById(R.id.txtCatName);
            holder.iconView = (NoLayoutRequestImageView) cell
                    .findViewById(R.id.imgIcon);
            cell.setTag(holder);
        } else {
            holder = (CategoriesViewHolder) cell.getTag();
        }

        holder.nameView.setText(categories.get(position).getName());

        if (position == this.selectedPosition) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(0xffffcc00);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the row text does not shift
            // when the selection moves.
            holder.iconView.setVisibility(View.INVISIBLE);
            holder.nameView.setTextColor(0xff717171);
        }

        return cell;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int positon) {
        // The position doubles as the id, so ids change whenever the list order or contents
        // change.
        return positon;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
