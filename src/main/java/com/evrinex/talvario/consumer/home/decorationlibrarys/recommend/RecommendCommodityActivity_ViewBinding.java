/*
 * Butter Knife binding that looks up the recommendation screen's five views and stores them into
 * the activity's fields. unbind clears those fields and the stored activity, and rejects a second
 * call.
 */
package com.evrinex.talvario.consumer.home.decorationlibrarys.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.uielements.tablayout.SlidingTabLayout;
import com.evrinex.talvario.consumer.view.EmptyLayout;

public class RecommendCommodityActivity_ViewBinding implements Unbinder {
  private RecommendCommodityActivity target;

  @UiThread
  public RecommendCommodityActivity_ViewBinding(RecommendCommodityActivity target) {
    // With no explicit root, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendCommodityActivity_ViewBinding(RecommendCommodityActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing view or one of the wrong type throws, naming the field in
    // the message.
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
    target.tabHomeNavigate = Utils.findRequiredViewAsType(source, R.id.tab_home_navigate, "field 'tabHomeNavigate'", SlidingTabLayout.class);
    target.vpRecommendCommodity = Utils.findRequiredViewAsType(source, R.id.vp_recommend_commodity, "field 'vpRecommendCommodity'", ViewPager.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.recommend_emptylayout, "field 'mEmptyLayout'", EmptyLayout.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendCommodityActivity target = this.target;
    // The cleared target doubles as a flag, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the activity no longer points at its views after unbinding.
    target.tvCommonTitle = null;
    target.tabHomeNavigate = null;
    target.vpRecommendCommodity = null;
    target.mEmptyLayout = null;
    target.mContentView = null;
  }
}
