package com.valrinor.talvario.helpers.ui;

import android.view.animation.Animation;

/**
 * An Animation.AnimationListener whose callbacks do nothing, for listeners that need only some.
 */
public class AnimationListenerAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
