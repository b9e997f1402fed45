/*
 * Looks up each view that ApplyRefundActivity's form uses, by ID under a root view, assigns it to
 * the matching field, and clears those fields again on unbind. The two-argument constructor does
 * all lookups at once, so the layout must already be inflated under that root when it runs. The
 * one-argument form only supplies the root. The stored target is the state shared between
 * construction and unbind, which may run once per binding.
 */
package com.talvario.malllib.refund.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvario.malllib.R;
import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.uielements.NoScrollListView;

public class ApplyRefundActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as already cleared.
   */
  private ApplyRefundActivity target;

  @UiThread
  public ApplyRefundActivity_ViewBinding(ApplyRefundActivity target) {
    // Uses the window's decor view as the root to search for views.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in order, so a missing or mistyped view throws and leaves the fields before it
   * assigned and the rest null.
   */
  @UiThread
  public ApplyRefundActivity_ViewBinding(ApplyRefundActivity target, View source) {
    // Stored so unbind clears the fields of this same activity instance.
    this.target = target;

    // findRequiredViewAsType throws if a view ID is missing from the layout or has another type.
    // The quoted field name is used in that message.
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
    // The activity takes its window token for hiding the soft keyboard on scroll-view touches.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.apply_refund_rootview, "field 'mRootView'", LinearLayout.class);
    // Its adapter is set only later, once data arrives in showData.
    target.refundListview = Utils.findRequiredViewAsType(source, R.id.refund_listview, "field 'refundListview'", NoScrollListView.class);
    target.txtApplyRefundText = Utils.findRequiredViewAsType(source, R.id.txt_apply_refund_text, "field 'txtApplyRefundText'", TextView.class);
    target.tvRefundAmount = Utils.findRequiredViewAsType(source, R.id.tv_refund_amount, "field 'tvRefundAmount'", TextView.class);
    target.tvRefundAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_refund_amount_title, "field 'tvRefundAmountTitle'", TextView.class);
    target.checkRefundSelectall = Utils.findRequiredViewAsType(source, R.id.check_refund_selectall, "field 'checkRefundSelectall'", CheckBox.class);
    target.etRefundText = Utils.findRequiredViewAsType(source, R.id.et_refund_text, "field 'etRefundText'", EditText.class);
    target.etRefundName = Utils.findRequiredViewAsType(source, R.id.et_refund_name, "field 'etRefundName'", EditText.class);
    target.etRefundTel = Utils.findRequiredViewAsType(source, R.id.et_refund_tel, "field 'etRefundTel'", EditText.class);
    target.tvCallBusiness = Utils.findRequiredViewAsType(source, R.id.tv_call_business, "field 'tvCallBusiness'", TextView.class);
    target.ivApplyRefundRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_apply_refund_right_arrow, "field 'ivApplyRefundRightArrow'", ImageView.class);
    target.mApplyRefundCallBusinessLayout = Utils.findRequiredViewAsType(source, R.id.apply_refund_call_business_layout, "field 'mApplyRefundCallBusinessLayout'", RelativeLayout.class);
    // The layout ID and the field name differ here, and this line is the only place the two are
    // paired.
    target.tvTelMobile = Utils.findRequiredViewAsType(source, R.id.tv_tell_number, "field 'tvTelMobile'", TextView.class);
    target.applyRefundScrollview = Utils.findRequiredViewAsType(source, R.id.apply_refund_scrollview, "field 'applyRefundScrollview'", ScrollView.class);
    target.tvApplyRefund = Utils.findRequiredViewAsType(source, R.id.tv_apply_refund, "field 'tvApplyRefund'", TextView.class);
    // Starts visible here; the activity hides it in initView until a non-empty item list arrives.
    target.applyRefundLayout = Utils.findRequiredViewAsType(source, R.id.apply_refund_layout, "field 'applyRefundLayout'", LinearLayout.class);
    // Shows loading, error and retry states while the form is hidden.
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.apply_refund_emptylayout, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  /**
   * Subclasses overriding this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local because the field is nulled on the next line while the fields still need
    // clearing.
    ApplyRefundActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears target before the fields so that any later call fails fast.
    this.target = null;

    // Nulls every bound field so the activity keeps no view references after unbinding.
    target.tvCommonTitle = null;
    // After this, any activity method that still uses these views, such as a late showData, fails
    // with a NullPointerException.
    target.mRootView = null;
    target.refundListview = null;
    target.txtApplyRefundText = null;
    target.tvRefundAmount = null;
    target.tvRefundAmountTitle = null;
    target.checkRefundSelectall = null;
    target.etRefundText = null;
    target.etRefundName = null;
    target.etRefundTel = null;
    target.tvCallBusiness = null;
    target.ivApplyRefundRightArrow = null;
    target.mApplyRefundCallBusinessLayout = null;
    target.tvTelMobile = null;
    target.applyRefundScrollview = null;
    target.tvApplyRefund = null;
    target.applyRefundLayout = null;
    // Last of the fields cleared, matching the constructor's order.
    target.mEmptyLayout = null;
  }
}
