/*
 * Binds the three views of a cart brand row to a ShopCarAdapter.GroupViewHolder by id and nulls
 * them on unbind, which throws if called a second time.
 */
package com.evrinex.talvario.consumer.material.shopcar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;

public class ShopCarAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private ShopCarAdapter.GroupViewHolder target;

  @UiThread
  public ShopCarAdapter$GroupViewHolder_ViewBinding(ShopCarAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a wrong view class makes the lookup throw, naming the field in the message.
    target.mCheckBrand = Utils.findRequiredViewAsType(source, R.id.check_brand, "field 'mCheckBrand'", CheckBox.class);
    target.mCommodityBrandName = Utils.findRequiredViewAsType(source, R.id.commodity_brand_name, "field 'mCommodityBrandName'", TextView.class);
    target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCarAdapter.GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above.
    this.target = null;

    target.mCheckBrand = null;
    target.mCommodityBrandName = null;
    target.mTvEdit = null;
  }
}
