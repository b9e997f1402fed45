/*
 * Binds the fragment's list view and empty view from the given root view and clears both on
 * unbind.
 */
package com.evrinex.talvario.consumer.material.productlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.base.EmptyView;

public class LiWuMarketFragment_ViewBinding implements Unbinder {
  private LiWuMarketFragment target;

  /**
   * Only the source-view constructor exists here, as a fragment has no window of its own to take a
   * decor view from.
   */
  @UiThread
  public LiWuMarketFragment_ViewBinding(LiWuMarketFragment target, View source) {
    this.target = target;

    target.mMetalsListView = Utils.findRequiredViewAsType(source, R.id.rcy_metals_list, "field 'mMetalsListView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_metals, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiWuMarketFragment target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMetalsListView = null;
    target.mEmptyView = null;
  }
}
