/*
 * Reflows text so that a line breaks at whichever character no longer fits, not at a gap between
 * words. setAutoSplitText stores the raw text, and each onMeasure rebuilds the broken text for the
 * current width before the normal TextView measure runs.
 */
package com.evrinex.talvario.shared.components.common.uielements;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView that breaks text given to setAutoSplitText at the last character that fits each line,
 * instead of at word boundaries, so mixed Chinese and Latin text fills the lines evenly.
 */
public class AutoSplitTextView extends AppCompatTextView {

    private String autoSplitText;

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows text, split to the view's width once that is known.
     */
    public void setAutoSplitText(String text) {
        autoSplitText = text == null ? "" : text;
        setText(autoSplitText);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Splitting happens only when the width is bounded and room is left after padding.
        // UNSPECIFIED gives no width to fill.
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (autoSplitText != null && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && available > 0) {
            String split = splitText(autoSplitText, getPaint(), available);
            // Skipping equal text avoids calling setText, and the layout request that follows it,
            // on every measure.
            if (!split.contentEquals(getText())) {
                setText(split);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static String splitText(String text, Paint paint, float width) {
        StringBuilder out = new StringBuilder();
        // The limit -1 keeps trailing empty lines, so "a\n" stays two lines.
        String[] lines = text.replaceAll("\r", "").split("\n", -1);
        for (int l = 0; l < lines.length; l++) {
            String line = lines[l];
            float lineWidth = 0;
            for (int i = 0, n; i < line.length(); i += n) {
                // Steps by code point, so a surrogate pair is measured and kept as one character.
                n = Character.charCount(line.codePointAt(i));
                String c = line.substring(i, i + n);
                float w = paint.measureText(c);
                // With width 100 and 40-pixel characters, the third character gives 80 + 40 > 100
                // and starts a new line. The lineWidth > 0 test places a character wider than the
                // line on its own line instead of breaking before it.
                if (lineWidth > 0 && lineWidth + w > width) {
                    out.append('\n');
                    lineWidth = 0;
                }
                out.append(c);
                lineWidth += w;
            }
            if (l < lines.length - 1) {
                out.append('\n');
            }
        }
        return out.toString();
    }
}
