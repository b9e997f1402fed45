/*
 * Looks up four views of a StoreMapActivity by id and stores them in its fields; unbind nulls
 * those fields again. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches any given view.
 */
package com.talvario.malllib.goodsinfo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.uielements.scrolllayout.ScrollLayout;
import com.evrinex.talvario.shared.components.common.uielements.scrolllayout.content.ContentListView;

/**
 * Binds the @BindView fields of one StoreMapActivity. unbind() clears them, and it may run only
 * once per instance.
 */
public class StoreMapActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run, which is how a second call is detected.
   */
  private StoreMapActivity target;

  @UiThread
  public StoreMapActivity_ViewBinding(StoreMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreMapActivity_ViewBinding(StoreMapActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class. The toolbar's id is
    // taken from the malllib R class, and the other three ids from a different R class.
    target.mContentListView = Utils.findRequiredViewAsType(source, R.id.tv_project_amount, "field 'mContentListView'", ContentListView.class);
    target.storeMapView = Utils.findRequiredViewAsType(source, R.id.ll_built_up_area, "field 'storeMapView'", MapView.class);
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mScrollLayout'", ScrollLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.talvario.malllib.R.id.app_bar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above instead of nulling
    // the fields twice.
    this.target = null;

    target.mContentListView = null;
    target.storeMapView = null;
    target.mScrollLayout = null;
    target.toolbar = null;
  }
}
