package com.evrinex.talvario.shared.components.common.utility;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.evrinex.talvario.shared.framework.base.BaseApplication;

/**
 * Resources of the running application, and the fallbacks shown for empty texts.
 */
public final class UIUtils {
    private static final String NO_DATA = "暂无数据";
    private static final String OTHER = "其他";
    /**
     * Community names longer than this are cut and end in "...".
     */
    private static final int COMMUNITY_NAME_LENGTH = 8;

    private UIUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * dp to whole pixels, rounded.
     */
    public static int dip2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static Context getContext() {
        return BaseApplication.getInstance();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    /**
     * "" for an empty text, else the text.
     */
    public static String getNoStringIfEmpty(String str) {
        return StringUtils.isEmpty(str) ? "" : str;
    }

    /**
     * "暂无数据" (no data) for an empty text, else the text.
     */
    public static String getNoDataIfEmpty(String str) {
        return StringUtils.isEmpty(str) ? NO_DATA : str;
    }

    /**
     * "其他" (other) for an empty text, else the text.
     */
    public static String getOtherStringIfEmpty(String str) {
        return StringUtils.isEmpty(str) ? OTHER : str;
    }

    /**
     * The community name for a list row: "暂无数据" when empty, cut to 8 characters and "..." when
     * longer.
     */
    public static String formatCommunityName(String communityName) {
        return substring(getNoDataIfEmpty(communityName), COMMUNITY_NAME_LENGTH);
    }

    /**
     * The first length characters and "..." when str is longer, else str.
     */
    public static String substring(String str, int length) {
        if (str == null || str.length() <= length) {
            return str;
        }
        return str.substring(0, length) + "...";
    }
}
