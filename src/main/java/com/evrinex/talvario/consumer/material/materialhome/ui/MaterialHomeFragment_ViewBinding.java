/*
 * Connects MaterialHomeFragment to its layout. The constructor looks up seventeen views under
 * source and stores each one in a field of the fragment. It then attaches debounced click
 * listeners to three more views, which call toBuildingAct, toFurnitureAct and toMetalsAct. unbind
 * reverses this: it nulls every field it set and removes the three listeners. Between the two
 * calls the binding keeps the fragment and the three clicked views as state, so unbind must follow
 * construction and can run only once.
 */
package com.evrinex.talvario.consumer.material.materialhome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;

public class MaterialHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind call detects that the bindings are
   * already cleared.
   */
  private MaterialHomeFragment target;

  /**
   * Holds the view found under R.id.img_home_building only so that unbind can detach its listener
   * later.
   */
  private View view2131756898;

  /**
   * Holds the view found under R.id.img_home_furniture so that unbind can detach its listener.
   */
  private View view2131756900;

  /**
   * Holds the view found under R.id.img_home_metals so that unbind can detach its listener.
   */
  private View view2131756902;

  /**
   * Must run on the UI thread. Each lookup throws, using the quoted field or method text in its
   * message, if source has no view with that id or the view is of another type. A layout missing
   * any one of these views therefore stops binding at that line.
   */
  @UiThread
  public MaterialHomeFragment_ViewBinding(final MaterialHomeFragment target, View source) {
    this.target = target;

    target.not_opened = Utils.findRequiredViewAsType(source, R.id.not_opened, "field 'not_opened'", LinearLayout.class);
    target.data_error_page = Utils.findRequiredViewAsType(source, R.id.data_error_page, "field 'data_error_page'", LinearLayout.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", LinearLayout.class);
    target.no_network = Utils.findRequiredViewAsType(source, R.id.no_network, "field 'no_network'", LinearLayout.class);
    target.not_positioned = Utils.findRequiredViewAsType(source, R.id.not_positioned, "field 'not_positioned'", LinearLayout.class);
    // ConvenientBanner has no import, so it resolves to a type in this same package.
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.rv_banner_material, "field 'convenientBanner'", ConvenientBanner.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.tv_error_btn = Utils.findRequiredViewAsType(source, R.id.tv_error_btn, "field 'tv_error_btn'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_location_city = Utils.findRequiredViewAsType(source, R.id.tv_location_city, "field 'tv_location_city'", TextView.class);
    target.tv_shopping_num = Utils.findRequiredViewAsType(source, R.id.tv_shopping_num, "field 'tv_shopping_num'", TextView.class);
    target.tv_to_setting = Utils.findRequiredViewAsType(source, R.id.tv_to_setting, "field 'tv_to_setting'", TextView.class);
    target.tv_data_error = Utils.findRequiredViewAsType(source, R.id.tv_data_error, "field 'tv_data_error'", TextView.class);
    target.rv_material_list = Utils.findRequiredViewAsType(source, R.id.rv_material_list, "field 'rv_material_list'", RecyclerView.class);
    target.fl_shopping = Utils.findRequiredViewAsType(source, R.id.fl_shopping, "field 'fl_shopping'", FrameLayout.class);
    target.mBuildingView = Utils.findRequiredViewAsType(source, R.id.txt_home_building, "field 'mBuildingView'", TextView.class);
    target.mFurnitureView = Utils.findRequiredViewAsType(source, R.id.txt_home_furniture, "field 'mFurnitureView'", TextView.class);
    // The plain findRequiredView is enough for click targets, because setOnClickListener exists on
    // every View and no cast is needed.
    View view = Utils.findRequiredView(source, R.id.img_home_building, "method 'toBuildingAct'");
    view2131756898 = view;
    // The debouncing listener ignores a tap that arrives while an earlier one is still being
    // handled, so a quick double tap does not call toBuildingAct twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBuildingAct();
      }
    });
    // The local view variable is reused for the next target. Its previous value was already copied
    // into a field, so unbind can still reach every clicked view.
    view = Utils.findRequiredView(source, R.id.img_home_furniture, "method 'toFurnitureAct'");
    view2131756900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFurnitureAct();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_home_metals, "method 'toMetalsAct'");
    view2131756902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMetalsAct();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before clearing the field, so the nulling below still has a
    // reference to the fragment.
    MaterialHomeFragment target = this.target;
    // A repeated unbind call fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.not_opened = null;
    target.data_error_page = null;
    target.no_data = null;
    target.no_network = null;
    target.not_positioned = null;
    target.convenientBanner = null;
    target.mRefreshLayout = null;
    target.tv_error_btn = null;
    target.tv_title = null;
    target.tv_location_city = null;
    target.tv_shopping_num = null;
    target.tv_to_setting = null;
    target.tv_data_error = null;
    target.rv_material_list = null;
    target.fl_shopping = null;
    target.mBuildingView = null;
    target.mFurnitureView = null;

    // Removing the listeners matters because each anonymous listener captures target, and it would
    // otherwise stay reachable from these views.
    view2131756898.setOnClickListener(null);
    view2131756898 = null;
    view2131756900.setOnClickListener(null);
    view2131756900 = null;
    view2131756902.setOnClickListener(null);
    view2131756902 = null;
  }
}
