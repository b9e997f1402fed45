/*
 * Connects the view fields of EditInvoiceActivity to the views in its layout and releases them
 * again. A constructor looks up each field's view by resource id inside a source view and assigns
 * it directly into the activity's fields, and unbind later nulls the same fields. The binder keeps
 * only its target reference, and unbind may run once per binding.
 */
package com.talvario.malllib.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvario.malllib.R;
import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.consumer.view.SpinnerEditText;

public class EditInvoiceActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private EditInvoiceActivity target;

  @UiThread
  public EditInvoiceActivity_ViewBinding(EditInvoiceActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditInvoiceActivity_ViewBinding(EditInvoiceActivity target, View source) {
    this.target = target;

    // The root is bound as a plain View with no type check; findRequiredView throws an
    // IllegalStateException naming the field when the id is absent from source.
    target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    // findRequiredViewAsType both requires the view and casts it to the given class, failing with
    // an exception that names the field when the view has a different type.
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
    target.rbNoInvoice = Utils.findRequiredViewAsType(source, R.id.rb_no_invoice, "field 'rbNoInvoice'", RadioButton.class);
    target.mInVoice = Utils.findRequiredViewAsType(source, R.id.rg_invoice, "field 'mInVoice'", RadioGroup.class);
    target.mSelectInvoiceType = Utils.findRequiredViewAsType(source, R.id.rg_select_invoice_type, "field 'mSelectInvoiceType'", RadioGroup.class);
    target.rbInvoice = Utils.findRequiredViewAsType(source, R.id.rb_invoice, "field 'rbInvoice'", RadioButton.class);
    target.rbInvoicePersonal = Utils.findRequiredViewAsType(source, R.id.rb_invoice_personal, "field 'rbInvoicePersonal'", RadioButton.class);
    target.rbInvoiceCompany = Utils.findRequiredViewAsType(source, R.id.rb_invoice_company, "field 'rbInvoiceCompany'", RadioButton.class);
    // The check_ fields are bound as RadioButton, not CheckBox, so a layout using a CheckBox for
    // these ids would fail the cast.
    target.checkOrdinaryInvoice = Utils.findRequiredViewAsType(source, R.id.check_ordinary_invoice, "field 'checkOrdinaryInvoice'", RadioButton.class);
    // Fields with a tv prefix here are bound as EditText, so the layout must declare editable
    // fields for these ids.
    target.tvOrdinaryCompanyNumber = Utils.findRequiredViewAsType(source, R.id.tv_ordinary_company_number, "field 'tvOrdinaryCompanyNumber'", EditText.class);
    target.checkSpecialInvoice = Utils.findRequiredViewAsType(source, R.id.check_special_invoice, "field 'checkSpecialInvoice'", RadioButton.class);
    target.tvSpecialCompanyNumber = Utils.findRequiredViewAsType(source, R.id.tv_special_company_number, "field 'tvSpecialCompanyNumber'", EditText.class);
    target.tvSpecialCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_special_company_address, "field 'tvSpecialCompanyAddress'", EditText.class);
    // The id is spelled tv_special_company_tell while the field is tvSpecialCompanyTel; renaming
    // either side must keep this lookup in step.
    target.tvSpecialCompanyTel = Utils.findRequiredViewAsType(source, R.id.tv_special_company_tell, "field 'tvSpecialCompanyTel'", EditText.class);
    target.tvSpecialCompanyBanknumber = Utils.findRequiredViewAsType(source, R.id.tv_special_company_banknumber, "field 'tvSpecialCompanyBanknumber'", EditText.class);
    target.tvSpecialCompanyBankName = Utils.findRequiredViewAsType(source, R.id.tv_special_company_bankname, "field 'tvSpecialCompanyBankName'", EditText.class);
    target.layoutCompanyDetails = Utils.findRequiredViewAsType(source, R.id.layout_company_details, "field 'layoutCompanyDetails'", LinearLayout.class);
    target.layoutInvoice = Utils.findRequiredViewAsType(source, R.id.layout_invoice, "field 'layoutInvoice'", LinearLayout.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    target.mLayoutOrdinaryInvoice = Utils.findRequiredViewAsType(source, R.id.layout_ordinary_invoice, "field 'mLayoutOrdinaryInvoice'", LinearLayout.class);
    target.mLayoutSpecialInvoice = Utils.findRequiredViewAsType(source, R.id.layout_special_invoice, "field 'mLayoutSpecialInvoice'", LinearLayout.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.edit_invoice_emptylayout, "field 'mEmptyLayout'", EmptyLayout.class);
    // The company name ids tv_special_company_name and tv_oridinary_company_name are bound to
    // mSpinnerSpecial and mSpinnerOridinary as SpinnerEditText.
    target.mSpinnerSpecial = Utils.findRequiredViewAsType(source, R.id.tv_special_company_name, "field 'mSpinnerSpecial'", SpinnerEditText.class);
    target.mSpinnerOridinary = Utils.findRequiredViewAsType(source, R.id.tv_oridinary_company_name, "field 'mSpinnerOridinary'", SpinnerEditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.mSpecialLayout = Utils.findRequiredViewAsType(source, R.id.special_layout, "field 'mSpecialLayout'", LinearLayout.class);
    target.mOrdinaryLayout = Utils.findRequiredViewAsType(source, R.id.ordinary_layout, "field 'mOrdinaryLayout'", LinearLayout.class);
    // ordinaryEdit and specialEdit are typed as TextView, so any TextView subclass in the layout
    // satisfies the cast.
    target.ordinaryEdit = Utils.findRequiredViewAsType(source, R.id.ordinary_edit, "field 'ordinaryEdit'", TextView.class);
    target.specialEdit = Utils.findRequiredViewAsType(source, R.id.special_edit, "field 'specialEdit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled before clearing, so a repeated call
    // finds null and throws instead of touching the activity again.
    EditInvoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here, releasing the activity's references to
    // its views; a field added to one list must be added to the other.
    target.mRootView = null;
    target.tvCommonTitle = null;
    target.rbNoInvoice = null;
    target.mInVoice = null;
    target.mSelectInvoiceType = null;
    target.rbInvoice = null;
    target.rbInvoicePersonal = null;
    target.rbInvoiceCompany = null;
    target.checkOrdinaryInvoice = null;
    target.tvOrdinaryCompanyNumber = null;
    target.checkSpecialInvoice = null;
    target.tvSpecialCompanyNumber = null;
    target.tvSpecialCompanyAddress = null;
    target.tvSpecialCompanyTel = null;
    target.tvSpecialCompanyBanknumber = null;
    target.tvSpecialCompanyBankName = null;
    target.layoutCompanyDetails = null;
    target.layoutInvoice = null;
    target.tvCommit = null;
    target.mLayoutOrdinaryInvoice = null;
    target.mLayoutSpecialInvoice = null;
    target.mEmptyLayout = null;
    target.mSpinnerSpecial = null;
    target.mSpinnerOridinary = null;
    target.scrollView = null;
    target.mSpecialLayout = null;
    target.mOrdinaryLayout = null;
    target.ordinaryEdit = null;
    target.specialEdit = null;
  }
}
