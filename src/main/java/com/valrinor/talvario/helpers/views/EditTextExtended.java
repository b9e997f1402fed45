/*
 * Edit text that reads the EditTextExtended styleable at construction to set a custom font and
 * attach touch feedback. Only the two constructors that take an AttributeSet apply attributes; the
 * context-only constructor leaves the view unstyled.
 */
package com.valrinor.talvario.helpers.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.util.FontHelper;
import com.evrinex.valrinor.util.UiUtils;

public class EditTextExtended extends AppCompatEditText {

    public EditTextExtended(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skip applying attributes when being used in Layout Editor
        if (!isInEditMode()) {
            applyAttributes(context, attrs);
        }
    }

    public EditTextExtended(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Skip applying attributes when being used in Layout Editor
        if (!isInEditMode()) {
            applyAttributes(context, attrs);
        }
    }

    public EditTextExtended(Context context) {
        super(context);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray typedAttributes = context.obtainStyledAttributes(attrs,
                R.styleable.EditTextExtended, 0, 0);

        // In this styleable the font sits at index 2, and it is applied only when the attribute is
        // present.
        if (typedAttributes.hasValue(2)) {
            int fontFlag = typedAttributes.getInteger(2,0);
            FontHelper.Font font = FontHelper.Font.fromValue(fontFlag);
            setTypeface(FontHelper.getInstance(context).getTypeface(font));
        }

        // Text feedback uses the alpha current at construction, and both feedback kinds can be
        // attached together.
        if (typedAttributes.getBoolean(1, false)) {
            UiUtils.attachTextTouchFeedback(this, getAlpha());
        }

        if (typedAttributes.getBoolean(0, false)) {
            UiUtils.attachViewTouchFeedback(this);
        }

        // Recycled after the last read; the array must not be used afterwards.
        typedAttributes.recycle();
    }
}
