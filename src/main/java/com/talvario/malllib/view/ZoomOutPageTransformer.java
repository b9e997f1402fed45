/*
 * ViewPager page transformer that scales pages and shifts those within one page of center slightly
 * toward it.
 */
package com.talvario.malllib.view;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 1f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1.0F) {
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        } else if (position <= 1.0F) {
            // With both scale limits at 1 the factor is always 1, so such pages shift by 2 px: -2
            // right of center, +2 left, none at 0.
            float scaleFactor = MIN_SCALE + (1.0F - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
            view.setScaleX(scaleFactor);
            //设置偏移更改位置
            if (position > 0) {
                view.setTranslationX(-scaleFactor * 2);
            } else if (position < 0) {
                view.setTranslationX(scaleFactor * 2);
            }
            view.setScaleY(scaleFactor);

        } else { // (1,+Infinity]
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        }
    }
}
