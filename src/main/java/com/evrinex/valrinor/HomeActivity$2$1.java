package com.evrinex.valrinor;

import com.evrinex.valrinor.listeners.ResultListener;
import com.evrinex.valrinor.util.ImageLoader2;

class HomeActivity$2$1
  implements ResultListener
{
  final HomeActivity$2 this$1;

  HomeActivity$2$1(HomeActivity$2 runnable)
  {
    this.this$1 = runnable;
  }

  /**
   * Both the loader and the result string are ignored; any result triggers onBackgroundLoaded.
   */
  @Override
  public void onResult(ImageLoader2 loader, String result)
  {
    this.this$1.this$0.onBackgroundLoaded();
  }
}
