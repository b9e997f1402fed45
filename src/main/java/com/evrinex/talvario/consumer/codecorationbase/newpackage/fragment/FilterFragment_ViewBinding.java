/*
 * Connects FilterFragment to its inflated view. The constructor fills mRecyclerView and wires the
 * close, reset and confirm views to doCloseDrawers, doResetFilter and doConfirmFilter through
 * debouncing click listeners, and unbind undoes all of it. The three view fields keep the clicked
 * views so that unbind can remove their listeners.
 */
package com.evrinex.talvario.consumer.codecorationbase.newpackage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;

public class FilterFragment_ViewBinding implements Unbinder {
  private FilterFragment target;

  private View view2131756319;

  private View view2131756321;

  private View view2131756322;

  @UiThread
  public FilterFragment_ViewBinding(final FilterFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if an id is missing from the layout, so every bound id must
    // exist in fragment_filter.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_filter, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_filter_close, "method 'doCloseDrawers'");
    view2131756319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCloseDrawers();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_filter_reset, "method 'doResetFilter'");
    view2131756321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doResetFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_filter_confirm, "method 'doConfirmFilter'");
    view2131756322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doConfirmFilter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterFragment target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's reference and the listeners releases both the views and the
    // fragment.
    target.mRecyclerView = null;

    view2131756319.setOnClickListener(null);
    view2131756319 = null;
    view2131756321.setOnClickListener(null);
    view2131756321 = null;
    view2131756322.setOnClickListener(null);
    view2131756322 = null;
  }
}
