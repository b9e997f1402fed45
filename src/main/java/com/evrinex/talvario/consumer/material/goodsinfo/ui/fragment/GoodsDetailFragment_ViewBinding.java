/*
 * Connects GoodsDetailFragment to its WebView through Butter Knife; unbind clears the field and
 * throws if called a second time.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;

public class GoodsDetailFragment_ViewBinding implements Unbinder {
    private GoodsDetailFragment target;

    @UiThread
    public GoodsDetailFragment_ViewBinding(GoodsDetailFragment target, View source) {
        this.target = target;

        // Throws if the layout has no WebView with this id; the quoted text names the field in
        // that error.
        target.mWvDetail = Utils.findRequiredViewAsType(source, R.id.wv_goods_detail, "field 'mWvDetail'", WebView.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        GoodsDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWvDetail = null;
    }
}
