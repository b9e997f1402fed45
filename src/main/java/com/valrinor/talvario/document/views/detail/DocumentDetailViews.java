/*
 * Holds the document detail screen's widgets as public fields, each annotated through ViewId with
 * the layout id it corresponds to, so one object gives typed access to the toolbar actions, the
 * content list, the action buttons, the comment bar and the collapsing header.
 */
package com.valrinor.talvario.document.views.detail;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrinex.valrinor.R;
import com.valrinor.sdk.view.ViewId;
import com.valrinor.sdk.view.ViewInjector;

public class DocumentDetailViews extends ViewInjector {
    /**
     * These two action bar ids are the same ones the edit panel's views use for its close and save
     * actions.
     */
    @ViewId(viewId = R.id.actionbar_operation_left)
    public TextView actionbarLeft;
    @ViewId(viewId = R.id.actionbar_operation_right)
    public TextView actionbarRight;


    @ViewId(viewId = R.id.document_detail_recycler_view)
    public RecyclerView recyclerView;


    @ViewId(viewId = R.id.document_detail_redesign)
    public View redesignButton;


    @ViewId(viewId = R.id.document_detail_comment)
    public View commentButton;

    /**
     * Typed as CheckedTextView so the like button can carry a checked state alongside its text.
     */
    @ViewId(viewId = R.id.document_detail_like)
    public CheckedTextView likeButton;
    @ViewId(viewId = R.id.document_detail_share)
    public View shareButton;
    @ViewId(viewId = R.id.document_detail_more)
    public View moreButton;
    @ViewId(viewId = R.id.document_detail_edit)
    public View editButton;
    @ViewId(viewId = R.id.top_container)
    public AppBarLayout topContainer;
    @ViewId(viewId = R.id.toolbar_container)
    public View toolbarContainer;
    @ViewId(viewId = R.id.comment_send)
    public View commentSend;
    @ViewId(viewId = R.id.document_detail_comment_bar)
    public View commentBar;
    @ViewId(viewId = R.id.document_detail_comment_edit)
    public EditText commentEdit;

    @ViewId(viewId = R.id.collapse_header_container)
    public FrameLayout collapseHeaderContainer;
}
