/*
 * Connects a CouponsListDialog to its inflated layout: the constructor gives the dialog its coupon
 * ListView and sends close-icon clicks to toCloseCouponsList. unbind reverses both steps and may
 * run only once.
 */
package com.talvario.malllib.goodsinfo.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvario.malllib.R;

public class CouponsListDialog_ViewBinding implements Unbinder {
  private CouponsListDialog target;

  /**
   * Kept only so unbind can remove the close-icon listener, because that icon has no field on the
   * dialog.
   */
  private View view2131559880;

  @UiThread
  public CouponsListDialog_ViewBinding(final CouponsListDialog target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_coupons_bottom, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_coupons_close, "method 'toCloseCouponsList'");
    view2131559880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCloseCouponsList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponsListDialog target = this.target;
    // A second unbind finds target already null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    view2131559880.setOnClickListener(null);
    view2131559880 = null;
  }
}
