/*
 * Builds one styled tag label for a product list: a TextView with the discount background,
 * centered text and wrap-content margin layout params, returned unattached so the caller chooses
 * the container it is added to.
 */
package com.talvario.malllib.productlist.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.utility.ScreenUtil;
import com.talvario.malllib.R;

public class ProductUtils {
    /**
     * 设置动态标签
     */
    public static TextView getTagsLabel(Context context, String tagsLabel) {
        TextView textView = new TextView(context);
        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_product_list_discount));
        textView.setTextColor(ContextCompat.getColor(context, R.color.c_ffffff));
        // The dimension resource is read in pixels and passed through ScreenUtil.px2dip before
        // setTextSize, which takes scaled-pixel units by default.
        textView.setTextSize(ScreenUtil.px2dip(context.getResources().getDimensionPixelSize(R.dimen.text_small_size_ten_sp)));
        textView.setPadding(ScreenUtil.dip2px(5), ScreenUtil.dip2px(1), ScreenUtil.dip2px(5), ScreenUtil.dip2px(1));
        textView.setGravity(Gravity.CENTER);
        textView.setText(tagsLabel);

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(new ViewGroup.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        if (params != null) {
            // The left margin is 0 and the other three sides are 4, so labels placed side by side
            // are spaced only by each one's right margin.
            params.setMargins(ScreenUtil.dip2px(0), ScreenUtil.dip2px(4), ScreenUtil.dip2px(4), ScreenUtil.dip2px(4));
            textView.setLayoutParams(params);
        }
        return textView;
    }
}
