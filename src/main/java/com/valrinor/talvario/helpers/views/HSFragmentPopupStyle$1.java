package com.valrinor.talvario.helpers.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returning true keeps touches from reaching views behind it.
 */
class HSFragmentPopupStyle$1 implements View.OnTouchListener {

  final HSFragmentPopupStyle this$0;

  HSFragmentPopupStyle$1(HSFragmentPopupStyle style) {
    this$0 = style;
  }

  // Consume every touch event
  @Override
  public boolean onTouch(final View v, final MotionEvent event) {
    return true;
  }

}
