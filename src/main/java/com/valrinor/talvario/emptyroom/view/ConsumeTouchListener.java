/*
 * Consumes every touch event by returning true, so touches on the view it is set on are not passed
 * on to other handlers.
 */
package com.valrinor.talvario.emptyroom.view;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {

    final HSEmptyRoomDetailFragment fragment;

    ConsumeTouchListener(HSEmptyRoomDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
