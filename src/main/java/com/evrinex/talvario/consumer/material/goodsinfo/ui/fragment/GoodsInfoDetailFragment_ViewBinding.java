/*
 * Binds the detail fragment's web view field to a view found by id in the given layout and later
 * releases it. The constructor requires the view to exist and to be an ItemWebView; unbind clears
 * the reference exactly once.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.view.ItemWebView;

public class GoodsInfoDetailFragment_ViewBinding implements Unbinder {
    private GoodsInfoDetailFragment target;

    @UiThread
    public GoodsInfoDetailFragment_ViewBinding(GoodsInfoDetailFragment target, View source) {
        this.target = target;

        target.mWvDetail = Utils.findRequiredViewAsType(source, R.id.wv_goods_info_detail, "field 'mWvDetail'", ItemWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsInfoDetailFragment target = this.target;
        // A second unbind finds the target already cleared and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWvDetail = null;
    }
}
