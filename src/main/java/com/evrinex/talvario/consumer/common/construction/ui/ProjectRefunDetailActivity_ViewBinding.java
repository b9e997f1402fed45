/*
 * Binds the views of ProjectRefunDetailActivity. The constructor looks up each required id in a
 * source view, casts it into the matching activity field, and routes the error text's clicks to
 * the activity's onClick. unbind reverses this once by clearing the fields and the listener; a
 * second call throws.
 */
package com.evrinex.talvario.consumer.common.construction.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.uielements.stepview.HorizontalStepView;

public class ProjectRefunDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ProjectRefunDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View tvDataErrorView;

  @UiThread
  public ProjectRefunDetailActivity_ViewBinding(ProjectRefunDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectRefunDetailActivity_ViewBinding(final ProjectRefunDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type, so a layout lacking any of these ids fails at bind time.
    target.sv_detail = Utils.findRequiredViewAsType(source, R.id.sv_detail, "field 'sv_detail'", ScrollView.class);
    target.data_error_page = Utils.findRequiredViewAsType(source, R.id.data_error_page, "field 'data_error_page'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.tv_data_error, "field 'tv_data_error' and method 'onClick'");
    target.tv_data_error = Utils.castView(view, R.id.tv_data_error, "field 'tv_data_error'", TextView.class);
    tvDataErrorView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so rapid taps on the
    // error text are collapsed before reaching target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.project_details_progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.step_view = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'step_view'", HorizontalStepView.class);
    target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
    target.tv_refund_reason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tv_refund_reason'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_current_state = Utils.findRequiredViewAsType(source, R.id.tv_current_state, "field 'tv_current_state'", TextView.class);
    target.tv_refund_amount = Utils.findRequiredViewAsType(source, R.id.tv_refund_amount, "field 'tv_refund_amount'", TextView.class);
    target.tv_freezing_decoration_fund = Utils.findRequiredViewAsType(source, R.id.tv_freezing_decoration_fund, "field 'tv_freezing_decoration_fund'", TextView.class);
    target.tv_refund_failure = Utils.findRequiredViewAsType(source, R.id.tv_refund_failure, "field 'tv_refund_failure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectRefunDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind hits the check above.
    this.target = null;

    target.sv_detail = null;
    target.data_error_page = null;
    target.tv_data_error = null;
    target.mProgressBar = null;
    target.step_view = null;
    target.tv_project_title = null;
    target.tv_refund_reason = null;
    target.tv_start_time = null;
    target.tv_current_state = null;
    target.tv_refund_amount = null;
    target.tv_freezing_decoration_fund = null;
    target.tv_refund_failure = null;

    // Removing the listener drops its reference to target, which the anonymous click handler
    // captured.
    tvDataErrorView.setOnClickListener(null);
    tvDataErrorView = null;
  }
}
