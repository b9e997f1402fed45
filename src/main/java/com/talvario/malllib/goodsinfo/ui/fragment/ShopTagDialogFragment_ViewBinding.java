/*
 * Binds a ShopTagDialogFragment to its card layout. It sets six display fields, including a
 * RecyclerView for tags, and four clickable views whose debounced listeners all pass the clicked
 * view to the dialog's onClick. The plus and reduce icons also get typed fields. The
 * btn_add_shopcard button and the close icon are held only here so their listeners can be removed.
 * unbind clears the eight fields and four listeners, and throws if called twice.
 */
package com.talvario.malllib.goodsinfo.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrinex.talvario.shared.components.common.uielements.AutoSplitTextView;
import com.evrinex.talvario.shared.components.common.uielements.RoundImageView;
import com.talvario.malllib.R;

public class ShopTagDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. The null check in unbind depends on this.
   */
  private ShopTagDialogFragment target;

  private View view2131558919;

  private View view2131558918;

  private View view2131558915;

  private View view2131558916;

  /**
   * Must run on the main thread. Any missing id or wrong view class throws IllegalStateException
   * from Utils, and the steps after it do not run.
   */
  @UiThread
  public ShopTagDialogFragment_ViewBinding(final ShopTagDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_card_title, "field 'mTvTitle'", TextView.class);
    target.mGoodsLogoView = Utils.findRequiredViewAsType(source, R.id.riv_goods_card_logo, "field 'mGoodsLogoView'", RoundImageView.class);
    target.mChooseView = Utils.findRequiredViewAsType(source, R.id.tv_goods_selected, "field 'mChooseView'", AutoSplitTextView.class);
    target.mGoodsPriceView = Utils.findRequiredViewAsType(source, R.id.tv_goods_card_price, "field 'mGoodsPriceView'", TextView.class);
    // Only the RecyclerView itself is bound. No adapter or layout manager is set here, and without
    // them it shows no items.
    target.mTagRcyView = Utils.findRequiredViewAsType(source, R.id.rcy_card_tag, "field 'mTagRcyView'", RecyclerView.class);
    target.mCustomerView = Utils.findRequiredViewAsType(source, R.id.tv_shop_card_customer, "field 'mCustomerView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_goods_edit_plus, "field 'mAddBtn' and method 'onAddGoodsAmount'");
    target.mAddBtn = Utils.castView(view, R.id.iv_goods_edit_plus, "field 'mAddBtn'", ImageView.class);
    view2131558919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goods_edit_reduce, "field 'mReduceBtn' and method 'onReduceGoodsAmount'");
    target.mReduceBtn = Utils.castView(view, R.id.iv_goods_edit_reduce, "field 'mReduceBtn'", ImageView.class);
    view2131558918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike the add button in the promotion dialog, this one gets no field. The dialog sees it
    // only as the view argument to onClick.
    view = Utils.findRequiredView(source, R.id.btn_add_shopcard, "method 'onAddShopCard'");
    view2131558915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goods_card_close, "method 'OnDialogClose'");
    view2131558916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopTagDialogFragment target = this.target;
    // Guard against a second unbind: the first call nulls target below, so a repeat call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mGoodsLogoView = null;
    target.mChooseView = null;
    target.mGoodsPriceView = null;
    target.mTagRcyView = null;
    target.mCustomerView = null;
    target.mAddBtn = null;
    target.mReduceBtn = null;

    // Each listener holds the dialog, so removing them keeps the card views from retaining it once
    // unbind returns.
    view2131558919.setOnClickListener(null);
    view2131558919 = null;
    view2131558918.setOnClickListener(null);
    view2131558918 = null;
    view2131558915.setOnClickListener(null);
    view2131558915 = null;
    view2131558916.setOnClickListener(null);
    view2131558916 = null;
  }
}
