/*
 * Connects MyFundListFragment to its layout by finding the recycler view by id and storing it in
 * the fragment. unbind clears that field once.
 */
package com.evrinex.talvario.consumer.material.fund.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;

public class MyFundListFragment_ViewBinding implements Unbinder {
  private MyFundListFragment target;

  @UiThread
  public MyFundListFragment_ViewBinding(MyFundListFragment target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view is not a SwipeRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.myfund_list, "field 'mRecyclerView'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFundListFragment target = this.target;
    // A repeated unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
