/*
 * Fills AddressManageFragment's mBtnAddAddress from the btn_add_address view found under the given
 * root, failing when that view is absent or not a Button. unbind nulls the field again.
 */
package com.evrinex.talvario.consumer.material.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;

public class AddressManageFragment_ViewBinding implements Unbinder {
  private AddressManageFragment target;

  @UiThread
  public AddressManageFragment_ViewBinding(AddressManageFragment target, View source) {
    this.target = target;

    target.mBtnAddAddress = Utils.findRequiredViewAsType(source, R.id.btn_add_address, "field 'mBtnAddAddress'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressManageFragment target = this.target;
    // unbind works only once: the target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnAddAddress = null;
  }
}
