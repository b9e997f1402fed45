/*
 * Describes one bottom navigation tab: icon, title, active and inactive colors, an optional
 * separate inactive icon and an optional badge, all read by the bar helper when binding a tab.
 * Each getter prefers a resource id, resolved with the given Context, over a value stored
 * directly.
 */
package com.evrinex.talvario.consumer.uielements.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

public class BottomNavigationItem {

    protected int iconRes;

    protected Drawable inactiveIconDrawable;
    protected int inactiveIconRes;

    protected int activeColor;
    protected String activeColorHex;
    protected int activeColorRes;

    protected int inactiveColor;
    protected String inactiveColorHex;
    protected int inactiveColorRes;
    protected int titleRes;
    protected String title;
    protected Drawable iconDrawable;
    protected BottomBadge badge;
    /**
     * False by default, so the inactive icon is ignored during binding until this is set to true.
     */
    protected boolean iconEnabled = false;

    /**
     * Constructor for a simple item.
     *
     * @param iconRes the icon to show.
     * @param title  the title to display.
     */
    public BottomNavigationItem(@DrawableRes int iconRes, @NonNull String title) {
        this.iconRes = iconRes;
        this.title = title;
    }

    protected Drawable getActiveIcon(Context context) {

        // With iconRes 0 the drawable field is returned, which is null if none was assigned.
        if (this.iconRes != 0) {
            return ContextCompat.getDrawable(context, this.iconRes);
        } else {
            return this.iconDrawable;
        }
    }

    protected String getTitle(Context context) {
        if (titleRes != 0) {
            return context.getString(titleRes);
        } else {
            return title;
        }
    }

    protected Drawable getInactiveIcon(Context context) {
        if (inactiveIconRes != 0) {
            return ContextCompat.getDrawable(context, inactiveIconRes);
        } else {
            return inactiveIconDrawable;
        }
    }

    protected boolean isIconEnabled() {
        return iconEnabled;
    }

    /**
     * Returns -1 when nothing is set so callers fall back to the bar color; a raw color of 0
     * counts as unset. getInactiveColor follows the same order.
     */
    protected int getActiveColor(Context context) {

        if (activeColorRes != 0) {
            return ContextCompat.getColor(context, activeColorRes);
        } else if (!TextUtils.isEmpty(activeColorHex)) {
            return Color.parseColor(activeColorHex);
        } else if (activeColor != 0) {
            return activeColor;
        } else return -1;
    }

    protected int getInactiveColor(Context context) {
        if (inactiveColorRes != 0) {
            return ContextCompat.getColor(context, inactiveColorRes);
        } else if (!TextUtils.isEmpty(inactiveColorHex)) {
            return Color.parseColor(inactiveColorHex);
        } else if (inactiveColor != 0) {
            return inactiveColor;
        } else return -1;
    }


    protected BottomBadge getBadge() {
        return badge;
    }

}
