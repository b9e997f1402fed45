/*
 * Binds PrototypeFragment's list and empty view from its inflated layout in the constructor and
 * clears both in unbind, with no click wiring.
 */
package com.evrinex.talvario.consumer.codecorationbase.newpackage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.base.EmptyView;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;

public class PrototypeFragment_ViewBinding implements Unbinder {
  private PrototypeFragment target;

  @UiThread
  public PrototypeFragment_ViewBinding(PrototypeFragment target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong type, makes these lookups throw during binding.
    target.mSwipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipeRecyclerView, "field 'mSwipeRecyclerView'", SwipeRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_prototype_layout, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrototypeFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the null check in the fragment's hideLoading is what keeps later calls from
    // failing.
    target.mSwipeRecyclerView = null;
    target.mEmptyView = null;
  }
}
