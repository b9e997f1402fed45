package com.evrinex.talvario.shared.components.common.tools.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

    // Get items count
    int getItemsCount();

    // Get a View that displays the data at the specified position
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Supplies a view for wheel positions that hold no data item; convertView, when not null, is a
     * view to reuse.
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    // Register an observer that is called when changes happen to the data used by this adapter
    void registerDataSetObserver(DataSetObserver observer);

    // Unregister an observer
    void unregisterDataSetObserver(DataSetObserver observer);
}
