package com.evrinex.valrinor;

import android.graphics.Point;

import com.evrinex.valrinor.util.AppUtils;
import com.evrinex.valrinor.util.ImageLoader2;
import com.valrinor.talvario.helpers.ui.ActivityUtils;

class HomeActivity$2
  implements Runnable
{
  final HomeActivity this$0;

  HomeActivity$2(HomeActivity activity)
  {
    this.this$0 = activity;
  }

  @Override
  public void run()
  {
    ImageLoader2 loader = new ImageLoader2(this.this$0, null, false);
    loader.mode = 1;
    // Mode, listener and animation must be set before load() so they apply to this request.
    loader.listener = new HomeActivity$2$1(this);
    loader.animate = true;
    loader.animationResId = R.anim.half_fadein;
    Point screenSize = ActivityUtils.getDisplaySize(this.this$0);
    // Loads the next rotating background into backgroundImage at full screen width and height.
    loader.load(AppUtils.nextRotatingText(), this.this$0.backgroundImage, screenSize.x, screenSize.y, true);
  }
}
