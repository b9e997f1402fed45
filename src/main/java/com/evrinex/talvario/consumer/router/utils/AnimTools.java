/*
 * Static helpers that move views with property animators: a bounce drop from above, a short run
 * that ends by hiding the view, and a relative horizontal shift.
 */
package com.evrinex.talvario.consumer.router.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.BounceInterpolator;

public class AnimTools {
    public static void driftInYAnim(View view, float value, long time) {
        // Starts value pixels above the rest position and settles at 0 with a bounce; value 200
        // starts at translationY -200.
        ObjectAnimator moveIn = ObjectAnimator.ofFloat(view, "translationY", -value, 0f);
        moveIn.setDuration(time);
        moveIn.setInterpolator(new BounceInterpolator());
        moveIn.start();
    }

    public static void driftOutYAnim(final View view) {
        // Holds translationY at 0 for 100 ms, serving only as a timer for the hide below.
        ObjectAnimator moveIn = ObjectAnimator.ofFloat(view, "translationY", 0f, 0f);
        moveIn.setDuration(100);
        moveIn.start();
        // Adding the listener after start still works because the end callback comes on a later
        // frame; the view goes GONE when the run ends.
        moveIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
            }
        });
    }

    public static void displacementXAnim(View view, float value, long time) {
        ViewPropertyAnimator animator=view.animate();
        animator.setDuration(time);
        // Relative to the current offset, so repeated calls add up: two calls with 50 shift the
        // view 100 pixels.
        animator.translationXBy(value);
        animator.start();
    }


}
