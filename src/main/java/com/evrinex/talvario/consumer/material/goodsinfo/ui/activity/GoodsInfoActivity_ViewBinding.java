/*
 * Connects GoodsInfoActivity's annotated view fields and click methods to a view tree. The
 * constructor finds each view by id, casts it to the field's type and assigns it. For the four
 * clickable views it installs a debouncing listener that calls the matching activity method. It
 * keeps those four views so unbind can remove their listeners. unbind nulls every field and can be
 * called only once.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.base.EmptyView;
import com.evrinex.talvario.consumer.uielements.tablayout.SlidingTabLayout;
import com.evrinex.talvario.consumer.view.NoScrollViewPager;
import com.evrinex.talvario.shared.components.common.uielements.MsgView;

public class GoodsInfoActivity_ViewBinding implements Unbinder {
  private GoodsInfoActivity target;

  /**
   * Clickable views kept so unbind can clear their listeners.
   */
  private View rlGoodsCardView;
  private View tvGoodsCardAddView;
  private View tvGoodsCustomView;
  private View txtPromotionCommitView;

  @UiThread
  public GoodsInfoActivity_ViewBinding(GoodsInfoActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsInfoActivity_ViewBinding(final GoodsInfoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws an exception naming the field, instead of
    // leaving a null field.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_goods_navigate, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'mToolbarTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_goods_container, "field 'mViewPager'", NoScrollViewPager.class);
    // The description names both the field and the click method, so a lookup failure says which
    // one needed this view.
    view = Utils.findRequiredView(source, R.id.rl_goods_card, "field 'mCardView' and method 'onClickShopCard'");
    target.mCardView = Utils.castView(view, R.id.rl_goods_card, "field 'mCardView'", RelativeLayout.class);
    rlGoodsCardView = view;
    // The debouncing listener ignores clicks that follow too closely, so a double tap cannot open
    // two dialogs or run two add-to-cart flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShopCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_card_add, "field 'mAddCardView' and method 'onClickAddShopCard'");
    target.mAddCardView = Utils.castView(view, R.id.tv_goods_card_add, "field 'mAddCardView'", TextView.class);
    tvGoodsCardAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddShopCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_custom, "field 'mCustomView' and method 'onClickCustomGoods'");
    target.mCustomView = Utils.castView(view, R.id.tv_goods_custom, "field 'mCustomView'", TextView.class);
    tvGoodsCustomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCustomGoods();
      }
    });
    target.mGoodsEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_goods_layout, "field 'mGoodsEmptyView'", EmptyView.class);
    target.mCardCountView = Utils.findRequiredViewAsType(source, R.id.msg_goods_count, "field 'mCardCountView'", MsgView.class);
    view = Utils.findRequiredView(source, R.id.txt_promotion_commit, "field 'mPromotionView' and method 'toPromotion'");
    target.mPromotionView = Utils.castView(view, R.id.txt_promotion_commit, "field 'mPromotionView'", TextView.class);
    txtPromotionCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPromotion();
      }
    });
    target.mGeneralGoodsView = Utils.findRequiredViewAsType(source, R.id.ll_goods_bottom, "field 'mGeneralGoodsView'", LinearLayout.class);
    target.mMainView = Utils.findRequiredViewAsType(source, R.id.ll_goods_main, "field 'mMainView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsInfoActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mToolbarTitle = null;
    target.mViewPager = null;
    target.mCardView = null;
    target.mAddCardView = null;
    target.mCustomView = null;
    target.mGoodsEmptyView = null;
    target.mCardCountView = null;
    target.mPromotionView = null;
    target.mGeneralGoodsView = null;
    target.mMainView = null;

    // Removing each listener drops the view's reference to the activity through the anonymous
    // listener.
    rlGoodsCardView.setOnClickListener(null);
    rlGoodsCardView = null;
    tvGoodsCardAddView.setOnClickListener(null);
    tvGoodsCardAddView = null;
    tvGoodsCustomView.setOnClickListener(null);
    tvGoodsCustomView = null;
    txtPromotionCommitView.setOnClickListener(null);
    txtPromotionCommitView = null;
  }
}
