/*
 * Builds a small, centered TextView styled as a tag. Its layout params are
 * LinearLayout.LayoutParams with wrap-content size, so the view fits a LinearLayout parent.
 */
package com.evrinex.talvario.consumer.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;

public class TagViewFactory {

    public static TextView createTagView(Context context, String text) {
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margins and text size are raw numbers: setMargins takes pixels and
        // setTextSize(float) takes sp, so the margins do not scale with screen density while the
        // text does.
        lp.setMargins(8, 2, 8, 2);
        textView.setLayoutParams(lp);
        textView.setText(text);
        textView.setTextColor(context.getResources().getColor(R.color.c_999));
        textView.setTextSize(9);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.bg_home_tag);
        return textView;
    }
}
