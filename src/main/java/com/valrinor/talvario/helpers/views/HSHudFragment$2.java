package com.valrinor.talvario.helpers.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returning true keeps touches from reaching views behind it.
 */
class HSHudFragment$2 implements View.OnTouchListener {

  final HSHudFragment this$0;

  HSHudFragment$2(HSHudFragment fragment) {
    this$0 = fragment;
  }

  // Consume every touch event
  @Override
  public boolean onTouch(final View v, final MotionEvent event) {
    return true;
  }

}
