/*
 * Looks up fifteen views of CaseLibraryDetailActivity by resource id and stores each one in the
 * activity's matching field, then clears those same fields on unbind. The constructor must run on
 * the UI thread after the activity's content is laid out. The target reference held here is the
 * only state shared between binding and unbinding.
 */
package com.evrinex.talvario.consumer.home.decorationlibrarys.casedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.uielements.viewgraph.PolygonImageView;
import com.evrinex.talvario.consumer.view.EmptyLayout;
import com.evrinex.talvario.consumer.view.PullLoadListView;

/**
 * Each instance binds exactly one activity and can be unbound only once.
 */
public class CaseLibraryDetailActivity_ViewBinding implements Unbinder {
  private CaseLibraryDetailActivity target;

  @UiThread
  public CaseLibraryDetailActivity_ViewBinding(CaseLibraryDetailActivity target) {
    // Searches the window's decor view, which holds the content view, so the layout must already
    // be set; any id missing from it makes the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseLibraryDetailActivity_ViewBinding(CaseLibraryDetailActivity target, View source) {
    // Kept so unbind can reach the same activity later and can detect a repeated call.
    this.target = target;

    // Each lookup throws IllegalStateException with the quoted field text when the id is absent or
    // the view is not of the stated class. A layout change that drops or retypes one of these ids
    // therefore fails here at bind time rather than later as a null field.
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.caseListView = Utils.findRequiredViewAsType(source, R.id.case_list_view, "field 'caseListView'", PullLoadListView.class);
    target.designerDetail = Utils.findRequiredViewAsType(source, R.id.design_detail, "field 'designerDetail'", LinearLayout.class);
    target.designerImage = Utils.findRequiredViewAsType(source, R.id.designer_image, "field 'designerImage'", PolygonImageView.class);
    target.designerName = Utils.findRequiredViewAsType(source, R.id.designer_name, "field 'designerName'", TextView.class);
    target.buttonFollow = Utils.findRequiredViewAsType(source, R.id.button_follow, "field 'buttonFollow'", TextView.class);
    target.buttonSubscribe = Utils.findRequiredViewAsType(source, R.id.button_subscribe, "field 'buttonSubscribe'", TextView.class);
    target.mCaseLibraryDetails = Utils.findRequiredViewAsType(source, R.id.case_library_details, "field 'mCaseLibraryDetails'", LinearLayout.class);
    target.mCaseLibraryFootView = Utils.findRequiredViewAsType(source, R.id.case_library_footview, "field 'mCaseLibraryFootView'", LinearLayout.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.case_library_emptylayout, "field 'mEmptyLayout'", EmptyLayout.class);
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'mCommentLayout'", LinearLayout.class);
    target.mBtCommentLayout = Utils.findRequiredViewAsType(source, R.id.bt_comment_layout, "field 'mBtCommentLayout'", LinearLayout.class);
    target.mCommentMessage = Utils.findRequiredViewAsType(source, R.id.et_message_text, "field 'mCommentMessage'", EditText.class);
    target.mSendCommendMessage = Utils.findRequiredViewAsType(source, R.id.tv_send_message, "field 'mSendCommendMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseLibraryDetailActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this binding keeps no activity reference afterwards.
    this.target = null;

    // Nulling every bound field drops the activity's references to its views, so code that runs
    // after unbind must not use these fields.
    target.tvCommonTitle = null;
    target.toolbar = null;
    target.caseListView = null;
    target.designerDetail = null;
    target.designerImage = null;
    target.designerName = null;
    target.buttonFollow = null;
    target.buttonSubscribe = null;
    target.mCaseLibraryDetails = null;
    target.mCaseLibraryFootView = null;
    target.mEmptyLayout = null;
    target.mCommentLayout = null;
    target.mBtCommentLayout = null;
    target.mCommentMessage = null;
    target.mSendCommendMessage = null;
  }
}
