/*
 * Looks up each view of a cart item row by resource id and stores it in the matching field of a
 * ShopCarAdapter.ChildViewHolder, then sets those fields back to null on unbind. The constructor
 * fills every field from the given source view. unbind works once per binding: a second call finds
 * target already null and throws.
 */
package com.evrinex.talvario.consumer.material.shopcar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.view.AutoSplitTextView;

public class ShopCarAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by the first unbind; a null value is how a repeated unbind
   * is detected.
   */
  private ShopCarAdapter.ChildViewHolder target;

  @UiThread
  public ShopCarAdapter$ChildViewHolder_ViewBinding(ShopCarAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required. If an id is missing, or a view is not of the requested class, the
    // Utils call throws with the quoted field name in its message. The layout must therefore
    // contain all seventeen ids.
    target.mItemShopCar = Utils.findRequiredViewAsType(source, R.id.item_shopcar, "field 'mItemShopCar'", LinearLayout.class);
    target.mCheckSelect = Utils.findRequiredViewAsType(source, R.id.check_select, "field 'mCheckSelect'", LinearLayout.class);
    target.mCheckCommodity = Utils.findRequiredViewAsType(source, R.id.check_commodity, "field 'mCheckCommodity'", CheckBox.class);
    target.mCommodityImage = Utils.findRequiredViewAsType(source, R.id.iv_commodity_image, "field 'mCommodityImage'", ImageView.class);
    target.mTVCommodityName = Utils.findRequiredViewAsType(source, R.id.tv_commodity_name, "field 'mTVCommodityName'", AutoSplitTextView.class);
    target.mTVCommoditySku = Utils.findRequiredViewAsType(source, R.id.tv_commodity_sku, "field 'mTVCommoditySku'", AutoSplitTextView.class);
    target.mTVCommodityPrice = Utils.findRequiredViewAsType(source, R.id.tv_commodity_price, "field 'mTVCommodityPrice'", TextView.class);
    target.mTVCommodityNum = Utils.findRequiredViewAsType(source, R.id.tv_commodity_num, "field 'mTVCommodityNum'", TextView.class);
    target.mStateNormal = Utils.findRequiredViewAsType(source, R.id.ll_state_normal, "field 'mStateNormal'", LinearLayout.class);
    target.mEditReduce = Utils.findRequiredViewAsType(source, R.id.iv_edit_reduce, "field 'mEditReduce'", ImageView.class);
    target.mTVEditNum = Utils.findRequiredViewAsType(source, R.id.tv_edit_num, "field 'mTVEditNum'", TextView.class);
    target.mEditPlus = Utils.findRequiredViewAsType(source, R.id.iv_edit_plus, "field 'mEditPlus'", ImageView.class);
    target.mTVEditSku = Utils.findRequiredViewAsType(source, R.id.tv_edit_sku, "field 'mTVEditSku'", AutoSplitTextView.class);
    target.mEditDelete = Utils.findRequiredViewAsType(source, R.id.ll_edit_delete, "field 'mEditDelete'", LinearLayout.class);
    target.mStateEdit = Utils.findRequiredViewAsType(source, R.id.ll_state_edit, "field 'mStateEdit'", LinearLayout.class);
    // These two are bound as plain View, so no class check is applied to the footer views.
    target.mFootViewLine = Utils.findRequiredView(source, R.id.foot_view_line, "field 'mFootViewLine'");
    target.mFootViewBg = Utils.findRequiredView(source, R.id.foot_view_bg, "field 'mFootViewBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before the holder's fields are
    // nulled, so any later call fails the check above.
    ShopCarAdapter.ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the holder no longer references the row's views after unbinding.
    target.mItemShopCar = null;
    target.mCheckSelect = null;
    target.mCheckCommodity = null;
    target.mCommodityImage = null;
    target.mTVCommodityName = null;
    target.mTVCommoditySku = null;
    target.mTVCommodityPrice = null;
    target.mTVCommodityNum = null;
    target.mStateNormal = null;
    target.mEditReduce = null;
    target.mTVEditNum = null;
    target.mEditPlus = null;
    target.mTVEditSku = null;
    target.mEditDelete = null;
    target.mStateEdit = null;
    target.mFootViewLine = null;
    target.mFootViewBg = null;
  }
}
