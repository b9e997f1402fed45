package com.valrinor.talvario.helpers.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.util.geometry.GeometryUtils;
import com.valrinor.talvario.helpers.common.NumberFormatter;
import com.valrinor.talvario.helpers.ui.ActivityUtils;

import java.util.Locale;

public class ViewUtils {

    /**
     * Sets a string resource to a TextView, followed by the formatted value in parentheses
     * when the value is not negative.
     * 
     * @param view TextView instance that will receive the text.
     * @param resourceId String resource id of the label.
     * @param duration Value shown after the label, skipped when negative.
     */
    public static void setDurationText(TextView view, int resourceId, long duration) {
        String timeString = view.getResources().getString(resourceId);
        // A negative duration shows the label alone, with no count.
        if (duration >= 0) {
            timeString = String.format(Locale.getDefault(), "%s (%s)", timeString,
                    NumberFormatter.formatCount(duration));
        }
        view.setText(timeString);
    }

    /**
     * Computes the size of a grid item from the screen width.
     * 
     * @param view The view related.
     * @param columnCount Number of columns in the grid.
     * @param ratio Fraction resource id applied to the computed size, zero for none.
     * @return Computed item size, or 0 if no activity is found for the view.
     */
    public static int computeGridItemSize(View view, int columnCount, int ratio) {
        Activity activity;
        if ((activity = ActivityUtils.getActivityFromView(view)) == null) {
            return 0;
        }
        Point displaySize = ActivityUtils.getDisplaySize(activity);
        final int margin =
                view.getResources().getDimensionPixelSize(R.dimen.general_margin_grid_item);
        // The screen width minus the grid margin on both sides.
        final int width = displaySize.x - margin - margin;

        int size = 0;
        if (columnCount > 1) {
            // Each gap counts the spacing twice. For example, width 1000, spacing 10 and 3 columns
            // give (1000 - 10 * 2 * 2) / 3 = 320.
            size = (width
                    - view.getResources().getDimensionPixelSize(R.dimen.profile_page_designs_grid_horizontal_spacing) * 2
                    * (columnCount - 1)) / columnCount;
            if (ratio > 0) {
                // Scales size by the fraction resource, with 1 as the parent base.
                size = (int) view.getResources().getFraction(ratio, size, 1);
            }
        } else {
            if (ratio > 0) {
                size = (int) view.getResources().getFraction(ratio, width, 1);
            } else {
                // Without a ratio a single column uses 9 / 16 of the width.
                size = Math.round(width * 9f / 16);
            }
        }

        return size;
    }

    /**
     * Raises the target while the app bar is offset and flattens it at offset 0.
     */
    public static void bindElevationToAppBar(AppBarLayout appBarLayout, final View target) {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                ViewUtils.updateElevation(target, verticalOffset);
            }
        });
    }

    public static void bindElevationToScroll(RecyclerView recyclerView, final View target) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The offset is 0 only when the list is scrolled to its top.
                ViewUtils.updateElevation(target, recyclerView.computeVerticalScrollOffset());
            }
        });
    }

    /**
     * Elevation is written only when it crosses between zero and non-zero, so repeated scroll
     * events do not reset it. bringToFront keeps the raised view drawn above its siblings.
     */
    private static void updateElevation(View target, int offset) {
        if (offset != 0) {
            if (!(ViewCompat.getElevation(target) > 0)) {
                ViewCompat.setElevation(target,
                        target.getResources().getDimension(R.dimen.general_elevation_app_bar));
                target.bringToFront();
            }
        } else if (ViewCompat.getElevation(target) > 0) {
            ViewCompat.setElevation(target, 0);
        }
    }

    /**
     * Runs the click listener only if the finger stays within the slop between down and up. Every
     * event is consumed, so the view's own click handling never runs.
     */
    public static class TapClickListener implements View.OnTouchListener {

        private View.OnClickListener clickListener = null;
        private float downX, downY;
        private boolean moved = false;
        /**
         * This default is replaced on every ACTION_DOWN by the touch_move_threshold dimension.
         */
        private float touchSlop = 8.0f;

        public TapClickListener(View.OnClickListener listener) {
            this.clickListener = listener;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    touchSlop = v.getResources().getDimension(R.dimen.touch_move_threshold);
                    moved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Once the slop is exceeded, the gesture stays moved until the next down.
                    if (!moved && GeometryUtils.exceedsDistance(downX, downY, event.getX(), event.getY(), touchSlop)) {
                        moved = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!moved && clickListener != null) {
                        clickListener.onClick(v);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}
