/*
 * Connects a ShopTagDialogFragment's view fields to views under a root view, and routes taps on
 * the plus, minus, add and close views to the fragment's handlers. The constructor looks up each
 * view by id and fails if one is missing or has the wrong type. It keeps the four clickable views
 * so that unbind can detach their listeners. unbind nulls the fragment's fields, clears those
 * listeners and drops its own references. A second call throws because target is already null.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.view.AutoSplitTextView;
import com.evrinex.talvario.consumer.view.RoundImageView;

public class ShopTagDialogFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which marks the bindings as released.
   */
  private ShopTagDialogFragment target;

  /**
   * This and the next three fields hold the clickable views only so that unbind can remove their
   * listeners.
   */
  private View view2131756237;

  private View view2131756235;

  private View view2131756231;

  private View view2131756224;

  @UiThread
  public ShopTagDialogFragment_ViewBinding(final ShopTagDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_card_title, "field 'mTvTitle'", TextView.class);
    target.mGoodsLogoView = Utils.findRequiredViewAsType(source, R.id.riv_goods_card_logo, "field 'mGoodsLogoView'", RoundImageView.class);
    target.mChooseView = Utils.findRequiredViewAsType(source, R.id.tv_goods_selected, "field 'mChooseView'", AutoSplitTextView.class);
    target.mGoodsPriceView = Utils.findRequiredViewAsType(source, R.id.tv_goods_card_price, "field 'mGoodsPriceView'", TextView.class);
    target.mGoodsNumView = Utils.findRequiredViewAsType(source, R.id.tv_goods_edit_num, "field 'mGoodsNumView'", TextView.class);
    target.mTagRcyView = Utils.findRequiredViewAsType(source, R.id.rcy_card_tag, "field 'mTagRcyView'", RecyclerView.class);
    target.mCustomerView = Utils.findRequiredViewAsType(source, R.id.tv_shop_card_customer, "field 'mCustomerView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_goods_edit_plus, "field 'mAddBtn' and method 'onAddGoodsAmount'");
    target.mAddBtn = Utils.castView(view, R.id.iv_goods_edit_plus, "field 'mAddBtn'", ImageView.class);
    view2131756237 = view;
    // The debouncing listener drops clicks that arrive before its reset runs, so a quick double
    // tap doesn't call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddGoodsAmount();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goods_edit_reduce, "field 'mReduceBtn' and method 'onReduceGoodsAmount'");
    target.mReduceBtn = Utils.castView(view, R.id.iv_goods_edit_reduce, "field 'mReduceBtn'", ImageView.class);
    view2131756235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReduceGoodsAmount();
      }
    });
    // The add and close views have no field in the fragment, so they are looked up only to attach
    // their listeners.
    view = Utils.findRequiredView(source, R.id.btn_add_shopcard, "method 'onAddShopCard'");
    view2131756231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddShopCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goods_card_close, "method 'OnDialogClose'");
    view2131756224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnDialogClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopTagDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other work, so a repeated call fails at the check above.
    this.target = null;

    target.mTvTitle = null;
    target.mGoodsLogoView = null;
    target.mChooseView = null;
    target.mGoodsPriceView = null;
    target.mGoodsNumView = null;
    target.mTagRcyView = null;
    target.mCustomerView = null;
    target.mAddBtn = null;
    target.mReduceBtn = null;

    // Removing the listeners also drops the anonymous listener objects, each of which holds a
    // reference to the fragment.
    view2131756237.setOnClickListener(null);
    view2131756237 = null;
    view2131756235.setOnClickListener(null);
    view2131756235 = null;
    view2131756231.setOnClickListener(null);
    view2131756231 = null;
    view2131756224.setOnClickListener(null);
    view2131756224 = null;
  }
}
