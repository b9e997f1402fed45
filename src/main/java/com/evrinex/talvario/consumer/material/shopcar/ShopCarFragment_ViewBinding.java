/*
 * Connects the cart screen's views to fields of ShopCarFragment and disconnects them. The
 * constructor finds each view by id under the given root and assigns it to the matching fragment
 * field. The views cover the title bar, the editing controls, the refreshable item list, the
 * bottom bar for selection, totals and actions, and the empty-state view. unbind nulls all of
 * those fields once and refuses a second call.
 */
package com.evrinex.talvario.consumer.material.shopcar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.view.EmptyLayout;
import com.evrinex.talvario.consumer.view.PinnedHeaderExpandableListView;

public class ShopCarFragment_ViewBinding implements Unbinder {
  private ShopCarFragment target;

  @UiThread
  public ShopCarFragment_ViewBinding(ShopCarFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTVText = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'mTVText'", TextView.class);
    target.mEditAll = Utils.findRequiredViewAsType(source, R.id.button_edit_all, "field 'mEditAll'", TextView.class);
    target.mEditFinish = Utils.findRequiredViewAsType(source, R.id.button_edit_finish, "field 'mEditFinish'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.shopcar_swiperefresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", PinnedHeaderExpandableListView.class);
    target.mCheckSelectAll = Utils.findRequiredViewAsType(source, R.id.check_select_all, "field 'mCheckSelectAll'", CheckBox.class);
    target.mTVShopcarSettle = Utils.findRequiredViewAsType(source, R.id.tv_shopcar_settle, "field 'mTVShopcarSettle'", TextView.class);
    target.mTVShopCarDel = Utils.findRequiredViewAsType(source, R.id.tv_shopcar_del, "field 'mTVShopCarDel'", TextView.class);
    target.mTVSelectAmount = Utils.findRequiredViewAsType(source, R.id.tv_select_amount, "field 'mTVSelectAmount'", TextView.class);
    target.mAmountLayout = Utils.findRequiredViewAsType(source, R.id.ll_amount, "field 'mAmountLayout'", LinearLayout.class);
    target.mShopcarDetails = Utils.findRequiredViewAsType(source, R.id.ll_shopcar_details, "field 'mShopcarDetails'", LinearLayout.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCarFragment target = this.target;
    // Guards against a double unbind: target is cleared on the first call, so a second call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, the fragment's view fields are null, so fragment code that runs after unbind
    // must check them before use.
    target.toolbar = null;
    target.mTVText = null;
    target.mEditAll = null;
    target.mEditFinish = null;
    target.mRefreshLayout = null;
    target.mListview = null;
    target.mCheckSelectAll = null;
    target.mTVShopcarSettle = null;
    target.mTVShopCarDel = null;
    target.mTVSelectAmount = null;
    target.mAmountLayout = null;
    target.mShopcarDetails = null;
    target.mEmptyLayout = null;
  }
}
