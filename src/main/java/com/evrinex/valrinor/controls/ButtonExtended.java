/*
 * Button that, when inflated from XML outside the layout editor, applies its styled attributes: an
 * optional font from FontHelper and optional text or whole-view touch feedback from UiUtils.
 */
package com.evrinex.valrinor.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.util.FontHelper;
import com.evrinex.valrinor.util.UiUtils;

public class ButtonExtended extends Button {

	public ButtonExtended(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (isInEditMode()) return;
		applyCustomAttributes(context, attrs);
	}

	public ButtonExtended(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (isInEditMode()) return;
		applyCustomAttributes(context, attrs);
	}

	public ButtonExtended(Context context) {
		super(context);
	}

	private void applyCustomAttributes(Context context, AttributeSet attrs) {
		// Both feedback flags default to false when absent, and both can apply to the same button.
		// The code-only constructor skips this method, so such buttons keep the default typeface
		// and get no feedback.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ButtonExtended, 0, 0);
		if (a.hasValue(2)) {		// font
			final int font = a.getInteger(2, 0);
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
