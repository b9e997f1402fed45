package com.evrinex.valrinor;

import com.evrinex.valrinor.listeners.SignalListener;

class ScribbleActivity$12
  implements SignalListener
{
  final ScribbleActivity this$0;

  ScribbleActivity$12(ScribbleActivity activity)
  {
    this.this$0 = activity;
  }

  @Override
  public void onSignal()
  {
    // ready is set first so that onReady already sees it as true.
    this.this$0.ready = true;
    this.this$0.onReady();
  }
}
