/*
 * Connects OrderDetailFragment to its layout. The constructor looks up thirty-three views under
 * source and assigns each one to a field of the fragment. It then wires three container views to
 * callShop, doBuyProtocol and onGotoInvoiceInfo through debounced click listeners. unbind clears
 * all thirty-three fields and removes those listeners. The fragment and the three clicked views
 * stay stored here between construction and the single allowed unbind call.
 */
package com.evrinex.talvario.consumer.material.orderdetail;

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

public class OrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind runs; unbind checks it to refuse a second call.
   */
  private OrderDetailFragment target;

  /**
   * Holds the view under R.id.rl_contact_container so that unbind can detach the callShop
   * listener.
   */
  private View view2131757697;

  /**
   * Holds the view under R.id.rl_order_detail_protocol so that unbind can detach the doBuyProtocol
   * listener.
   */
  private View view2131757681;

  /**
   * Holds the view under R.id.rl_invoice_container so that unbind can detach the onGotoInvoiceInfo
   * listener.
   */
  private View view2131755849;

  /**
   * Must run on the UI thread. Any id that is missing from source, or a view whose type differs
   * from the class given, throws at that lookup, and no later field gets bound.
   */
  @UiThread
  public OrderDetailFragment_ViewBinding(final OrderDetailFragment target, View source) {
    this.target = target;

    // Each line pairs a layout id with a fragment field. The ids and field names do not always
    // match, so a rename on either side must be updated here as well.
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvRealPayedMoney = Utils.findRequiredViewAsType(source, R.id.tv_real_payed_money, "field 'mTvRealPayedMoney'", TextView.class);
    target.mTvPriceText = Utils.findRequiredViewAsType(source, R.id.tv_price_text, "field 'mTvPriceText'", TextView.class);
    target.mTvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'mTvOrderId'", TextView.class);
    target.mTvOrderCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_order_createtime, "field 'mTvOrderCreateTime'", TextView.class);
    target.mTvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_time, "field 'mTvPayTime'", TextView.class);
    target.mLlPaymentContainer = Utils.findRequiredViewAsType(source, R.id.ll_payment_container, "field 'mLlPaymentContainer'", LinearLayout.class);
    target.mTvReceiverName = Utils.findRequiredViewAsType(source, R.id.tv_order_receiver, "field 'mTvReceiverName'", TextView.class);
    target.mTvOrderAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_address, "field 'mTvOrderAddress'", TextView.class);
    target.mTvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'mTvOrderStatus'", TextView.class);
    target.mTvOrderDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_desc, "field 'mTvOrderDesc'", TextView.class);
    // mLlOrderStatus is checked against RelativeLayout; the class argument must match the layout
    // element's real type, not the field's prefix.
    target.mLlOrderStatus = Utils.findRequiredViewAsType(source, R.id.ll_order_status, "field 'mLlOrderStatus'", RelativeLayout.class);
    target.mTvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'mTvBrandName'", TextView.class);
    // The items container is found under R.id.pdl_order_item_container and must be a LinearLayout.
    target.mOrderItemsContainer = Utils.findRequiredViewAsType(source, R.id.pdl_order_item_container, "field 'mOrderItemsContainer'", LinearLayout.class);
    target.mTvDeliveryTime = Utils.findRequiredViewAsType(source, R.id.tv_delivery_time, "field 'mTvDeliveryTime'", TextView.class);
    target.mTvDeliveryTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_delivery_time_title, "field 'mTvDeliveryTimeTitle'", TextView.class);
    target.mTvInvoiceType = Utils.findRequiredViewAsType(source, R.id.tv_invoice_type, "field 'mTvInvoiceType'", TextView.class);
    target.mTvInvoiceCategory = Utils.findRequiredViewAsType(source, R.id.tv_invoice_category, "field 'mTvInvoiceCategory'", TextView.class);
    target.mTvTotalAccount = Utils.findRequiredViewAsType(source, R.id.tv_detail_total_account, "field 'mTvTotalAccount'", TextView.class);
    // mTvPlatformFavorable is bound to R.id.tv_detail_discount_money, while mTvDiscount on the
    // next line takes R.id.tv_detail_discount. Keeping these two pairings apart decides which
    // amount appears in which text view.
    target.mTvPlatformFavorable = Utils.findRequiredViewAsType(source, R.id.tv_detail_discount_money, "field 'mTvPlatformFavorable'", TextView.class);
    target.mTvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_detail_discount, "field 'mTvDiscount'", TextView.class);
    target.mTvShopFavorable = Utils.findRequiredViewAsType(source, R.id.tv_detail_shop_discount_money, "field 'mTvShopFavorable'", TextView.class);
    target.mTvRealMoney = Utils.findRequiredViewAsType(source, R.id.tv_detail_real_money, "field 'mTvRealMoney'", TextView.class);
    target.mTvBuyerMessages = Utils.findRequiredViewAsType(source, R.id.tv_buyer_messages, "field 'mTvBuyerMessages'", TextView.class);
    target.mTvContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_contact_phone, "field 'mTvContactPhone'", TextView.class);
    // Both bottom buttons are required only to be TextView instances.
    target.mBtnFirst = Utils.findRequiredViewAsType(source, R.id.button_first, "field 'mBtnFirst'", TextView.class);
    target.mBtnSecond = Utils.findRequiredViewAsType(source, R.id.button_second, "field 'mBtnSecond'", TextView.class);
    // EmptyView is a custom view imported from the material base package, so the layout must
    // declare that exact class under R.id.empty_view.
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mOrderDetailContainer = Utils.findRequiredViewAsType(source, R.id.order_detail_container, "field 'mOrderDetailContainer'", RelativeLayout.class);
    target.mBottomButtonContainer = Utils.findRequiredViewAsType(source, R.id.rl_order_bottom, "field 'mBottomButtonContainer'", RelativeLayout.class);
    target.mTvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_detail_shop_coupon_money, "field 'mTvCouponMoney'", TextView.class);
    target.mTvFundMoney = Utils.findRequiredViewAsType(source, R.id.tv_detail_fund_money, "field 'mTvFundMoney'", TextView.class);
    target.mTvServiceShopName = Utils.findRequiredViewAsType(source, R.id.tv_service_shop, "field 'mTvServiceShopName'", TextView.class);
    // The untyped lookup is enough here, since only setOnClickListener is needed on this view.
    View view = Utils.findRequiredView(source, R.id.rl_contact_container, "method 'callShop'");
    view2131757697 = view;
    // The debouncing listener drops a tap that comes in while an earlier one is still being
    // handled, so callShop runs once per deliberate tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callShop();
      }
    });
    // The local view variable is reused, but its previous value is already saved in
    // view2131757697.
    view = Utils.findRequiredView(source, R.id.rl_order_detail_protocol, "method 'doBuyProtocol'");
    view2131757681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBuyProtocol();
      }
    });
    // Tapping the invoice container opens the invoice info through onGotoInvoiceInfo.
    view = Utils.findRequiredView(source, R.id.rl_invoice_container, "method 'onGotoInvoiceInfo'");
    view2131755849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotoInvoiceInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be cleared after this.target has been set to null.
    OrderDetailFragment target = this.target;
    // unbind may run only once; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPrice = null;
    target.mTvRealPayedMoney = null;
    target.mTvPriceText = null;
    target.mTvOrderId = null;
    target.mTvOrderCreateTime = null;
    target.mTvPayTime = null;
    target.mLlPaymentContainer = null;
    target.mTvReceiverName = null;
    target.mTvOrderAddress = null;
    target.mTvOrderStatus = null;
    target.mTvOrderDesc = null;
    target.mLlOrderStatus = null;
    target.mTvBrandName = null;
    target.mOrderItemsContainer = null;
    target.mTvDeliveryTime = null;
    target.mTvDeliveryTimeTitle = null;
    target.mTvInvoiceType = null;
    target.mTvInvoiceCategory = null;
    target.mTvTotalAccount = null;
    target.mTvPlatformFavorable = null;
    target.mTvDiscount = null;
    target.mTvShopFavorable = null;
    target.mTvRealMoney = null;
    target.mTvBuyerMessages = null;
    target.mTvContactPhone = null;
    target.mBtnFirst = null;
    target.mBtnSecond = null;
    target.mEmptyView = null;
    target.mOrderDetailContainer = null;
    target.mBottomButtonContainer = null;
    target.mTvCouponMoney = null;
    target.mTvFundMoney = null;
    target.mTvServiceShopName = null;

    // Removing each listener drops its captured reference to target from the view.
    view2131757697.setOnClickListener(null);
    view2131757697 = null;
    view2131757681.setOnClickListener(null);
    view2131757681 = null;
    view2131755849.setOnClickListener(null);
    view2131755849 = null;
  }
}
