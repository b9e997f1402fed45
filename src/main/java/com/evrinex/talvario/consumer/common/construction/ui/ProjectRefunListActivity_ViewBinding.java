/*
 * Butter Knife binder for ProjectRefunListActivity. The constructor finds five views under the
 * source view and assigns them to the activity's fields, and unbind sets the same five fields back
 * to null. It installs no listeners, so apart from the views nothing remains to detach.
 */
package com.evrinex.talvario.consumer.common.construction.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;

/**
 * Connects ProjectRefunListActivity's fields to the views of its layout (the back click is set by
 * the activity itself), and clears them again.
 */
public class ProjectRefunListActivity_ViewBinding implements Unbinder {
  private ProjectRefunListActivity target;

  @UiThread
  public ProjectRefunListActivity_ViewBinding(ProjectRefunListActivity target) {
    // Binds against the whole activity window, through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectRefunListActivity_ViewBinding(ProjectRefunListActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type throws, and the quoted
    // field name appears in the message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_location_city = Utils.findRequiredViewAsType(source, R.id.tv_location_city, "field 'tv_location_city'", TextView.class);
    target.fl_shopping = Utils.findRequiredViewAsType(source, R.id.fl_shopping, "field 'fl_shopping'", FrameLayout.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    // The field name differs from the id name; the message uses the field name.
    target.mSwipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.srv_construction_project, "field 'mSwipeRecyclerView'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectRefunListActivity target = this.target;
    // Calling unbind again after it has cleared target throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity must not use these fields after unbind, because they are null from here on.
    target.tv_title = null;
    target.tv_location_city = null;
    target.fl_shopping = null;
    target.ll_back = null;
    target.mSwipeRecyclerView = null;
  }
}
