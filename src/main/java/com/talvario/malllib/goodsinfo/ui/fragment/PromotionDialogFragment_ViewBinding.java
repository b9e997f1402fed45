/*
 * Binds a PromotionDialogFragment to its dialog layout. The constructor fills six display fields,
 * then sets up four clickable views: plus, reduce, the add button and the close area. Each has a
 * debounced listener that hands the clicked view to the dialog's onClick, which must branch on it.
 * unbind clears the nine dialog fields, removes the four listeners and rejects a second call.
 */
package com.talvario.malllib.goodsinfo.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrinex.talvario.shared.components.common.uielements.AutoSplitTextView;
import com.evrinex.talvario.shared.components.common.uielements.RoundImageView;
import com.talvario.malllib.R;

public class PromotionDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which checks for null to detect a repeated call.
   */
  private PromotionDialogFragment target;

  /**
   * These four view fields keep the clickable views so unbind can detach their listeners. The
   * close area has no dialog field, so its only reference is here.
   */
  private View view2131558919;

  private View view2131558918;

  private View view2131558915;

  private View view2131558916;

  /**
   * Expects source to contain every id below. A missing id or a view of the wrong class throws
   * IllegalStateException from Utils and stops binding at that point.
   */
  @UiThread
  public PromotionDialogFragment_ViewBinding(final PromotionDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_promotion_card_title, "field 'mTvTitle'", TextView.class);
    target.mGoodsLogoView = Utils.findRequiredViewAsType(source, R.id.riv_promotion_card_logo, "field 'mGoodsLogoView'", RoundImageView.class);
    target.mChooseView = Utils.findRequiredViewAsType(source, R.id.tv_promotion_selected, "field 'mChooseView'", AutoSplitTextView.class);
    target.mGoodsPriceView = Utils.findRequiredViewAsType(source, R.id.tv_promotion_card_price, "field 'mGoodsPriceView'", TextView.class);
    target.mBuyTips = Utils.findRequiredViewAsType(source, R.id.txt_promotion_buy_tips, "field 'mBuyTips'", TextView.class);
    target.mGoodsNumView = Utils.findRequiredViewAsType(source, R.id.tv_goods_edit_num, "field 'mGoodsNumView'", TextView.class);
    // The plus and reduce icons use the same ids as in ShopTagDialogFragment's binding, but each
    // binding looks them up in its own source.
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
    // Cast to Button, so the layout must declare a Button or a subclass under btn_add_promotion.
    view = Utils.findRequiredView(source, R.id.btn_add_promotion, "field 'mAddPromotion' and method 'onAddShopCard'");
    target.mAddPromotion = Utils.castView(view, R.id.btn_add_promotion, "field 'mAddPromotion'", Button.class);
    view2131558915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only for its click, with no dialog field.
    view = Utils.findRequiredView(source, R.id.rl_promotion_card_close, "method 'OnDialogClose'");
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
    PromotionDialogFragment target = this.target;
    // After one unbind target is null, so a second call throws here instead of touching the
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mGoodsLogoView = null;
    target.mChooseView = null;
    target.mGoodsPriceView = null;
    target.mBuyTips = null;
    target.mGoodsNumView = null;
    target.mAddBtn = null;
    target.mReduceBtn = null;
    target.mAddPromotion = null;

    // Each listener captured the dialog, so removing it stops the views from keeping the dialog
    // reachable after unbind.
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
