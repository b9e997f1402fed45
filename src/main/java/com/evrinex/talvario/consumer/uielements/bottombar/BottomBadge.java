/*
 * Holds the look of a count label on a bottom navigation tab and drives its visibility. A helper
 * binds it to a TextView, styles that view from the getters, then calls show or hide; until a view
 * is bound, show and hide only record the hidden flag. Colors resolve from a resource id first,
 * then a hex string, then a raw int. Animated show and hide share the one animator ViewCompat
 * keeps per view, so each call cancels whatever the other left running.
 */
package com.evrinex.talvario.consumer.uielements.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class BottomBadge {

    /**
     * Weak so a badge kept by an item does not keep a detached tab view alive; once the view is
     * collected, isViewAttached is false and show and hide only set hidden.
     */
    private WeakReference<TextView> textViewRef;
    private int backgroundColor;
    private int backgroundColorRes;
    private String backgroundColorHex;
    private int textColor;
    private int textColorRes;
    private String textColorHex;
    private int strokeColor;
    private int strokeColorRes;
    private int strokeWidth;
    private String strokeColorHex;
    private int gravity;
    private CharSequence text;
    private boolean autoShow;
    private int animationDuration;
    private boolean hidden;

    protected BottomBadge bind(TextView textView) {
        this.textViewRef = new WeakReference<>(textView);

        return this;
    }

    /**
     * A nonzero resource id wins over the hex string, which wins over the raw int: with
     * backgroundColorRes set and backgroundColorHex "#FF0000", the hex is ignored. A hex that
     * Color.parseColor cannot read throws IllegalArgumentException.
     */
    protected int getBackgroundColor(Context context) {
        if (backgroundColorRes != 0) {
            return ContextCompat.getColor(context, backgroundColorRes);
        } else if (!TextUtils.isEmpty(backgroundColorHex)) {
            return Color.parseColor(backgroundColorHex);
        } else {
            return backgroundColor;
        }
    }

    protected int getTextColor(Context context) {
        if (textColorRes != 0) {
            return ContextCompat.getColor(context, textColorRes);
        } else if (!TextUtils.isEmpty(textColorHex)) {
            return Color.parseColor(textColorHex);
        } else {
            return textColor;
        }
    }


    protected CharSequence getText() {
        return text;
    }

    protected int getStrokeColor(Context context) {
        if (strokeColorRes != 0) {
            return ContextCompat.getColor(context, strokeColorRes);
        } else if (!TextUtils.isEmpty(strokeColorHex)) {
            return Color.parseColor(strokeColorHex);
        } else {
            return strokeColor;
        }
    }

    protected int getStrokeWidth() {
        return strokeWidth;
    }

    protected int getGravity() {
        return gravity;
    }


    private boolean isViewAttached() {
        return textViewRef != null && textViewRef.get() != null;
    }

    /**
     * With autoShow set, the badge is visible only while its tab is selected; without it these
     * calls do nothing.
     */
    void onTabUnselected() {
        if (autoShow) {
            hide(true);
        }
    }

    void onTabSelected() {
        if (autoShow) {
            show(true);
        }
    }


    public BottomBadge show(boolean animate) {
        // Set before the attach check so a later bind can restore the requested state even when no
        // view is attached now.
        hidden = false;
        if (isViewAttached()) {
            final TextView textView = textViewRef.get();
            if (animate) {
                // Starting from zero scale while already VISIBLE makes the badge grow from nothing
                // instead of appearing at full size.
                textView.setScaleX(0);
                textView.setScaleY(0);
                textView.setVisibility(View.VISIBLE);

                final ViewPropertyAnimatorCompat animator =
                        ViewCompat.animate(textView);
                // ViewCompat.animate reuses one animator per view. Clearing the listener stops a
                // hide listener left on it from making the view GONE on this cancel or when this
                // grow ends.
                animator.setListener(null);
                animator.cancel();
                animator.setDuration(animationDuration);
                animator.scaleX(1).scaleY(1);
                animator.start();
            } else {
                // Also drops any hide listener and stops a running animation, so nothing shrinks
                // or hides the badge after it is shown at full scale.
                ViewCompat.animate(textView).setListener(null).cancel();
                textView.setScaleX(1);
                textView.setScaleY(1);
                textView.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    public BottomBadge hideAnimated() {
        return hide(true);
    }

    public BottomBadge hide(boolean animate) {
        hidden = true;
        if (isViewAttached()) {
            final TextView textView = textViewRef.get();
            if (animate) {
                final ViewPropertyAnimatorCompat animator = ViewCompat.animate(textView);
                // Cancelling before the new listener is attached means stopping a running grow
                // fires no listener; this shrink then leaves the view GONE whether it ends or is
                // cancelled later.
                animator.cancel();
                animator.setDuration(animationDuration);
                animator.scaleX(0).scaleY(0);
                animator.setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                        view.setVisibility(View.GONE);
                    }
                });
                animator.start();
            } else {
                // Scale is left as is; show resets it to 1 before making the view visible.
                textView.setVisibility(View.GONE);
            }
        }
        return this;
    }

    public boolean isHidden() {
        return hidden;
    }
}
