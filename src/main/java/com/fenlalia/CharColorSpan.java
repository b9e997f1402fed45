package com.fenlalia;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * Color-only span. FenlaLia changes its color through setColor and then reassigns the text
 * so the change is drawn.
 */
public class CharColorSpan extends CharacterStyle implements UpdateAppearance {
    private int color;

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setColor(color);
    }

    public void setColor(int col) {
        color = col;
    }

}
