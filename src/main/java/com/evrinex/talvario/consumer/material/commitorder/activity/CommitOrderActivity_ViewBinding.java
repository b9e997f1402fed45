/*
 * Fills nine view fields of CommitOrderActivity from a root view and sets them back to null on
 * unbind. No click listeners are attached here, so binding is only field assignment and clearing.
 * Each lookup is required, meaning a missing id or a view of the wrong type throws during
 * construction rather than leaving a null field. `unbind` may run once; a second call throws.
 */
package com.evrinex.talvario.consumer.material.commitorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.view.EmptyLayout;

public class CommitOrderActivity_ViewBinding implements Unbinder {
  private CommitOrderActivity target;

  @UiThread
  public CommitOrderActivity_ViewBinding(CommitOrderActivity target) {
    // Uses the window's decor view as the root, so `setContentView` must have happened before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommitOrderActivity_ViewBinding(CommitOrderActivity target, View source) {
    this.target = target;

    // These assignments write the activity's fields directly, so those fields cannot be private.
    target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'mTVTitle'", TextView.class);
    target.commodityList = Utils.findRequiredViewAsType(source, R.id.commodity_list, "field 'commodityList'", ExpandableListView.class);
    target.btCommitOrder = Utils.findRequiredViewAsType(source, R.id.bt_commit_order, "field 'btCommitOrder'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    target.llTotalMoney = Utils.findRequiredViewAsType(source, R.id.ll_total_money, "field 'llTotalMoney'", LinearLayout.class);
    target.tvCommoitNum = Utils.findRequiredViewAsType(source, R.id.tv_commoit_num, "field 'tvCommoitNum'", TextView.class);
    target.commoitOrderLayout = Utils.findRequiredViewAsType(source, R.id.commoit_order_layout, "field 'commoitOrderLayout'", LinearLayout.class);
    // The element with this id must be an EmptyLayout or a subclass; any other view type makes the
    // cast check throw.
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.commoit_empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    target.mTVTotalName = Utils.findRequiredViewAsType(source, R.id.tv_total_name, "field 'mTVTotalName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommitOrderActivity target = this.target;
    // Guards against a second `unbind` after the target has been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that still reads any of these fields gets null, so unbind only
    // once the views are no longer used.
    target.mTVTitle = null;
    target.commodityList = null;
    target.btCommitOrder = null;
    target.tvTotalAmount = null;
    target.llTotalMoney = null;
    target.tvCommoitNum = null;
    target.commoitOrderLayout = null;
    target.mEmptyLayout = null;
    target.mTVTotalName = null;
  }
}
