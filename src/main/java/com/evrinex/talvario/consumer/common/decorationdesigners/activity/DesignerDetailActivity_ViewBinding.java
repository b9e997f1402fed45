/*
 * Connects the activity's annotated view fields to the views of its layout and clears them again
 * later. The constructor looks up each view by id and casts it to the field's type. unbind nulls
 * every field it set and detaches from the activity, so each binding object can be unbound only
 * once.
 */
package com.evrinex.talvario.consumer.common.decorationdesigners.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.uielements.viewgraph.PolygonImageView;
import com.evrinex.talvario.shared.components.common.uielements.tablayout.SlidingTabLayout;

public class DesignerDetailActivity_ViewBinding implements Unbinder {
  private DesignerDetailActivity target;

  @UiThread
  public DesignerDetailActivity_ViewBinding(DesignerDetailActivity target) {
    // Looks views up in the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DesignerDetailActivity_ViewBinding(DesignerDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, so a layout without one of these ids cannot be bound.
    target.mHeadIcon = Utils.findRequiredViewAsType(source, R.id.piv_seek_designer_head, "field 'mHeadIcon'", PolygonImageView.class);
    target.mIvCertification = Utils.findRequiredViewAsType(source, R.id.img_seek_designer_detail_certification, "field 'mIvCertification'", ImageView.class);
    target.mTvDesignFee = Utils.findRequiredViewAsType(source, R.id.tv_seek_designer_design_fee, "field 'mTvDesignFee'", TextView.class);
    target.mTvMeasureFee = Utils.findRequiredViewAsType(source, R.id.tv_seek_designer_detail_measure_fee, "field 'mTvMeasureFee'", TextView.class);
    target.mTvYeas = Utils.findRequiredViewAsType(source, R.id.tv_seek_designer_detail_yeas, "field 'mTvYeas'", TextView.class);
    target.mTvStyle = Utils.findRequiredViewAsType(source, R.id.tv_seek_designer_detail_style, "field 'mTvStyle'", TextView.class);
    target.mTvFollowedNum = Utils.findRequiredViewAsType(source, R.id.tv_followed_num, "field 'mTvFollowedNum'", TextView.class);
    target.mBtnChat = Utils.findRequiredViewAsType(source, R.id.btn_seek_designer_detail_chat, "field 'mBtnChat'", Button.class);
    target.mBtnMeasure = Utils.findRequiredViewAsType(source, R.id.btn_seek_designer_detail_optional_measure, "field 'mBtnMeasure'", Button.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.designer_tab, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.designer_view_page, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DesignerDetailActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references after unbinding; this list
    // must cover the same fields the constructor set.
    target.mHeadIcon = null;
    target.mIvCertification = null;
    target.mTvDesignFee = null;
    target.mTvMeasureFee = null;
    target.mTvYeas = null;
    target.mTvStyle = null;
    target.mTvFollowedNum = null;
    target.mBtnChat = null;
    target.mBtnMeasure = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
