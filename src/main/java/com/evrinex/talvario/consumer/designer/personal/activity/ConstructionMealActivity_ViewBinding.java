/*
 * Connects ConstructionMealActivity to its layout: each annotated field is looked up by id in a
 * source view and cast to its declared type. The address row, finish button and company row get
 * click listeners that forward to target.onClick. Those three views are kept so unbind can detach
 * their listeners after nulling every bound field.
 */
package com.evrinex.talvario.consumer.designer.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.uielements.TextViewContent;

public class ConstructionMealActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private ConstructionMealActivity target;

  /**
   * The clickable views are held here only so unbind can remove their listeners.
   */
  private View view2131755364;

  private View view2131755424;

  private View view2131755436;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set.
   */
  @UiThread
  public ConstructionMealActivity_ViewBinding(ConstructionMealActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is absent from source or the view has another type, so a
   * layout mismatch fails at bind time rather than on first use.
   */
  @UiThread
  public ConstructionMealActivity_ViewBinding(final ConstructionMealActivity target, View source) {
    this.target = target;

    View view;
    target.et_consumer_name = Utils.findRequiredViewAsType(source, R.id.et_consumer_name, "field 'et_consumer_name'", EditText.class);
    target.et_consumer_phone = Utils.findRequiredViewAsType(source, R.id.et_consumer_phone, "field 'et_consumer_phone'", TextViewContent.class);
    // Views with a click binding are fetched untyped first, so the same reference can be cast into
    // the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_house_address, "field 'tv_house_address' and method 'onClick'");
    target.tv_house_address = Utils.castView(view, R.id.tv_house_address, "field 'tv_house_address'", TextView.class);
    view2131755364 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, then passes the
    // view to the activity's switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_cell_name = Utils.findRequiredViewAsType(source, R.id.et_cell_name, "field 'et_cell_name'", EditText.class);
    target.tv_built_up_area = Utils.findRequiredViewAsType(source, R.id.tv_built_up_area, "field 'tv_built_up_area'", EditText.class);
    target.tv_project_amount = Utils.findRequiredViewAsType(source, R.id.tv_project_amount, "field 'tv_project_amount'", EditText.class);
    target.tv_decoration_company = Utils.findRequiredViewAsType(source, R.id.tv_decoration_company, "field 'tv_decoration_company'", TextView.class);
    target.et_project_number = Utils.findRequiredViewAsType(source, R.id.et_project_number, "field 'et_project_number'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_consumer_finish, "field 'btn_consumer_finish' and method 'onClick'");
    target.btn_consumer_finish = Utils.castView(view, R.id.btn_consumer_finish, "field 'btn_consumer_finish'", TextView.class);
    view2131755424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_decoration_company, "field 'll_decoration_company' and method 'onClick'");
    target.ll_decoration_company = Utils.castView(view, R.id.ll_decoration_company, "field 'll_decoration_company'", LinearLayout.class);
    view2131755436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Call at most once: it nulls every bound field and removes the three click listeners, so the
   * views no longer hold the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    ConstructionMealActivity target = this.target;
    // A second call fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_consumer_name = null;
    target.et_consumer_phone = null;
    target.tv_house_address = null;
    target.et_cell_name = null;
    target.tv_built_up_area = null;
    target.tv_project_amount = null;
    target.tv_decoration_company = null;
    target.et_project_number = null;
    target.btn_consumer_finish = null;
    target.ll_decoration_company = null;

    view2131755364.setOnClickListener(null);
    view2131755364 = null;
    view2131755424.setOnClickListener(null);
    view2131755424 = null;
    view2131755436.setOnClickListener(null);
    view2131755436 = null;
  }
}
