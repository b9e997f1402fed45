package com.evrinex.valrinor;

import android.view.MotionEvent;
import android.view.View;

class AnalyzeActivity$1
  implements View.OnTouchListener
{
  final AnalyzeActivity this$0;

  AnalyzeActivity$1(AnalyzeActivity activity)
  {
    this.this$0 = activity;
  }

  /**
   * Returns true only for down events so this view receives the rest of the gesture; every other
   * action returns false.
   */
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    boolean handled = false;
    // consume only ACTION_DOWN (0) and ACTION_POINTER_DOWN (5)
    if ((event.getAction() != 0) && (event.getAction() != 5))
    {
      if ((event.getAction() != 1) && (event.getAction() == 6))
      {
      }
    }
    else
      handled = true;
    return handled;
  }
}
