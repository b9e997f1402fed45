/*
 * Binds BidHallFragment's recycler view from its layout and releases it on unbind, which may run
 * once only.
 */
package com.evrinex.talvario.consumer.newhome.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;

public class BidHallFragment_ViewBinding implements Unbinder {
  private BidHallFragment target;

  @UiThread
  public BidHallFragment_ViewBinding(BidHallFragment target, View source) {
    this.target = target;

    // Throws if bid_swipe_recyclerview is missing or not a SwipeRecyclerView, quoting the field
    // name in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.bid_swipe_recyclerview, "field 'mRecyclerView'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BidHallFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
