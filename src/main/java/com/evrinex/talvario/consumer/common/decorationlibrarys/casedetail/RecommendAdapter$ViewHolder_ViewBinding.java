/*
 * Binds the four view fields of a RecommendAdapter row holder to views looked up by id in the
 * row's layout, and sets them back to null on unbind. The constructor must run before the holder
 * reads its fields.
 */
package com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.uielements.AutoSplitTextView;

public class RecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecommendAdapter.ViewHolder target;

  @UiThread
  public RecommendAdapter$ViewHolder_ViewBinding(RecommendAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent under source or the view has another
    // class, and the quoted text names the field in that message.
    target.ivRecommentImage = Utils.findRequiredViewAsType(source, R.id.iv_recomment_image, "field 'ivRecommentImage'", ImageView.class);
    target.tvRecommentName = Utils.findRequiredViewAsType(source, R.id.tv_recomment_name, "field 'tvRecommentName'", AutoSplitTextView.class);
    // This is a plain View lookup, so only its presence is checked, not its class.
    target.viewItemRecomment = Utils.findRequiredView(source, R.id.view_item_recomment, "field 'viewItemRecomment'");
    target.recommendDetail = Utils.findRequiredViewAsType(source, R.id.recommend_detail, "field 'recommendDetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, so a second call throws and each binding can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRecommentImage = null;
    target.tvRecommentName = null;
    target.viewItemRecomment = null;
    target.recommendDetail = null;
  }
}
