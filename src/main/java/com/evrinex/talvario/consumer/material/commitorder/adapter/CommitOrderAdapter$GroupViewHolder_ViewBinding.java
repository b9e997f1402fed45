/*
 * Binds and later clears the single brand-name TextView of a CommitOrderAdapter.GroupViewHolder.
 * unbind works at most once.
 */
package com.evrinex.talvario.consumer.material.commitorder.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;

public class CommitOrderAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private CommitOrderAdapter.GroupViewHolder target;

  @UiThread
  public CommitOrderAdapter$GroupViewHolder_ViewBinding(CommitOrderAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    // A missing tv_commit_brand id, or a view that is not a TextView, fails construction with an
    // exception naming this field.
    target.tvCommitBrand = Utils.findRequiredViewAsType(source, R.id.tv_commit_brand, "field 'tvCommitBrand'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommitOrderAdapter.GroupViewHolder target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommitBrand = null;
  }
}
