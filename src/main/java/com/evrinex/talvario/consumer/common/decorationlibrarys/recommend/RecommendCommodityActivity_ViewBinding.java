/*
 * Binds the five view fields of RecommendCommodityActivity to views found by id, and sets them
 * back to null on unbind. The one-argument constructor searches the whole window by using its
 * decor view as the root, so the activity's layout must already be set when it runs. The
 * two-argument form lets a caller supply another root view.
 */
package com.evrinex.talvario.consumer.common.decorationlibrarys.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.uielements.tablayout.SlidingTabLayout;

public class RecommendCommodityActivity_ViewBinding implements Unbinder {
  private RecommendCommodityActivity target;

  @UiThread
  public RecommendCommodityActivity_ViewBinding(RecommendCommodityActivity target) {
    // The decor view covers the whole window, so every id in the activity's layout can be reached
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendCommodityActivity_ViewBinding(RecommendCommodityActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent under source or the view has another
    // class, and names the field in the message.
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
    // The first unbind sets target to null, so clearing the bindings a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonTitle = null;
    target.tabHomeNavigate = null;
    target.vpRecommendCommodity = null;
    target.mEmptyLayout = null;
    target.mContentView = null;
  }
}
