/*
 * Connects a GoodsInfoFragment to its view tree. The constructor runs once against the inflated
 * root. It looks up each required id, casts the view to its declared widget type and stores it in
 * a fragment field. For seven clickable views it also installs a debounced listener and keeps the
 * raw view in a field here. Every one of those listeners hands the clicked view to the fragment's
 * onClick, so that method must tell the seven apart by its argument. unbind is the single
 * teardown: it nulls every fragment field, then detaches the listeners, and a second call throws.
 */
package com.talvario.malllib.goodsinfo.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.evrinex.talvario.shared.components.common.uielements.AutoSplitTextView;
import com.talvario.malllib.R;
import com.talvario.malllib.materialhome.ui.ConvenientBanner;
import com.talvario.malllib.view.CountDownTimerView;
import com.talvario.malllib.view.SlideDetailsLayout;
import com.talvario.malllib.view.shoptag.CouponsTagLayout;

public class GoodsInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value is how unbind detects that the
   * bindings were already released.
   */
  private GoodsInfoFragment target;

  /**
   * These seven view fields hold the clickable views so unbind can remove their listeners. Three
   * of them (rl_open_commitment, rl_goods_address and txt_goods_im) have no fragment field, so
   * these are the only references kept to them.
   */
  private View view2131558870;

  private View view2131558871;

  private View view2131558927;

  private View view2131558881;

  private View view2131558925;

  private View view2131558824;

  private View view2131558911;

  /**
   * Must run on the main thread with source containing every listed id. If an id is missing or its
   * view has another class, the ButterKnife Utils helpers throw IllegalStateException naming the
   * field or method from the description string. Binding then stops at that point, and the fields
   * assigned before it stay set.
   */
  @UiThread
  public GoodsInfoFragment_ViewBinding(final GoodsInfoFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs a listener, with or without a typed field.
    View view;
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.rv_goods_banner, "field 'mBannerView'", ConvenientBanner.class);
    // Looked up once as a plain View so that the same object can be cast for the field on the next
    // line and also kept untyped for removing the listener.
    view = Utils.findRequiredView(source, R.id.iv_goods_banner, "field 'mDefaultBannerView' and method 'onClickDefaultBanner'");
    // castView checks the view against ImageView and throws IllegalStateException with this
    // description if the class differs.
    target.mDefaultBannerView = Utils.castView(view, R.id.iv_goods_banner, "field 'mDefaultBannerView'", ImageView.class);
    view2131558870 = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before its re-enable post has
    // run on the main thread, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the final target, which is why unbind has to detach it from the
        // view. p0 is the clicked view, here the default banner image.
        target.onClick(p0);
      }
    });
    // Stores the stub itself, not its inflated content. After the stub is inflated it leaves the
    // hierarchy, and this field still points at the detached stub until unbind.
    target.mViewStub = Utils.findRequiredViewAsType(source, R.id.viewstub_commitment, "field 'mViewStub'", ViewStub.class);
    target.mSlideDetailsLayout = Utils.findRequiredViewAsType(source, R.id.sv_goods_switch, "field 'mSlideDetailsLayout'", SlideDetailsLayout.class);
    target.mBrandNameView = Utils.findRequiredViewAsType(source, R.id.tv_goods_brand_name, "field 'mBrandNameView'", TextView.class);
    target.mBrandDescription = Utils.findRequiredViewAsType(source, R.id.tv_goods_brand_description, "field 'mBrandDescription'", TextView.class);
    target.mBrandIconView = Utils.findRequiredViewAsType(source, R.id.iv_goods_brand_logo, "field 'mBrandIconView'", ImageView.class);
    target.mCustomView = Utils.findRequiredViewAsType(source, R.id.ll_goods_custom, "field 'mCustomView'", LinearLayout.class);
    target.mNearbyAddress = Utils.findRequiredViewAsType(source, R.id.ll_goods_nearby, "field 'mNearbyAddress'", LinearLayout.class);
    target.mCommitmentArrow = Utils.findRequiredViewAsType(source, R.id.iv_commitment_fold, "field 'mCommitmentArrow'", ImageView.class);
    target.mAddressArrow = Utils.findRequiredViewAsType(source, R.id.iv_address_fold, "field 'mAddressArrow'", ImageView.class);
    target.mCustomPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_custom_price, "field 'mCustomPrice'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'mTitleView'", AutoSplitTextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.tv_new_price, "field 'mPriceView'", TextView.class);
    target.mOldPrice = Utils.findRequiredViewAsType(source, R.id.txt_goods_old_price, "field 'mOldPrice'", TextView.class);
    target.mIvFooter = Utils.findRequiredViewAsType(source, R.id.iv_goods_load, "field 'mIvFooter'", ImageView.class);
    target.mTvFooter = Utils.findRequiredViewAsType(source, R.id.tv_goods_load, "field 'mTvFooter'", TextView.class);
    target.mMoneyStartView = Utils.findRequiredViewAsType(source, R.id.txt_goods_money_start, "field 'mMoneyStartView'", TextView.class);
    target.mPrototypeView = Utils.findRequiredViewAsType(source, R.id.ll_goods_prototype, "field 'mPrototypeView'", LinearLayout.class);
    target.mPrototypePager = Utils.findRequiredViewAsType(source, R.id.vp_goods_prototype, "field 'mPrototypePager'", ViewPager.class);
    target.mCustomLayout = Utils.findRequiredViewAsType(source, R.id.ll_goods_standard_header, "field 'mStandardView'", LinearLayout.class);
    target.mFlashLayout = Utils.findRequiredViewAsType(source, R.id.ll_goods_promotion, "field 'mPromotionView'", LinearLayout.class);
    target.mPlayingPromotionView = Utils.findRequiredViewAsType(source, R.id.ll_promotion_playing, "field 'mPlayingPromotionView'", LinearLayout.class);
    target.mWaitingPromotionView = Utils.findRequiredViewAsType(source, R.id.rl_promotion_waiting, "field 'mWaitingPromotionView'", RelativeLayout.class);
    target.mFlashSalePriceView = Utils.findRequiredViewAsType(source, R.id.txt_promotion_current_price, "field 'mFlashSalePriceView'", TextView.class);
    target.mOriginPriceView = Utils.findRequiredViewAsType(source, R.id.txt_promotion_origin_price, "field 'mOriginPriceView'", TextView.class);
    // Both countdown views, this one and m12TimerView, are only looked up here. Nothing in this
    // binding starts or stops them.
    target.mTimerView = Utils.findRequiredViewAsType(source, R.id.timer_promotion_count_down, "field 'mTimerView'", CountDownTimerView.class);
    target.mRepertoryView = Utils.findRequiredViewAsType(source, R.id.txt_promotion_repertory, "field 'mRepertoryView'", TextView.class);
    target.mActivityName = Utils.findRequiredViewAsType(source, R.id.txt_promotion_activity_name, "field 'mActivityName'", TextView.class);
    // The coupon container and the coupon tag layout below both forward to the same onClick. A tap
    // on either reaches the fragment with a different view argument.
    view = Utils.findRequiredView(source, R.id.rl_promotion_coupons, "field 'mCouponsContainerView' and method 'toOpenCoupons'");
    target.mCouponsContainerView = Utils.castView(view, R.id.rl_promotion_coupons, "field 'mCouponsContainerView'", RelativeLayout.class);
    view2131558927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout must declare a CouponsTagLayout or a subclass under this id, or the cast fails
    // when binding.
    view = Utils.findRequiredView(source, R.id.tag_goods_info_coupons_list, "field 'mCouponsView' and method 'toOpenCoupons'");
    target.mCouponsView = Utils.castView(view, R.id.tag_goods_info_coupons_list, "field 'mCouponsView'", CouponsTagLayout.class);
    view2131558871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCouponsArrowView = Utils.findRequiredViewAsType(source, R.id.img_goods_coupons_to, "field 'mCouponsArrowView'", ImageView.class);
    target.mDisCountContainer = Utils.findRequiredViewAsType(source, R.id.ll_goods_discount, "field 'mDisCountContainer'", LinearLayout.class);
    // The map view gets no listener. In this area the only click handler sits on map_view_mask,
    // bound next.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.text_map_view, "field 'mMapView'", TextureMapView.class);
    view = Utils.findRequiredView(source, R.id.map_view_mask, "field 'mMapViewMask' and method 'mapOnClick'");
    // Kept as a plain View with no cast, so a view of any class under this id binds.
    target.mMapViewMask = view;
    view2131558881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFrameMapView = Utils.findRequiredViewAsType(source, R.id.framelayout_mapview, "field 'mFrameMapView'", FrameLayout.class);
    target.mCommonHeaderView = Utils.findRequiredViewAsType(source, R.id.ll_goods_common_header, "field 'mCommonHeaderView'", LinearLayout.class);
    // The fields from here through mFinalTime are looked up unconditionally. The layout must
    // contain all of them even if the fragment never shows this header group.
    target.m1212HeaderView = Utils.findRequiredViewAsType(source, R.id.ll_goods_1212_header, "field 'm1212HeaderView'", LinearLayout.class);
    target.m12TitleView = Utils.findRequiredViewAsType(source, R.id.txt_goods_1212_title, "field 'm12TitleView'", AutoSplitTextView.class);
    target.m12PriceView = Utils.findRequiredViewAsType(source, R.id.txt_1212_price, "field 'm12PriceView'", TextView.class);
    target.mReserveNumView = Utils.findRequiredViewAsType(source, R.id.txt_1212_reserve, "field 'mReserveNumView'", TextView.class);
    target.mPlaying12View = Utils.findRequiredViewAsType(source, R.id.ll_1212_playing, "field 'mPlaying12View'", LinearLayout.class);
    target.mWaiting12View = Utils.findRequiredViewAsType(source, R.id.rl_1212_waiting, "field 'mWaiting12View'", RelativeLayout.class);
    target.m12TimerView = Utils.findRequiredViewAsType(source, R.id.timer_1212_count_down, "field 'm12TimerView'", CountDownTimerView.class);
    target.mActivityTagView = Utils.findRequiredViewAsType(source, R.id.txt_1212_activity_name, "field 'mActivityTagView'", TextView.class);
    target.mEarnestView = Utils.findRequiredViewAsType(source, R.id.txt_1212_earnest, "field 'mEarnestView'", TextView.class);
    target.mDiscountView = Utils.findRequiredViewAsType(source, R.id.txt_1212_discount, "field 'mDiscountView'", TextView.class);
    target.mFinalPayment = Utils.findRequiredViewAsType(source, R.id.txt_1212_final_payment, "field 'mFinalPayment'", TextView.class);
    target.mFinalTime = Utils.findRequiredViewAsType(source, R.id.txt_1212_final_time, "field 'mFinalTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_open_commitment, "method 'openCommitment'");
    view2131558925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like rl_open_commitment, this view is bound only for its clicks.
    view = Utils.findRequiredView(source, R.id.rl_goods_address, "method 'showNearbyShop'");
    view2131558824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_goods_im, "method 'toChat'");
    view2131558911 = view;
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
    GoodsInfoFragment target = this.target;
    // For example, the first call finds target set, clears it and continues. A second call sees
    // null here and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above still trips on a later call even if a step
    // below fails.
    this.target = null;

    // Nulling each fragment field drops the fragment's references to views of the old layout.
    target.mBannerView = null;
    target.mDefaultBannerView = null;
    target.mViewStub = null;
    target.mSlideDetailsLayout = null;
    target.mBrandNameView = null;
    target.mBrandDescription = null;
    target.mBrandIconView = null;
    target.mCustomView = null;
    target.mNearbyAddress = null;
    target.mCommitmentArrow = null;
    target.mAddressArrow = null;
    target.mCustomPrice = null;
    target.mTitleView = null;
    target.mPriceView = null;
    target.mOldPrice = null;
    target.mIvFooter = null;
    target.mTvFooter = null;
    target.mMoneyStartView = null;
    target.mPrototypeView = null;
    target.mPrototypePager = null;
    target.mCustomLayout = null;
    target.mFlashLayout = null;
    target.mPlayingPromotionView = null;
    target.mWaitingPromotionView = null;
    target.mFlashSalePriceView = null;
    target.mOriginPriceView = null;
    target.mTimerView = null;
    target.mRepertoryView = null;
    target.mActivityName = null;
    target.mCouponsContainerView = null;
    target.mCouponsView = null;
    target.mCouponsArrowView = null;
    target.mDisCountContainer = null;
    target.mMapView = null;
    target.mMapViewMask = null;
    target.mFrameMapView = null;
    target.mCommonHeaderView = null;
    target.m1212HeaderView = null;
    target.m12TitleView = null;
    target.m12PriceView = null;
    target.mReserveNumView = null;
    target.mPlaying12View = null;
    target.mWaiting12View = null;
    target.m12TimerView = null;
    target.mActivityTagView = null;
    target.mEarnestView = null;
    target.mDiscountView = null;
    target.mFinalPayment = null;
    target.mFinalTime = null;

    // Removing each listener breaks the chain from view to listener to fragment, because every
    // listener holds target. The view references are dropped after that. The removal order differs
    // from the binding order, and each pair is independent.
    view2131558870.setOnClickListener(null);
    view2131558870 = null;
    view2131558927.setOnClickListener(null);
    view2131558927 = null;
    view2131558871.setOnClickListener(null);
    view2131558871 = null;
    view2131558881.setOnClickListener(null);
    view2131558881 = null;
    view2131558925.setOnClickListener(null);
    view2131558925 = null;
    view2131558824.setOnClickListener(null);
    view2131558824 = null;
    view2131558911.setOnClickListener(null);
    view2131558911 = null;
  }
}
