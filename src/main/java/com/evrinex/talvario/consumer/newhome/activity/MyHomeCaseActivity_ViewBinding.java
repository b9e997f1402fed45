/*
 * Fills the two view fields of MyHomeCaseActivity from a view tree and clears them again on
 * unbind. Unbinding a second time is rejected.
 */
package com.evrinex.talvario.consumer.newhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.uielements.tablayout.SlidingTabLayout;

public class MyHomeCaseActivity_ViewBinding implements Unbinder {
    private MyHomeCaseActivity target;

    @UiThread
    public MyHomeCaseActivity_ViewBinding(MyHomeCaseActivity target) {
        // Without an explicit root, views are looked up from the window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyHomeCaseActivity_ViewBinding(MyHomeCaseActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type; the
        // quoted field name goes into that error.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_home_content, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_common, "field 'mTabLayout'", SlidingTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyHomeCaseActivity target = this.target;
        // target is nulled on the first unbind, so a second call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mTabLayout = null;
    }
}
