/*
 * Connects GoodsConfigFragment to its ListView through Butter Knife; unbind clears the field and
 * throws if called a second time.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;

public class GoodsConfigFragment_ViewBinding implements Unbinder {
    private GoodsConfigFragment target;

    @UiThread
    public GoodsConfigFragment_ViewBinding(GoodsConfigFragment target, View source) {
        this.target = target;

        // Throws if the layout has no ListView with this id; the quoted text names the field in
        // that error.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_goods_config, "field 'mListView'", ListView.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        GoodsConfigFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
    }
}
