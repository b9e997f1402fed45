/*
 * Compound view that inflates a two-text layout into itself and styles each text from XML
 * attributes. The two attribute-taking constructors return early in the layout editor and
 * otherwise call applyAttributes. applyAttributes looks up the two text children, clears their
 * backgrounds and then applies each optional attribute only when it is present, so an absent
 * attribute keeps the layout's own value. The one-argument constructor inflates nothing and reads
 * no attributes, leaving text1 and text2 null.
 */
package com.evrinex.valrinor.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.util.FontHelper;
import com.evrinex.valrinor.util.UiUtils;
import com.valrinor.talvario.helpers.views.TextViewExtended;

public class IconAndTextViewExtended extends LinearLayout {
	/**
	 * Public handles to the inflated children. Only applyAttributes sets them, so they are null
	 * after the one-argument constructor or in edit mode.
	 */
	public TextViewExtended text1;
	public TextViewExtended text2;

	public IconAndTextViewExtended(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (isInEditMode())
			return;

		applyAttributes(context, attrs);
	}

	public IconAndTextViewExtended(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		if (isInEditMode())
			return;

		applyAttributes(context, attrs);
	}

	/**
	 * Builds an empty layout: no child is inflated and no attribute is read, so text1 and text2
	 * must not be used on a view made this way.
	 */
	public IconAndTextViewExtended(Context context) {
		super(context);
	}

	@SuppressLint("NewApi")
	private void applyAttributes(Context context, AttributeSet attrs) {
		int defStyle = 0;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Given a root and attachToRoot true, inflate adds the children to this layout and returns
		// the root itself, so view and this are the same object below.
		View view = inflater.inflate(R.layout.icon_and_text_layout, this, true);

		// No default style attribute or resource is passed, so only values reachable through attrs
		// are seen; the array must be recycled once reading is done.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.IconAndTextViewExtended, defStyle, 0);

		text1 = (TextViewExtended) view.findViewById(R.id.text_1);
		text2 = (TextViewExtended) view.findViewById(R.id.text_2);

		// Backgrounds are cleared first, so a text shows none unless background1 or background2 is
		// supplied further down.
		text1.setBackgroundDrawable(null);
		text2.setBackgroundDrawable(null);

		if (a.hasValue(R.styleable.IconAndTextViewExtended_childrenOrientation)) {
			int type = a.getInteger(
					R.styleable.IconAndTextViewExtended_childrenOrientation,
					1);
			// A stored 0 selects vertical; any other value, such as 1, selects horizontal. Without
			// the attribute the orientation from XML is kept.
			switch (type) {
			case 0:
				((LinearLayout) view).setOrientation(LinearLayout.VERTICAL);
				break;

			default:
				((LinearLayout) view).setOrientation(LinearLayout.HORIZONTAL);
				break;
			}
		}

		if (a.hasValue(R.styleable.IconAndTextViewExtended_text1)) {
			text1.setText(a
					.getString(R.styleable.IconAndTextViewExtended_text1));
		}

		if (a.hasValue(R.styleable.IconAndTextViewExtended_text2)) {
			text2.setText(a
					.getString(R.styleable.IconAndTextViewExtended_text2));
		}

		if (a.hasValue(R.styleable.IconAndTextViewExtended_textFace1)) {
			FontHelper.Font type = FontHelper.Font.fromValue(a.getInteger(
					R.styleable.IconAndTextViewExtended_textFace1, 0));
			final Typeface customTypeface = FontHelper
					.getInstance(context).getTypeface(type);
			text1.setTypeface(customTypeface);
		}

		if (a.hasValue(R.styleable.IconAndTextViewExtended_textFace2)) {
			FontHelper.Font type = FontHelper.Font.fromValue(a.getInteger(
					R.styleable.IconAndTextViewExtended_textFace2, 0));
			final Typeface customTypeface = FontHelper
					.getInstance(context).getTypeface(type);
			text2.setTypeface(customTypeface);
		}

		if (a.hasValue(R.styleable.IconAndTextViewExtended_textColor1)) {
			text1.setTextColor(a.getInteger(
					R.styleable.IconAndTextViewExtended_textColor1,
					android.R.color.white));
		}

		if (a.hasValue(R.styleable.IconAndTextViewExtended_textColor2)) {
			text2.setTextColor(a.getInteger(
					R.styleable.IconAndTextViewExtended_textColor2,
					android.R.color.white));
		}
		
		// This runs after the plain color, so when both are given the state list replaces it. A
		// failing lookup is only logged and the plain color stays.
		if (a.hasValue(R.styleable.IconAndTextViewExtended_textColorList1)) {
			try {
				text1.setTextColor(a.getColorStateList(
						R.styleable.IconAndTextViewExtended_textColorList1));
			} catch (Exception e) {
				UiUtils.logException(context, e);
			}
		}
		
		if (a.hasValue(R.styleable.IconAndTextViewExtended_textColorList2)) {
			try {
				text2.setTextColor(a.getColorStateList(
						R.styleable.IconAndTextViewExtended_textColorList2));
			} catch (Exception e) {
				UiUtils.logException(context, e);
			}
		}
		
		// Declared outside its block so the bottom-padding call below can reuse it. setPadding
		// replaces all four sides, so without it a bottom value would wipe the right one. Example:
		// paddingRight1 8px and paddingBottom1 4px end as (0, 0, 8, 4). Left and top padding
		// become 0 whenever either padding is applied, and a value of 0 is skipped.
		int padding1Right = 0;
		if (a.hasValue(R.styleable.IconAndTextViewExtended_paddingRight1)) {
			padding1Right = a.getDimensionPixelSize(
					R.styleable.IconAndTextViewExtended_paddingRight1, 0);
			if (padding1Right > 0)
				text1.setPadding(0, 0, padding1Right, 0);
		}

		if (a.hasValue(R.styleable.IconAndTextViewExtended_paddingBottom1)) {
			int padding1Bottom = a.getDimensionPixelSize(
					R.styleable.IconAndTextViewExtended_paddingBottom1, 0);
			if (padding1Bottom > 0)
				text1.setPadding(0, 0, padding1Right, padding1Bottom);
		}

		if (a.hasValue(R.styleable.IconAndTextViewExtended_textSize1)) {
			// getDimension already converts to pixels, so the size is set in pixel units to avoid
			// scaling it a second time.
			text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(
					R.styleable.IconAndTextViewExtended_textSize1, 0));
		}

