package com.evrinex.valrinor.controls.colorPicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

/**
 * The sideways list of floorings in the paint picker; taps reach its AdapterView item listener.
 */
public class HorizontalListView extends TwoWayAdapterView<ListAdapter> {

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
