/*
 * Connects a FilterFragment to its inflated view: the constructor stores the filter RecyclerView
 * in the fragment's tagList field and attaches debounced click listeners to the close, reset and
 * confirm views, each calling the fragment's matching method. The three clicked views are kept in
 * fields so unbind can later detach their listeners, and unbind may run only once.
 */
package com.evrinex.talvario.consumer.consumer.decoration.fragment;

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

  private View view2131756026;

  private View view2131756028;

  private View view2131756029;

  @UiThread
  public FilterFragment_ViewBinding(final FilterFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the error butterknife raises when this id is missing
    // from the source view.
    target.tagList = Utils.findRequiredViewAsType(source, R.id.rcy_filter, "field 'tagList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_filter_close, "method 'closeDrawer'");
    view2131756026 = view;
    // A debounced listener ignores a second tap that arrives before the first click has been
    // handled, so closeDrawer is not called twice by a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDrawer();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_filter_reset, "method 'resetFilters'");
    view2131756028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetFilters();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_filter_confirm, "method 'confirmFilters'");
    view2131756029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmFilters();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterFragment target = this.target;
    // The first unbind nulls target, so a second call fails here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagList = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners that capture the fragment.
    view2131756026.setOnClickListener(null);
    view2131756026 = null;
    view2131756028.setOnClickListener(null);
    view2131756028 = null;
    view2131756029.setOnClickListener(null);
    view2131756029 = null;
  }
}
