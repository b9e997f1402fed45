package com.evrinex.valrinor.controls.colorPicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

/**
 * The sideways grid of wallpaper textures in the paint picker.
 */
public class HorizontalGridViewTextures extends TwoWayAdapterView<ListAdapter> {

	public HorizontalGridViewTextures(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
