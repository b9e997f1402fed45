/*
 * CheckBox that, when inflated from XML outside the layout editor, applies an optional FontHelper
 * font and optional text or view touch feedback from its styled attributes.
 */
package com.evrinex.valrinor.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.util.FontHelper;
import com.evrinex.valrinor.util.UiUtils;

public class CheckBoxExtended extends CheckBox {

	public CheckBoxExtended(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (isInEditMode()) return;
		applyCustomAttributes(context, attrs);
	}

	public CheckBoxExtended(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (isInEditMode()) return;
		applyCustomAttributes(context, attrs);
	}

	public CheckBoxExtended(Context context) {
		super(context);
	}

	private void applyCustomAttributes(Context context, AttributeSet attrs) {
		// The font sits at index 6 of the CheckboxExtended styleable, and both feedback flags
		// default to false. The context-only constructor never calls this method, so those
		// instances keep the stock typeface.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CheckboxExtended, 0, 0);
		if (a.hasValue(6)) {		// font
			final int font = a.getInteger(6, 0);
			final FontHelper.Font fontConst = FontHelper.Font.fromValue(font);
			setTypeface(FontHelper.getInstance(context).getTypeface(fontConst));
		}
		if (a.getBoolean(1, false)) {		// text touch feedback
			UiUtils.attachTextTouchFeedback(this, getAlpha());
		} 
		if (a.getBoolean(0, false)) {		// view touch feedback
			UiUtils.attachViewTouchFeedback(this);
		}
		a.recycle();
	}
}
