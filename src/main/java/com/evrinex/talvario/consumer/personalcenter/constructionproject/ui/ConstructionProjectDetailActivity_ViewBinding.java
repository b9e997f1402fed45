/*
 * Binds the activity's annotated view fields to views found under a root view, and attaches the
 * activity's onClick to five of them. unbind undoes both. The one-argument constructor uses the
 * window's decor view as the root. Each required lookup fails when the id is missing or the view
 * has the wrong type, and names the field in its message. Clickable views are also kept in fields
 * of this object so that unbind can remove their listeners. unbind clears everything and may run
 * only once.
 */
package com.evrinex.talvario.consumer.personalcenter.constructionproject.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;

public class ConstructionProjectDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees the null and throws.
   */
  private ConstructionProjectDetailActivity target;

  /**
   * This field and the next four keep the clickable views, in binding order tv_decoration_fund,
   * btn_to_pay, tv_explain, ll_amount_paid and tv_data_error, so unbind can remove their
   * listeners.
   */
  private View view2131755419;

  private View view2131755421;

  private View view2131757611;

  private View view2131755415;

  private View view2131756187;

  @UiThread
  public ConstructionProjectDetailActivity_ViewBinding(ConstructionProjectDetailActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConstructionProjectDetailActivity_ViewBinding(final ConstructionProjectDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Views without click handlers are found and type-checked in a single call.
    target.ll_project_number = Utils.findRequiredViewAsType(source, R.id.ll_project_number, "field 'll_project_number'", LinearLayout.class);
    target.tv_project_number = Utils.findRequiredViewAsType(source, R.id.tv_project_number, "field 'tv_project_number'", TextView.class);
    target.tv_customer_name = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tv_customer_name'", TextView.class);
    target.tv_contact_number = Utils.findRequiredViewAsType(source, R.id.tv_contact_number, "field 'tv_contact_number'", TextView.class);
    target.tv_house_address = Utils.findRequiredViewAsType(source, R.id.tv_house_address, "field 'tv_house_address'", TextView.class);
    target.tv_cell_name = Utils.findRequiredViewAsType(source, R.id.tv_cell_name, "field 'tv_cell_name'", TextView.class);
    target.ll_built_up_area = Utils.findRequiredViewAsType(source, R.id.ll_built_up_area, "field 'll_built_up_area'", LinearLayout.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_project_amount = Utils.findRequiredViewAsType(source, R.id.tv_project_amount, "field 'tv_project_amount'", TextView.class);
    target.tv_amount_paid = Utils.findRequiredViewAsType(source, R.id.tv_amount_paid, "field 'tv_amount_paid'", TextView.class);
    target.ll_unpaid_amount = Utils.findRequiredViewAsType(source, R.id.ll_unpaid_amount, "field 'll_unpaid_amount'", LinearLayout.class);
    target.tv_unpaid_amount = Utils.findRequiredViewAsType(source, R.id.tv_unpaid_amount, "field 'tv_unpaid_amount'", TextView.class);
    // Clickable views are found first and cast separately, because the same view is stored in the
    // activity field, kept here, and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_decoration_fund, "field 'tv_decoration_fund' and method 'onClick'");
    target.tv_decoration_fund = Utils.castView(view, R.id.tv_decoration_fund, "field 'tv_decoration_fund'", TextView.class);
    view2131755419 = view;
    // ButterKnife's debouncing listener ignores quick repeat clicks, then forwards the click to
    // the activity's single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_to_pay, "field 'btn_to_pay' and method 'onClick'");
    target.btn_to_pay = Utils.castView(view, R.id.btn_to_pay, "field 'btn_to_pay'", Button.class);
    view2131755421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_explain, "field 'tv_explain' and method 'onClick'");
    target.tv_explain = Utils.castView(view, R.id.tv_explain, "field 'tv_explain'", TextView.class);
    view2131757611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_amount_paid, "field 'll_amount_paid' and method 'onClick'");
    target.ll_amount_paid = Utils.castView(view, R.id.ll_amount_paid, "field 'll_amount_paid'", LinearLayout.class);
    view2131755415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The error container itself has no click handler; retry is attached to tv_data_error inside
    // it.
    target.data_error_page = Utils.findRequiredViewAsType(source, R.id.data_error_page, "field 'data_error_page'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_data_error, "field 'tv_data_error' and method 'onClick'");
    target.tv_data_error = Utils.castView(view, R.id.tv_data_error, "field 'tv_data_error'", TextView.class);
    view2131756187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views have no click handlers, so only the activity fields are set.
    target.sv_detail = Utils.findRequiredViewAsType(source, R.id.sv_detail, "field 'sv_detail'", ScrollView.class);
    target.tv_customer_no = Utils.findRequiredViewAsType(source, R.id.tv_customer_no, "field 'tv_customer_no'", TextView.class);
    target.ll_customer_no = Utils.findRequiredViewAsType(source, R.id.ll_customer_no, "field 'll_customer_no'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.project_details_progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConstructionProjectDetailActivity target = this.target;
    // Guards against a second unbind, since every field was already cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null; showNetworkError and showDetail check
    // several of them before use.
    target.ll_project_number = null;
    target.tv_project_number = null;
    target.tv_customer_name = null;
    target.tv_contact_number = null;
    target.tv_house_address = null;
    target.tv_cell_name = null;
    target.ll_built_up_area = null;
    target.tv_area = null;
    target.tv_project_amount = null;
    target.tv_amount_paid = null;
    target.ll_unpaid_amount = null;
    target.tv_unpaid_amount = null;
    target.tv_decoration_fund = null;
    target.btn_to_pay = null;
    target.tv_explain = null;
    target.ll_amount_paid = null;
    target.data_error_page = null;
    target.tv_data_error = null;
    target.sv_detail = null;
    target.tv_customer_no = null;
    target.ll_customer_no = null;
    target.mProgressBar = null;

    // Removing the listeners stops these views from calling back into the activity once its
    // bindings are cleared.
    view2131755419.setOnClickListener(null);
    view2131755419 = null;
    view2131755421.setOnClickListener(null);
    view2131755421 = null;
    view2131757611.setOnClickListener(null);
    view2131757611 = null;
    view2131755415.setOnClickListener(null);
    view2131755415 = null;
    view2131756187.setOnClickListener(null);
    view2131756187 = null;
  }
}
