/*
 * List adapter for a popup menu whose entries are strings or string resource ids, with an optional
 * icon per row and a check mark on one selected row. Rows are inflated once and then reused
 * through a view holder stored in each row's tag. PopupListWindow reads hasSelection and hasIcons
 * to size the popup.
 */
package com.valrinor.talvario.helpers.views;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.valrinor.R;

public class PopupListAdapter <T> extends BaseAdapter {

    /**
     * Holds the row's child views so reused rows skip findViewById.
     */
    class ItemViewHolder {
        TextView text;
        View checkMark;
        ImageView icon;

        ItemViewHolder(View v) {
            text = (TextView) v.findViewById(R.id.list_item_text);
            checkMark = v.findViewById(R.id.list_item_check);
            icon = (ImageView) v.findViewById(R.id.list_item_icon);
        }
    }

    private T[] items;
    /**
     * When non-null, it needs an entry for every item index, since getView reads
     * iconIds[position].
     */
    private int[] iconIds;
    /**
     * Index of the row that shows the check mark; a negative value means no selection.
     */
    private int selectedPosition = 0;

    public PopupListAdapter(int def, T[] data, int[] icons) {
        this.items = data;
        this.iconIds = icons;
        this.selectedPosition = def;
    }

    public boolean hasSelection() {
        return selectedPosition >= 0;
    }

    public boolean hasIcons() {
        return iconIds != null;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemViewHolder holder;

        if(convertView == null) {
            // No view to reuse: inflate a new row and attach its holder
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // No parent is passed, so root layout parameters from the XML are not applied to the
            // row.
            convertView = inflater.inflate(R.layout.pop_list_item, null, false);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        Object item = items[position];
        // Any item that is not a String is cast to Integer and used as a string resource id; any
        // other type throws ClassCastException.
        if(item instanceof String)
            holder.text.setText((String) item);
        else
            holder.text.setText(((Integer) item).intValue());

        // Set in both branches because a reused row may still show the mark from another position.
        if(selectedPosition == position)
            holder.checkMark.setVisibility(View.VISIBLE);
        else
            holder.checkMark.setVisibility(View.GONE);

        // With no icons, the icon view keeps whatever visibility the layout gives it.
        if(iconIds != null) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(iconIds[position]);
        }

        return convertView;
    }

}
