/*
 * Fills the activity's title TextView from the tv_common_title view and nulls it again on unbind.
 * The one-argument constructor searches the whole window decor view, so it must run after the
 * content view is set. Unbind works once and then throws.
 */
package com.talvario.malllib.coupons.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;

public class CouponsActivity_ViewBinding implements Unbinder {
  private CouponsActivity target;

  @UiThread
  public CouponsActivity_ViewBinding(CouponsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponsActivity_ViewBinding(CouponsActivity target, View source) {
    this.target = target;

    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonTitle = null;
  }
}
