/*
 * Fills the four view fields of RecommendAdapter.ViewHolder from an item view by id, and clears
 * them again on unbind.
 */
package com.evrinex.talvario.consumer.home.decorationlibrarys.casedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.view.AutoSplitTextView;

public class RecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecommendAdapter.ViewHolder target;

  @UiThread
  public RecommendAdapter$ViewHolder_ViewBinding(RecommendAdapter.ViewHolder target, View source) {
    this.target = target;

    // Utils.findRequiredView throws when an id is missing from the item view, so both item layouts
    // that RecommendAdapter inflates must contain all four ids.
    target.ivRecommentImage = Utils.findRequiredViewAsType(source, R.id.iv_recomment_image, "field 'ivRecommentImage'", ImageView.class);
    target.tvRecommentName = Utils.findRequiredViewAsType(source, R.id.tv_recomment_name, "field 'tvRecommentName'", AutoSplitTextView.class);
    target.viewItemRecomment = Utils.findRequiredView(source, R.id.view_item_recomment, "field 'viewItemRecomment'");
    target.recommendDetail = Utils.findRequiredViewAsType(source, R.id.recommend_detail, "field 'recommendDetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of clearing again. The target is dropped before its fields
    // are nulled, so any later unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRecommentImage = null;
    target.tvRecommentName = null;
    target.viewItemRecomment = null;
    target.recommendDetail = null;
  }
}