		if (a.hasValue(R.styleable.IconAndTextViewExtended_textSize2)) {
			text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(
					R.styleable.IconAndTextViewExtended_textSize2, 0));
		}

		if (a.hasValue(R.styleable.IconAndTextViewExtended_background1)) {
			text1.setBackgroundDrawable(a
					.getDrawable(R.styleable.IconAndTextViewExtended_background1));
		}

		if (a.hasValue(R.styleable.IconAndTextViewExtended_background2)) {
			text2.setBackgroundDrawable(a
					.getDrawable(R.styleable.IconAndTextViewExtended_background2));
		}

		if (a.hasValue(R.styleable.IconAndTextViewExtended_maxLines1)) {
			text1.setMaxLines(a.getInteger(
					R.styleable.IconAndTextViewExtended_maxLines1, 1));
		}

		if (a.hasValue(R.styleable.IconAndTextViewExtended_maxLines2)) {
			text2.setMaxLines(a.getInteger(
					R.styleable.IconAndTextViewExtended_maxLines2, 1));
		}

		if (a.hasValue(R.styleable.IconAndTextViewExtended_maxWidth1)) {
			text1.setMaxWidth((int) a.getDimensionPixelSize(
					R.styleable.IconAndTextViewExtended_maxWidth1, 0));
		}

		if (a.hasValue(R.styleable.IconAndTextViewExtended_maxWidth2)) {
			text2.setMaxWidth((int) a.getDimensionPixelSize(
					R.styleable.IconAndTextViewExtended_maxWidth2, 0));
		}

		// setAllCaps exists only from API 14, so on older devices both caps attributes are
		// ignored.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (a.hasValue(R.styleable.IconAndTextViewExtended_allCaps1)) {
				boolean value = a.getBoolean(
						R.styleable.IconAndTextViewExtended_allCaps1, false);
				text1.setAllCaps(value);
			}

			if (a.hasValue(R.styleable.IconAndTextViewExtended_allCaps2)) {
				boolean value = a.getBoolean(
						R.styleable.IconAndTextViewExtended_allCaps2, false);
				text2.setAllCaps(value);
			}
		}

		// view is this layout, so both feedback options attach to the same view.
		if (a.getBoolean(R.styleable.IconAndTextViewExtended_attachIconTouchFeedback,
				false)) {
			UiUtils.attachIconTouchFeedback(this);
		}

		if (a.getBoolean(R.styleable.IconAndTextViewExtended_attachTextTouchFeedback,
				false)) {
			UiUtils.attachViewTouchFeedback(view);
		}

		// Returns the pooled attribute array; a must not be read after this.
		a.recycle();
	}
}
