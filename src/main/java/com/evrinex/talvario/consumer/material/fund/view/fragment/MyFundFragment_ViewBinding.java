/*
 * Connects MyFundFragment to its inflated layout by looking up three views by id and storing them
 * in the fragment's fields. unbind clears those fields and can run only once per binding.
 */
package com.evrinex.talvario.consumer.material.fund.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.uielements.tablayout.SlidingTabLayout;

public class MyFundFragment_ViewBinding implements Unbinder {
  private MyFundFragment target;

  @UiThread
  public MyFundFragment_ViewBinding(MyFundFragment target, View source) {
    this.target = target;

    // A missing view or one of the wrong type makes the lookup throw; the quoted field name goes
    // into that error message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_home_content, "field 'mViewPager'", ViewPager.class);
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_home_navigate, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mTipLayout = Utils.findRequiredViewAsType(source, R.id.myfund_tip_layout, "field 'mTipLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFundFragment target = this.target;
    // target is cleared before the fields, so a second unbind fails with this exception instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mSlidingTabLayout = null;
    target.mTipLayout = null;
  }
}
