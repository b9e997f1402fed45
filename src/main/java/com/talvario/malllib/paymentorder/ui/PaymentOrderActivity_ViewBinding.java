/*
 * Connects the payment order screen's fields to the views in its layout and routes clicks on nine
 * of those views to the activity's onClick. The constructor finds each view by id, casts it to the
 * field's type and stores it on the target activity. For each clickable view it also keeps a
 * private reference so that unbind can remove the listener later. unbind clears every field it set
 * and every listener it attached, and a second call fails.
 */
package com.talvario.malllib.paymentorder.ui;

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

import com.talvario.malllib.R;

/**
 * Holds the target activity until unbind, plus one field per clickable view, because unbind needs
 * those views after the activity's own fields are nulled.
 */
public class PaymentOrderActivity_ViewBinding implements Unbinder {
  private PaymentOrderActivity target;

  /**
   * Each of these view fields holds a view whose click listener was set in the constructor; they
   * are only read again by unbind.
   */
  private View view2131755322;

  private View view2131755315;

  private View view2131755313;

  private View view2131755317;

  private View view2131755910;

  private View view2131755320;

  private View view2131755321;

  private View view2131755307;

  private View view2131755303;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  @UiThread
  public PaymentOrderActivity_ViewBinding(PaymentOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: if an id is missing from the layout, or its view is not the
   * field's type, Butter Knife throws and no later field is bound.
   */
  @UiThread
  public PaymentOrderActivity_ViewBinding(final PaymentOrderActivity target, View source) {
    this.target = target;

    View view;
    // For views that are both a field and a click target, the view is found once as a plain View,
    // then cast for the field, and the same reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_to_pay, "field 'tv_to_pay' and method 'onClick'");
    target.tv_to_pay = Utils.castView(view, R.id.tv_to_pay, "field 'tv_to_pay'", TextView.class);
    view2131755322 = view;
    // Butter Knife's debouncing listener shares one enabled flag across all its instances, so a
    // second tap on any of these views before the main thread re-enables clicks is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that are only fields, with no click handler, are found and cast in one step and get no
    // kept reference.
    target.tv_payment_amount = Utils.findRequiredViewAsType(source, R.id.tv_payment_amount, "field 'tv_payment_amount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wx_pay, "field 'll_wx_pay' and method 'onClick'");
    target.ll_wx_pay = Utils.castView(view, R.id.ll_wx_pay, "field 'll_wx_pay'", LinearLayout.class);
    view2131755315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ali_pay, "field 'll_ali_pay' and method 'onClick'");
    target.ll_ali_pay = Utils.castView(view, R.id.ll_ali_pay, "field 'll_ali_pay'", LinearLayout.class);
    view2131755313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_wx_select_img = Utils.findRequiredViewAsType(source, R.id.iv_wx_select_img, "field 'iv_wx_select_img'", ImageView.class);
    target.iv_ali_select_img = Utils.findRequiredViewAsType(source, R.id.iv_ali_select_img, "field 'iv_ali_select_img'", ImageView.class);
    target.iv_yl_select_img = Utils.findRequiredViewAsType(source, R.id.iv_yl_select_img, "field 'iv_yl_select_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_yl_pay, "field 'll_yl_pay' and method 'onClick'");
    target.ll_yl_pay = Utils.castView(view, R.id.ll_yl_pay, "field 'll_yl_pay'", LinearLayout.class);
    view2131755317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_order_sum = Utils.findRequiredViewAsType(source, R.id.ll_order_sum, "field 'll_order_sum'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_explain, "field 'tv_explain' and method 'onClick'");
    target.tv_explain = Utils.castView(view, R.id.tv_explain, "field 'tv_explain'", TextView.class);
    view2131755910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_img, "field 'iv_select_img' and method 'onClick'");
    target.iv_select_img = Utils.castView(view, R.id.iv_select_img, "field 'iv_select_img'", ImageView.class);
    view2131755320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_project_details, "field 'tv_project_details' and method 'onClick'");
    target.tv_project_details = Utils.castView(view, R.id.tv_project_details, "field 'tv_project_details'", TextView.class);
    view2131755321 = view;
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
    view2131755307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_choice_pay_money = Utils.findRequiredViewAsType(source, R.id.ll_choice_pay_money, "field 'll_choice_pay_money'", LinearLayout.class);
    target.et_pay_money = Utils.findRequiredViewAsType(source, R.id.et_pay_money, "field 'et_pay_money'", EditText.class);
    // v_1 is stored as a plain View, so no cast check is made for it.
    target.v_1 = Utils.findRequiredView(source, R.id.v_1, "field 'v_1'");
    target.tv_amout_title = Utils.findRequiredViewAsType(source, R.id.tv_amout_title, "field 'tv_amout_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_all, "field 'll_all' and method 'onClick'");
    target.ll_all = Utils.castView(view, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    view2131755303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses overriding this must call it, as marked by CallSuper, or the fields and listeners
   * below stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    PaymentOrderActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes later calls hit the check above even if a step below
    // throws.
    this.target = null;

    // Nulling the fields stops the activity from keeping views alive after unbinding.
    target.tv_to_pay = null;
    target.tv_payment_amount = null;
    target.ll_wx_pay = null;
    target.ll_ali_pay = null;
    target.iv_wx_select_img = null;
    target.iv_ali_select_img = null;
    target.iv_yl_select_img = null;
    target.ll_yl_pay = null;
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

    // Each listener is an anonymous class that captures target, so it is removed from its view
    // before the kept reference is dropped.
    view2131755322.setOnClickListener(null);
    view2131755322 = null;
    view2131755315.setOnClickListener(null);
    view2131755315 = null;
    view2131755313.setOnClickListener(null);
    view2131755313 = null;
    view2131755317.setOnClickListener(null);
    view2131755317 = null;
    view2131755910.setOnClickListener(null);
    view2131755910 = null;
    view2131755320.setOnClickListener(null);
    view2131755320 = null;
    view2131755321.setOnClickListener(null);
    view2131755321 = null;
    view2131755307.setOnClickListener(null);
    view2131755307 = null;
    view2131755303.setOnClickListener(null);
    view2131755303 = null;
  }
}
