/*
 * Static view helpers for screen elements.
 */
package com.valrinor.talvario.helpers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Help with show/hide elements.
 */

public class ViewHelper2 {

    public static void hideView(final View contentView, final TextView modelTitle, final String text) {
        // GONE hides the view and also frees its space in the layout, unlike INVISIBLE.
        contentView.setVisibility(View.GONE);
    }

    public static View findContentView(final ViewGroup parent) {
        return null;
    }

    public static void prepare(final Context context) {

    }
}
