/*
 * Takes the swipe recycler view and the empty view from a PrototypeFragment's layout and assigns
 * them to its listView and emptyView fields. unbind clears both fields and may run only once; a
 * repeated call throws because the target is already gone.
 */
package com.evrinex.talvario.consumer.consumer.decoration.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;

public class PrototypeFragment_ViewBinding implements Unbinder {
  private PrototypeFragment target;

  @UiThread
  public PrototypeFragment_ViewBinding(PrototypeFragment target, View source) {
    this.target = target;

    // If either id is missing or the view has the wrong class, the lookup raises an error instead
    // of leaving the field null.
    target.listView = Utils.findRequiredViewAsType(source, R.id.swipeRecyclerView, "field 'mSwipeRecyclerView'", SwipeRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_prototype_layout, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrototypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any second unbind call fail the check above.
    this.target = null;

    target.listView = null;
    target.emptyView = null;
  }
}
