/*
 * Connects BuyProtocolActivity's two view fields and its confirm handler to views found under a
 * root view. The constructor fills the fields and attaches a debouncing click listener that calls
 * `doConfirmProtocol`. `unbind` clears the fields and detaches the listener, and calling it twice
 * throws.
 */
package com.evrinex.talvario.consumer.material.commitorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;

public class BuyProtocolActivity_ViewBinding implements Unbinder {
  private BuyProtocolActivity target;

  private View view2131755329;

  @UiThread
  public BuyProtocolActivity_ViewBinding(BuyProtocolActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyProtocolActivity_ViewBinding(final BuyProtocolActivity target, View source) {
    this.target = target;

    View view;
    target.mProtocolView = Utils.findRequiredViewAsType(source, R.id.web_protocol, "field 'mProtocolView'", WebView.class);
    // The confirm view is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.txt_protocol_confirm, "field 'mConfirmView' and method 'doConfirmProtocol'");
    target.mConfirmView = Utils.castView(view, R.id.txt_protocol_confirm, "field 'mConfirmView'", TextView.class);
    // Kept only so `unbind` can remove the listener from this exact view.
    view2131755329 = view;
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
    // A null target means `unbind` already ran; the exception reports the repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProtocolView = null;
    target.mConfirmView = null;

    view2131755329.setOnClickListener(null);
    view2131755329 = null;
  }
}
