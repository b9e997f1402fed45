/*
 * Pops the activity's back stack to the entry named after HSEmptyRoomDetailFragment on every touch
 * event, not only a tap, and consumes the event by returning true.
 */
package com.valrinor.talvario.emptyroom.view;

import android.view.MotionEvent;
import android.view.View;

import com.valrinor.talvario.helpers.ui.ActivityUtils;

class BackTouchListener implements View.OnTouchListener {

    final HSEmptyRoomDetailFragment fragment;

    BackTouchListener(HSEmptyRoomDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ActivityUtils.popBackStack(fragment.getActivity(),
                HSEmptyRoomDetailFragment.class.getName());
        return true;
    }
}
