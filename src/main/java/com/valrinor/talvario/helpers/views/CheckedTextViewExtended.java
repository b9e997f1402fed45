/*
 * Checked text view that applies its extra XML attributes from the CheckedTextViewExtended
 * styleable once, at construction: a custom font, touch feedback and four compound drawables.
 * Nothing is applied in the layout editor or when no attribute set is given, as with the
 * one-argument constructor.
 */
package com.valrinor.talvario.helpers.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.util.AttributeSet;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.util.FontHelper;
import com.evrinex.valrinor.util.UiUtils;
import com.valrinor.talvario.helpers.platform.PlatformProvider;
import com.valrinor.talvario.helpers.platform.PlatformSupport;

public class CheckedTextViewExtended extends AppCompatCheckedTextView {

    public CheckedTextViewExtended(Context context) {
        this(context, null,0);
    }

    public CheckedTextViewExtended(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CheckedTextViewExtended(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Skip applying attributes when being used in Layout Editor
        if (!isInEditMode()) {
            applyAttributes(context, attrs);
        }
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedAttributes = context.obtainStyledAttributes(attrs,
                    R.styleable.CheckedTextViewExtended, 0, 0);

            // The font changes only when the attribute is present, so the 0 default passed to
            // getInteger is never used.
            if (typedAttributes.hasValue(6)) {
                int fontFlag = typedAttributes.getInteger(6,0);
                FontHelper.Font font = FontHelper.Font.fromValue(fontFlag);
                setTypeface(FontHelper.getInstance(context).getTypeface(font));
            }

            // Index 1 adds text touch feedback based on the alpha at this moment, and index 0 adds
            // view touch feedback; both can be on together.
            if (typedAttributes.getBoolean(1, false)) {
                UiUtils.attachTextTouchFeedback(this, getAlpha());
            }

            if (typedAttributes.getBoolean(0, false)) {
                UiUtils.attachViewTouchFeedback(this);
            }

            PlatformSupport platform = PlatformProvider.getPlatform();
            // Each lookup yields null for an unset attribute, which leaves that side without a
            // drawable.
            Drawable start = platform.loadDrawable(context, typedAttributes, 4);
            Drawable end = platform.loadDrawable(context, typedAttributes, 3);
            Drawable right = platform.loadDrawable(context, typedAttributes, 2);
            Drawable left = platform.loadDrawable(context, typedAttributes, 5);
            // The arguments fill the left, top, right and bottom slots in that order, so indices
            // 4, 5, 3 and 2 land there respectively.
            setCompoundDrawablesWithIntrinsicBounds(start, left, end, right);

            // Returns the TypedArray to the framework; it must not be read after this.
            typedAttributes.recycle();
        }
    }
}
