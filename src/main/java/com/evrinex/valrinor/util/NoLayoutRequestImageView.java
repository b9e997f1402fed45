package com.evrinex.valrinor.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An icon of a list row whose size is fixed by its layout: setting its picture does not lay the
 * list out again.
 */
public class NoLayoutRequestImageView extends ImageView {

	private boolean settingImage;

	public NoLayoutRequestImageView(Context context) {
		super(context);
	}

	public NoLayoutRequestImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		settingImage = true;
		super.setImageDrawable(drawable);
		settingImage = false;
	}

	@Override
	public void requestLayout() {
		if (!settingImage) {
			super.requestLayout();
		}
	}
}
