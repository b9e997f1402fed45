/*
 * Static helpers behind a bottom navigation bar: width math for fixed and shifting tab modes,
 * copying an item's title, icons, colors and badge onto a tab, and a reveal that spreads a color
 * over an overlay view and then hands it to a background view. bindItemToTab resolves each item
 * value against the bar's defaults and ends with applyBadge, which styles the tab's badge view,
 * binds the badge to it and then re-applies a pending hidden state.
 */
package com.evrinex.talvario.consumer.uielements.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.FrameLayout;

import com.evrinex.talvario.consumer.R;

public class BottomNavigationHelper {

    /**
     * Only index 0 is filled; index 1 stays 0. tabCount must be positive, since the integer
     * division throws on zero. Example with fixed_min_width at 168px: 1000px over 4 tabs gives
     * 250, capped to 168; 400px over 4 gives 100, kept unless forceMinWidth is set and 100 is
     * below fixed_min_width_small_views.
     */
    public static int[] calculateFixedTabWidths(Context context,
                                                int availableWidth, int tabCount, boolean forceMinWidth) {
        int[] tabWidths = new int[2];
        int fixedMinSmallWidth = (int) context.getResources().getDimension(R.dimen
                .fixed_min_width_small_views);
        int fixedMinWidth = (int) context.getResources().getDimension(R.dimen.fixed_min_width);
        int calculatedWidth = availableWidth / tabCount;
        // A forced undersized width is raised to fixed_min_width, not to the smaller
        // fixed_min_width_small_views it was tested against.
        if (calculatedWidth < fixedMinSmallWidth && forceMinWidth) {
            calculatedWidth = (int) context.getResources().getDimension(R.dimen.fixed_min_width);
        } else if (calculatedWidth > fixedMinWidth) {
            calculatedWidth = fixedMinWidth;
        }
        tabWidths[0] = calculatedWidth;
        return tabWidths;
    }

    /**
     * Returns a smaller width in index 0 and a larger one, 1.5 to 1.75 times it, in index 1.
     * Wherever the smaller width is derived from availableWidth, tabCount - 1 small widths plus
     * one large width add up to about availableWidth, since minWidth * (tabCount + k) equals
     * (tabCount - 1) * minWidth + minWidth * (1 + k).
     */
    public static int[] calculateShiftingTabWidths(Context context,
                                                   int availableWidth, int tabCount, boolean forceMinWidth) {
        int[] widths = new int[2];
        int shiftingMinWidth = (int) context.getResources().getDimension(R.dimen
                .shifting_min_width_inactive);
        int shiftingMaxWidth = (int) context.getResources().getDimension(R.dimen
                .shifting_max_width_inactive);

		double threshold4Tabs = shiftingMaxWidth * (tabCount + 0.75);

        int minWidth;
		int maxWidth;

        // Narrowest band: unless forceMinWidth is set the widths shrink to fit; when it is set
        // they stay at the dimension values and together may exceed availableWidth.
        if (availableWidth < shiftingMinWidth * (tabCount + 0.5)) {
			if (forceMinWidth) {
				minWidth = shiftingMinWidth;
				maxWidth = (int) (shiftingMinWidth * 1.5);
			} else {
				minWidth = (int) (availableWidth / (tabCount + 0.5));
				maxWidth = (int) (minWidth * 1.5);
			}

		} else if (availableWidth > threshold4Tabs) {
			// Widest band: both widths stop growing, so their total, shiftingMaxWidth * (tabCount
			// + 0.75), stays below availableWidth.
			maxWidth = (int) (shiftingMaxWidth * 1.75);
			minWidth = shiftingMaxWidth;

		} else {
			double threshold1 = shiftingMinWidth * (tabCount + 0.625);
			double threshold2 = shiftingMinWidth * (tabCount + 0.75);

			minWidth = (int) (availableWidth / (tabCount + 0.5));
			maxWidth = (int) (minWidth * 1.5);

			// The larger width's extra share steps from 0.5 to 0.625 to 0.75 as space grows.
			// Example with a 64px minimum, a 96px maximum and 4 tabs: the bands split at 288 and
			// 456, the thresholds are 296 and 304, so 400px gives minWidth 84 and maxWidth 147 (3
			// * 84 + 147 = 399).
			if (availableWidth > threshold1) {
				minWidth = (int) (availableWidth / (tabCount + 0.625));
				maxWidth = (int) (minWidth * 1.625);

				if (availableWidth > threshold2) {
					minWidth = (int) (availableWidth / (tabCount + 0.75));
					maxWidth = (int) (minWidth * 1.75);
				}
			}
		}

        widths[0] = minWidth;
        widths[1] = maxWidth;

        return widths;
    }

