package com.evrinex.talvario.consumer.uielements;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Text field of a form row (used for the consumer's phone number).
 */
public class TextViewContent extends EditText {

    public TextViewContent(Context context) {
        super(context);
    }

    public TextViewContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
