/*
 * Connects a row holder's fields to the views of an inflated failed-item row, and disconnects them
 * again. The constructor looks up each view by id under the row root and stores it in the matching
 * holder field. unbind nulls those same fields and drops the holder reference, so it can succeed
 * only once.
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

public class ShopCarFailedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShopCarFailedAdapter.ViewHolder target;

  @UiThread
  public ShopCarFailedAdapter$ViewHolder_ViewBinding(ShopCarFailedAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view has a different type, and
    // the quoted field name appears in that error; fields before the failing one stay set.
    target.checkFailedCommodity = Utils.findRequiredViewAsType(source, R.id.check_failed_commodity, "field 'checkFailedCommodity'", CheckBox.class);
    target.tvFailedCommodityFlag = Utils.findRequiredViewAsType(source, R.id.tv_failed_commodity_flag, "field 'tvFailedCommodityFlag'", TextView.class);
    target.ivFailedCommodityImage = Utils.findRequiredViewAsType(source, R.id.iv_failed_commodity_image, "field 'ivFailedCommodityImage'", ImageView.class);
    target.tvFailedCommodityName = Utils.findRequiredViewAsType(source, R.id.tv_failed_commodity_name, "field 'tvFailedCommodityName'", AutoSplitTextView.class);
    target.tvFailedCommoditySku = Utils.findRequiredViewAsType(source, R.id.tv_failed_commodity_sku, "field 'tvFailedCommoditySku'", TextView.class);
    target.tvFailedCommodityPrice = Utils.findRequiredViewAsType(source, R.id.tv_failed_commodity_price, "field 'tvFailedCommodityPrice'", TextView.class);
    target.tvFailedCommodityNum = Utils.findRequiredViewAsType(source, R.id.tv_failed_commodity_num, "field 'tvFailedCommodityNum'", TextView.class);
    target.failedItemShopcar = Utils.findRequiredViewAsType(source, R.id.failed_item_shopcar, "field 'failedItemShopcar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCarFailedAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of quietly clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields is what makes the check above fail on any later
    // call.
    this.target = null;

    // After this the holder keeps no view references, so any adapter code that reads these fields
    // later sees null.
    target.checkFailedCommodity = null;
    target.tvFailedCommodityFlag = null;
    target.ivFailedCommodityImage = null;
    target.tvFailedCommodityName = null;
    target.tvFailedCommoditySku = null;
    target.tvFailedCommodityPrice = null;
    target.tvFailedCommodityNum = null;
    target.failedItemShopcar = null;
  }
}