    public static void bindItemToTab(BottomNavigationItem item, BottomNavigationTab tab,
                                     BottomNavigationBar bar) {
        Context context = bar.getContext();
        // An empty or null title hides the label instead of setting empty text.
        if (TextUtils.isEmpty(item.getTitle(context))) {
            tab.setLabelVisibility(View.GONE);
        } else {
            tab.setLabel(item.getTitle(context));
        }
        tab.setIcon(item.getActiveIcon(context));

        int activeColor = item.getActiveColor(context);
        int inActiveColor = item.getInactiveColor(context);
        // Items report -1 when no color is set, and the bar's color is used instead; an item color
        // that resolves to -1, opaque white, takes the same fallback.
        if (activeColor != -1) {
            tab.setActiveColor(activeColor);
        } else {
            tab.setActiveColor(bar.getActiveColor());
        }
        if (inActiveColor != -1) {
            tab.setInactiveColor(inActiveColor);
        } else {
            tab.setInactiveColor(bar.getInActiveColor());
        }
        // The inactive icon is applied only when the item enables it and one resolves; otherwise
        // setInactiveIcon is not called.
        if (item.isIconEnabled()) {
            Drawable inactiveIcon = item.getInactiveIcon(context);
            if (inactiveIcon != null) {
                tab.setInactiveIcon(inactiveIcon);
            }
        }

        tab.setItemBackgroundColor(bar.getBackgroundColor());
        applyBadge(item.getBadge(), tab);
    }


    /**
     * Does nothing for a null badge. The badge is bound and its view made visible before isHidden
     * is checked, so a badge hidden before binding is hidden again, animated, on its new view.
     */
    private static void applyBadge(BottomBadge badge, BottomNavigationTab tab) {
        if (badge != null) {
            Context context = tab.getContext();
            GradientDrawable badgeBackground = createBadgeDrawable(badge, context);
            tab.badgeView.setBackgroundDrawable(badgeBackground);
            tab.setBadgeItem(badge);
            badge.bind(tab.badgeView);
            tab.badgeView.setVisibility(View.VISIBLE);
            tab.badgeView.setTextColor(badge.getTextColor(context));
            tab.badgeView.setText(badge.getText());
            // The cast needs the badge view's parent to give it FrameLayout.LayoutParams; other
            // params throw ClassCastException.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tab.badgeView
                    .getLayoutParams();
            layoutParams.gravity = badge.getGravity();
            tab.badgeView.setLayoutParams(layoutParams);
            if (badge.isHidden()) {
                badge.hideAnimated();
            }
        }
    }

    /**
     * Builds a fresh rounded rectangle on each call, so tabs never share one, filled with the
     * badge background color and outlined with its stroke width and color.
     */
    static GradientDrawable createBadgeDrawable(BottomBadge badge, Context context) {
        GradientDrawable badgeBackground = new GradientDrawable();
        badgeBackground.setShape(GradientDrawable.RECTANGLE);
        badgeBackground.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen
                .badge_corner_radius));
        badgeBackground.setColor(badge.getBackgroundColor(context));
        badgeBackground.setStroke(badge.getStrokeWidth(), badge.getStrokeColor(context));
        return badgeBackground;
    }

    /**
     * Paints color onto tabView, shows it and animates it in around the horizontal center of
     * targetView; when the animation ends or is cancelled, backgroundView takes the color and
     * tabView is hidden, leaving the new color in place for the next call.
     */
    public static void animateReveal(View targetView, View backgroundView, final View tabView,
                                     final int color, int duration) {
        // cx is half the measured width added to targetView's x within its parent, cy half its
        // measured height; the reveal reads both as tabView-local coordinates.
        int cx = (int) (targetView.getX() + targetView.getMeasuredWidth() / 2);
        int cy = targetView.getMeasuredHeight() / 2;

        int finalRadius;
        Animator animator;
        // A radius equal to backgroundView's width reaches both horizontal ends from any center
        // inside that width.
        finalRadius = backgroundView.getWidth();
        backgroundView.clearAnimation();
        tabView.clearAnimation();
        // Circular reveal needs API 21; older versions fade tabView in from fully transparent
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animator =
                    ViewAnimationUtils.createCircularReveal(tabView, cx, cy, 0, finalRadius);
        } else {
            tabView.setAlpha(0f);
            animator = ObjectAnimator.ofFloat(tabView, "alpha", 0f, 1f);
        }

        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                reset();
            }

            @Override public void onAnimationCancel(Animator animation) {
                reset();
            }

            private void reset() {
                backgroundView.setBackgroundColor(color);
                tabView.setVisibility(View.GONE);
            }
        });
        tabView.setBackgroundColor(color);
        tabView.setVisibility(View.VISIBLE);
        animator.start();
    }

}
