/*
 * Connects BuyProtocolActivity's WebView and confirm TextView to views from its layout, and sends
 * confirm-button clicks to doConfirmProtocol. unbind reverses this by clearing both fields and
 * removing the click listener.
 */
package com.talvario.malllib.commitorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvario.malllib.R;

public class BuyProtocolActivity_ViewBinding implements Unbinder {
  private BuyProtocolActivity target;

  /**
   * Keeps the confirm button so unbind can detach its listener after the target's fields are
   * cleared.
   */
  private View view2131755230;

  @UiThread
  public BuyProtocolActivity_ViewBinding(BuyProtocolActivity target) {
    // Uses the window's decor view as the root for finding the bound views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyProtocolActivity_ViewBinding(final BuyProtocolActivity target, View source) {
    this.target = target;

    View view;
    target.mProtocolView = Utils.findRequiredViewAsType(source, R.id.web_protocol, "field 'mProtocolView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.txt_protocol_confirm, "field 'mConfirmView' and method 'doConfirmProtocol'");
    target.mConfirmView = Utils.castView(view, R.id.txt_protocol_confirm, "field 'mConfirmView'", TextView.class);
    view2131755230 = view;
    // The debouncing listener drops clicks that arrive in quick succession, which keeps a double
    // tap from posting the confirm event twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doConfirmProtocol();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyProtocolActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProtocolView = null;
    target.mConfirmView = null;

    view2131755230.setOnClickListener(null);
    view2131755230 = null;
  }
}
