// Stand-in for com.sina.weibo.sdk (the old Weibo SDK API this code calls; the served 11.x has another
// API, and sharing needs the Weibo app): this helper converts density-independent pixels to pixels.
package com.sina.weibo.sdk.utils;

import android.content.Context;

public class UIUtils {

    private UIUtils() {
    }

    public static int dip2px(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
