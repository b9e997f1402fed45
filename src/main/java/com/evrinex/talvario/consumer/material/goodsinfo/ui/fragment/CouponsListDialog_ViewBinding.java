/*
 * Connects CouponsListDialog to its views through Butter Knife. The constructor stores the
 * required ListView in the dialog's mListView and gives the close icon a debounced click handler
 * that calls toCloseCouponsList. unbind undoes both, and it may run only once per binding.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;

public class CouponsListDialog_ViewBinding implements Unbinder {
    private CouponsListDialog target;

    private View closeView;

    @UiThread
    public CouponsListDialog_ViewBinding(final CouponsListDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the view is absent or of the wrong type; the quoted
        // text names the field in that error.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_coupons_bottom, "field 'mListView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.iv_coupons_close, "method 'toCloseCouponsList'");
        closeView = view;
        // The debounced listener drops repeated clicks that arrive in quick succession, so a
        // double tap closes the list only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toCloseCouponsList();
            }
        });
    }


    @Override
    @CallSuper
    public void unbind() {
        CouponsListDialog target = this.target;
        // A second unbind throws, because target was already nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;

        // Removing the listener drops the inner class's reference to the dialog along with the
        // view.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
