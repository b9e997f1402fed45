/*
 * Follows the Butter Knife Unbinder pattern. The constructor looks up the drawer and the filter
 * container in the given view and writes them into PrototypeActivity's fields, and unbind clears
 * them again. The one-argument constructor uses the window's decor view as the source.
 */
package com.evrinex.talvario.consumer.consumer.decoration.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;

/**
 * Binds PrototypeActivity's drawer and filter panel from its content view.
 */
public class PrototypeActivity_ViewBinding implements Unbinder {
  private PrototypeActivity target;

  @UiThread
  public PrototypeActivity_ViewBinding(PrototypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrototypeActivity_ViewBinding(PrototypeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // mismatch fails at binding time rather than later.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mFilterLayout = Utils.findRequiredViewAsType(source, R.id.frame_prototype_filter, "field 'mFilterLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrototypeActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mFilterLayout = null;
  }
}
