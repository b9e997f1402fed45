/*
 * Binds SixProductsFragment's toolbar from its inflated view and clears it on unbind.
 */
package com.evrinex.talvario.consumer.newhome.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;

public class SixProductsFragment_ViewBinding implements Unbinder {
  private SixProductsFragment target;

  @UiThread
  public SixProductsFragment_ViewBinding(SixProductsFragment target, View source) {
    this.target = target;

    // Throws if the toolbar id is missing or is not a Toolbar; the quoted field name appears in
    // the error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SixProductsFragment target = this.target;
    // A second unbind throws, because target is null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
