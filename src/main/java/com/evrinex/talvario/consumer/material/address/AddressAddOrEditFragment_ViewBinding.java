/*
 * Binds AddressAddOrEditFragment's views and click handlers: the constructor finds each required
 * view by id, casts it into the fragment's fields, and gives three views debouncing click
 * listeners that forward to the fragment's onClick. unbind undoes this by clearing the fields,
 * removing those listeners and dropping its own references, and it may run only once per binding.
 */
package com.evrinex.talvario.consumer.material.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;

public class AddressAddOrEditFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a second unbind finds it null and throws.
   */
  private AddressAddOrEditFragment target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View mBtnSaveView;

  private View mEdtProvinceView;

  private View selectAddressContainerView;

  @UiThread
  public AddressAddOrEditFragment_ViewBinding(final AddressAddOrEditFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, using the quoted text to name
    // the field and method in the message.
    view = Utils.findRequiredView(source, R.id.button_address_ae_save, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = Utils.castView(view, R.id.button_address_ae_save, "field 'mBtnSave'", Button.class);
    mBtnSaveView = view;
    // The DebouncingOnClickListener drops a click that arrives right after another one, so a fast
    // double tap does not trigger the save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEdtRecipients = Utils.findRequiredViewAsType(source, R.id.edt_address_ae_recipients, "field 'mEdtRecipients'", EditText.class);
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_address_ae_phone, "field 'mEdtPhone'", EditText.class);
    target.mEdtDetail = Utils.findRequiredViewAsType(source, R.id.edt_address_ae_detail, "field 'mEdtDetail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edt_address_ae_pcd, "field 'mEdtProvince' and method 'onClick'");
    target.mEdtProvince = Utils.castView(view, R.id.edt_address_ae_pcd, "field 'mEdtProvince'", EditText.class);
    mEdtProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCbxPrimary = Utils.findRequiredViewAsType(source, R.id.cbx_address_ae_primary, "field 'mCbxPrimary'", CheckBox.class);
    target.mSelectAddressTip = Utils.findRequiredViewAsType(source, R.id.tv_select_address_tip, "field 'mSelectAddressTip'", TextView.class);
    // The container is bound only for its click handler and has no field on the fragment.
    view = Utils.findRequiredView(source, R.id.select_address_container, "method 'onClick'");
    selectAddressContainerView = view;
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
    AddressAddOrEditFragment target = this.target;
    // This guard stops a second unbind from running against an already cleared fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnSave = null;
    target.mEdtRecipients = null;
    target.mEdtPhone = null;
    target.mEdtDetail = null;
    target.mEdtProvince = null;
    target.mCbxPrimary = null;
    target.mSelectAddressTip = null;

    // The listeners are removed so the views no longer hold the fragment through the forwarding
    // closures.
    mBtnSaveView.setOnClickListener(null);
    mBtnSaveView = null;
    mEdtProvinceView.setOnClickListener(null);
    mEdtProvinceView = null;
    selectAddressContainerView.setOnClickListener(null);
    selectAddressContainerView = null;
  }
}
