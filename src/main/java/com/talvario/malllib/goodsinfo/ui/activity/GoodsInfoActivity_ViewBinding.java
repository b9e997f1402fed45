/*
 * Binds the views of a GoodsInfoActivity layout to the activity's fields and connects four
 * clickable views to its handler methods, then undoes that on unbind. The constructor looks up
 * each view by resource id under a root view and fails at once if an id is missing or the view has
 * the wrong type. Four of the views are also kept in private fields here, so unbind can remove
 * their click listeners after the activity's own fields are nulled. Construct once, then call
 * unbind once; a second unbind throws.
 */
package com.talvario.malllib.goodsinfo.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.evrinex.talvario.shared.components.common.uielements.MsgView;
import com.evrinex.talvario.shared.components.common.uielements.NoScrollViewPager;
import com.evrinex.talvario.shared.components.common.uielements.tablayout.SlidingTabLayout;
import com.talvario.malllib.R;

public class GoodsInfoActivity_ViewBinding implements Unbinder {
  private GoodsInfoActivity target;

  /**
   * Kept only so unbind can detach the click listeners set in the constructor, since the target's
   * matching fields are nulled before that step.
   */
  private View cardView;
  private View addCardView;
  private View customView;
  private View promotionView;

  @UiThread
  public GoodsInfoActivity_ViewBinding(GoodsInfoActivity target) {
    // Uses the window's decor view as the root, so every id is searched for across the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsInfoActivity_ViewBinding(final GoodsInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not a SlidingTabLayout; the quoted text names the
    // field in that error message.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_goods_navigate, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'mToolbarTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_goods_container, "field 'mViewPager'", NoScrollViewPager.class);
    // Looked up once as a plain View and then cast, so one reference both fills the typed field
    // and receives the click listener.
    view = Utils.findRequiredView(source, R.id.rl_goods_card, "field 'mCardView' and method 'onClickShopCard'");
    target.mCardView = Utils.castView(view, R.id.rl_goods_card, "field 'mCardView'", RelativeLayout.class);
    cardView = view;
    // The clicked view p0 is not passed on; each handler on the activity takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShopCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_card_add, "field 'mAddCardView' and method 'onClickAddShopCard'");
    target.mAddCardView = Utils.castView(view, R.id.tv_goods_card_add, "field 'mAddCardView'", TextView.class);
    addCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddShopCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_custom, "field 'mCustomView' and method 'onClickCustomGoods'");
    target.mCustomView = Utils.castView(view, R.id.tv_goods_custom, "field 'mCustomView'", TextView.class);
    customView = view;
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
    promotionView = view;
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
    // A null target marks bindings already cleared; nulling it before the rest makes a repeated
    // call throw rather than run twice.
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

    // Removing the listeners drops the anonymous listeners, which capture the activity, from views
    // that may outlive this binding.
    cardView.setOnClickListener(null);
    cardView = null;
    addCardView.setOnClickListener(null);
    addCardView = null;
    customView.setOnClickListener(null);
    customView = null;
    promotionView.setOnClickListener(null);
    promotionView = null;
  }
}
