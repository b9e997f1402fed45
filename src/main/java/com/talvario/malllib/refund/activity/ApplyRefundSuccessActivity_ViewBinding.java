/*
 * Butter Knife binding for ApplyRefundSuccessActivity. The constructor looks up four views by id
 * and stores them in the activity's fields, and unbind clears them again. Each lookup is required,
 * so a missing id or a wrong view type fails at bind time, and the error message names the field.
 */
package com.talvario.malllib.refund.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvario.malllib.R;

public class ApplyRefundSuccessActivity_ViewBinding implements Unbinder {
  private ApplyRefundSuccessActivity target;

  @UiThread
  public ApplyRefundSuccessActivity_ViewBinding(ApplyRefundSuccessActivity target) {
    // Searches the window's decor view, so it must run after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyRefundSuccessActivity_ViewBinding(ApplyRefundSuccessActivity target, View source) {
    this.target = target;

    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btRefundOrderDetails = Utils.findRequiredViewAsType(source, R.id.bt_refund_order_details, "field 'btRefundOrderDetails'", TextView.class);
    target.btBackMall = Utils.findRequiredViewAsType(source, R.id.bt_back_mall, "field 'btBackMall'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyRefundSuccessActivity target = this.target;
    // Calling unbind a second time throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonTitle = null;
    target.toolbar = null;
    target.btRefundOrderDetails = null;
    target.btBackMall = null;
  }
}
