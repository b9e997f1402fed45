/*
 * Connects ConstructionProjectDetailActivity's view fields to layout views by id and wires click
 * handling. Each clickable view gets a listener that forwards to target.onClick, where a switch on
 * the view id picks the action. The view fields named with numbers keep those clickable views so
 * that unbind can detach their listeners. unbind clears the target, nulls every field on it and
 * removes the listeners. It may run once per binding; a second call throws.
 */
package com.evrinex.talvario.consumer.common.construction.ui;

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

/**
 * One instance serves one activity instance, from construction until unbind.
 */
public class ConstructionProjectDetailActivity_ViewBinding implements Unbinder {
  /**
   * Also serves as the bound-or-cleared marker that unbind checks.
   */
  private ConstructionProjectDetailActivity target;

  /**
   * References to the seven clickable views, kept only so that unbind can remove their listeners.
   */
  private View view2131755377;

  private View view2131755374;

  private View view2131757181;

  private View view2131755369;

  private View view2131755915;

  private View view2131755375;

  private View view2131755373;

  @UiThread
  public ConstructionProjectDetailActivity_ViewBinding(ConstructionProjectDetailActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConstructionProjectDetailActivity_ViewBinding(final ConstructionProjectDetailActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup fails with an exception if the id is missing from the layout or has an
    // incompatible type, so a layout change surfaces at bind time.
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
    // Pattern for each clickable view: find it, cast it to the field type, remember it, and attach
    // a listener. The listener ignores repeat clicks within the same frame, so a quick double tap
    // reaches onClick once.
    view = Utils.findRequiredView(source, R.id.tv_decoration_fund, "field 'tv_decoration_fund' and method 'onClick'");
    target.tv_decoration_fund = Utils.castView(view, R.id.tv_decoration_fund, "field 'tv_decoration_fund'", LinearLayout.class);
    view2131755374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_to_pay, "field 'btn_to_pay' and method 'onClick'");
    target.btn_to_pay = Utils.castView(view, R.id.btn_to_pay, "field 'btn_to_pay'", Button.class);
    view2131755377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_explain, "field 'tv_explain' and method 'onClick'");
    target.tv_explain = Utils.castView(view, R.id.tv_explain, "field 'tv_explain'", TextView.class);
    view2131757181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_amount_paid, "field 'll_amount_paid' and method 'onClick'");
    target.ll_amount_paid = Utils.castView(view, R.id.ll_amount_paid, "field 'll_amount_paid'", LinearLayout.class);
    view2131755369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The error page container is bound without a listener; only tv_data_error inside the error
    // state triggers the retry.
    target.data_error_page = Utils.findRequiredViewAsType(source, R.id.data_error_page, "field 'data_error_page'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_data_error, "field 'tv_data_error' and method 'onClick'");
    target.tv_data_error = Utils.castView(view, R.id.tv_data_error, "field 'tv_data_error'", TextView.class);
    view2131755915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sv_detail = Utils.findRequiredViewAsType(source, R.id.sv_detail, "field 'sv_detail'", ScrollView.class);
    target.tv_customer_no = Utils.findRequiredViewAsType(source, R.id.tv_customer_no, "field 'tv_customer_no'", TextView.class);
    target.ll_customer_no = Utils.findRequiredViewAsType(source, R.id.ll_customer_no, "field 'll_customer_no'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.project_details_progressbar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_apply_for_refund, "field 'tv_apply_for_refund' and method 'onClick'");
    target.tv_apply_for_refund = Utils.castView(view, R.id.tv_apply_for_refund, "field 'tv_apply_for_refund'", TextView.class);
    view2131755375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_refund_amount, "field 'll_refund_amount' and method 'onClick'");
    target.ll_refund_amount = Utils.castView(view, R.id.ll_refund_amount, "field 'll_refund_amount'", LinearLayout.class);
    view2131755373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain lookups and clickable views are mixed in one sequence; the order affects only which
    // missing id is reported first.
    target.tv_refund_amount = Utils.findRequiredViewAsType(source, R.id.tv_refund_amount, "field 'tv_refund_amount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConstructionProjectDetailActivity target = this.target;
    // Guards against a second unbind, because the target has already been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks the binding as released before the activity's fields are
    // nulled.
    this.target = null;

    // After this point every bound field on the activity is null, so code that runs later must not
    // assume its views exist.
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
    target.tv_apply_for_refund = null;
    target.ll_refund_amount = null;
    target.tv_refund_amount = null;

    // Detaching each listener stops the remembered views from calling onClick on an activity that
    // has been unbound.
    view2131755374.setOnClickListener(null);
    view2131755374 = null;
    view2131755377.setOnClickListener(null);
    view2131755377 = null;
    view2131757181.setOnClickListener(null);
    view2131757181 = null;
    view2131755369.setOnClickListener(null);
    view2131755369 = null;
    view2131755915.setOnClickListener(null);
    view2131755915 = null;
    view2131755375.setOnClickListener(null);
    view2131755375 = null;
    view2131755373.setOnClickListener(null);
    view2131755373 = null;
  }
}
