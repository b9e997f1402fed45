/*
 * Binds the case library detail activity's view fields to views looked up by id, and later clears
 * them. The one-argument constructor uses the activity window's decor view as the search root and
 * hands off to the two-argument constructor. That constructor resolves each id under the root,
 * checks its type, and assigns it to the matching activity field. unbind nulls the same fields and
 * is meant to run once per binding object.
 */
package com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail;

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
import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.uielements.PullLoadListView;

public class CaseLibraryDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind runs; null here means the bindings were already
     * cleared, which unbind checks before touching any field.
     */
    private CaseLibraryDetailActivity target;

    @UiThread
    public CaseLibraryDetailActivity_ViewBinding(CaseLibraryDetailActivity target) {
        // The decor view is the window's root, so any id in the activity's layout is reachable
        // from it; the content view must already be set, or every required lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CaseLibraryDetailActivity_ViewBinding(CaseLibraryDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or the view is not of the given
        // class; the quoted field name only labels that error, so a layout change that drops an id
        // breaks construction here.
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
        // Only this lookup expects an EditText; the rest expect TextView, Toolbar, LinearLayout or
        // the app's custom view classes, and a layout that swaps the widget type fails the type
        // check.
        target.mCommentMessage = Utils.findRequiredViewAsType(source, R.id.et_message_text, "field 'mCommentMessage'", EditText.class);
        target.mSendCommendMessage = Utils.findRequiredViewAsType(source, R.id.tv_send_message, "field 'mSendCommendMessage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the field to a local so this.target can be nulled before the view fields are
        // cleared, while the local still reaches the activity.
        CaseLibraryDetailActivity target = this.target;
        // A second unbind on the same binding throws instead of doing nothing, because target is
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field assigned in the constructor drops the activity's references to its
        // views; any later use of these fields sees null.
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
