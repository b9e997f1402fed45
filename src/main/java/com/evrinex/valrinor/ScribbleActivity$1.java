package com.evrinex.valrinor;

import ColorerOpenCV.PaintSession;

class ScribbleActivity$1 extends Thread
{
  final ScribbleActivity this$0;

  ScribbleActivity$1(ScribbleActivity activity)
  {
    this.this$0 = activity;
  }

  /**
   * Runs off the UI thread. The session is set up before onSessionReady, and the state is restored
   * after it.
   */
  @Override
  public void run()
  {
    PaintSession.init(this.this$0.image);
    PaintSession.setImageForAutoFill(this.this$0.image);
    this.this$0.onSessionReady();
    this.this$0.restoreSessionState(this.this$0.sessionState);
  }
}
