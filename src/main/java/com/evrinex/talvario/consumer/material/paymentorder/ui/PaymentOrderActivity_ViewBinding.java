/*
 * Connects each view field of PaymentOrderActivity to the view with the matching id under a root
 * view, failing at bind time if a required view is absent or has the wrong type. Eight of those
 * views, the ones listed in the activity's @OnClick, get a DebouncingOnClickListener that forwards
 * to target.onClick, which ignores further clicks that arrive too quickly. Each clickable view is
 * also kept in its own field, so unbind can detach its listener after nulling every bound field in
 * the activity.
 */
package com.evrinex.talvario.consumer.material.paymentorder.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;

public class PaymentOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which marks the binding as cleared.
   */
  private PaymentOrderActivity target;

  /**
   * Each view field here keeps one clickable view only so unbind can remove its listener.
   */
  private View view2131757611;

  private View view2131755875;

  private View view2131755873;

  private View view2131755878;

  private View view2131755867;

  private View view2131755863;

  private View view2131755879;

  private View view2131755880;

  @UiThread
  public PaymentOrderActivity_ViewBinding(PaymentOrderActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentOrderActivity_ViewBinding(final PaymentOrderActivity target, View source) {
    this.target = target;

    View view;
    // Views that are both fields and click targets are looked up once, cast to the field type,
    // stored for unbind and given a listener that calls the activity's shared onClick.
    view = Utils.findRequiredView(source, R.id.tv_to_pay, "field 'tv_to_pay' and method 'onClick'");
    target.tv_to_pay = Utils.castView(view, R.id.tv_to_pay, "field 'tv_to_pay'", TextView.class);
    view2131755880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are only looked up and cast to the field's type.
    target.tv_payment_amount = Utils.findRequiredViewAsType(source, R.id.tv_payment_amount, "field 'tv_payment_amount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wx_pay, "field 'll_wx_pay' and method 'onClick'");
    target.ll_wx_pay = Utils.castView(view, R.id.ll_wx_pay, "field 'll_wx_pay'", LinearLayout.class);
    view2131755875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ali_pay, "field 'll_ali_pay' and method 'onClick'");
    target.ll_ali_pay = Utils.castView(view, R.id.ll_ali_pay, "field 'll_ali_pay'", LinearLayout.class);
    view2131755873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_wx_select_img = Utils.findRequiredViewAsType(source, R.id.iv_wx_select_img, "field 'iv_wx_select_img'", ImageView.class);
    target.iv_ali_select_img = Utils.findRequiredViewAsType(source, R.id.iv_ali_select_img, "field 'iv_ali_select_img'", ImageView.class);
    target.ll_order_sum = Utils.findRequiredViewAsType(source, R.id.ll_order_sum, "field 'll_order_sum'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_explain, "field 'tv_explain' and method 'onClick'");
    target.tv_explain = Utils.castView(view, R.id.tv_explain, "field 'tv_explain'", TextView.class);
    view2131757611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_img, "field 'iv_select_img' and method 'onClick'");
    target.iv_select_img = Utils.castView(view, R.id.iv_select_img, "field 'iv_select_img'", ImageView.class);
    view2131755878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_project_details, "field 'tv_project_details' and method 'onClick'");
    target.tv_project_details = Utils.castView(view, R.id.tv_project_details, "field 'tv_project_details'", TextView.class);
    view2131755879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_project_details = Utils.findRequiredViewAsType(source, R.id.ll_project_details, "field 'll_project_details'", LinearLayout.class);
    target.ll_prompt = Utils.findRequiredViewAsType(source, R.id.ll_prompt, "field 'll_prompt'", LinearLayout.class);
    target.tv_show_msg = Utils.findRequiredViewAsType(source, R.id.tv_show_msg, "field 'tv_show_msg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'iv_switch' and method 'onClick'");
    target.iv_switch = Utils.castView(view, R.id.iv_switch, "field 'iv_switch'", ImageView.class);
    view2131755867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_choice_pay_money = Utils.findRequiredViewAsType(source, R.id.ll_choice_pay_money, "field 'll_choice_pay_money'", LinearLayout.class);
    target.et_pay_money = Utils.findRequiredViewAsType(source, R.id.et_pay_money, "field 'et_pay_money'", EditText.class);
    // The divider field is a plain View, so it is looked up without a cast.
    target.v_1 = Utils.findRequiredView(source, R.id.v_1, "field 'v_1'");
    target.tv_amout_title = Utils.findRequiredViewAsType(source, R.id.tv_amout_title, "field 'tv_amout_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_all, "field 'll_all' and method 'onClick'");
    target.ll_all = Utils.castView(view, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    view2131755863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentOrderActivity target = this.target;
    // A second call throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity keeps no references to these views.
    target.tv_to_pay = null;
    target.tv_payment_amount = null;
    target.ll_wx_pay = null;
    target.ll_ali_pay = null;
    target.iv_wx_select_img = null;
    target.iv_ali_select_img = null;
    target.ll_order_sum = null;
    target.tv_explain = null;
    target.iv_select_img = null;
    target.tv_project_details = null;
    target.ll_project_details = null;
    target.ll_prompt = null;
    target.tv_show_msg = null;
    target.iv_switch = null;
    target.ll_choice_pay_money = null;
    target.et_pay_money = null;
    target.v_1 = null;
    target.tv_amout_title = null;
    target.ll_all = null;

    // Removes each forwarding listener, which holds the activity, and drops the stored view.
    view2131755880.setOnClickListener(null);
    view2131755880 = null;
    view2131755875.setOnClickListener(null);
    view2131755875 = null;
    view2131755873.setOnClickListener(null);
    view2131755873 = null;
    view2131757611.setOnClickListener(null);
    view2131757611 = null;
    view2131755878.setOnClickListener(null);
    view2131755878 = null;
    view2131755879.setOnClickListener(null);
    view2131755879 = null;
    view2131755867.setOnClickListener(null);
    view2131755867 = null;
    view2131755863.setOnClickListener(null);
    view2131755863 = null;
  }
}
