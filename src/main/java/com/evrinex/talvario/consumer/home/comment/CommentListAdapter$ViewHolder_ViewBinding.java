package com.evrinex.talvario.consumer.home.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.view.AutoSplitTextView;

/**
 * Looks up the four views of a comment row holder by id and stores them in the holder's fields,
 * then clears those fields on unbind. findRequiredViewAsType fails if a view is missing or has the
 * wrong type.
 */
public class CommentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommentListAdapter.ViewHolder target;

  @UiThread
  public CommentListAdapter$ViewHolder_ViewBinding(CommentListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvCommentText = Utils.findRequiredViewAsType(source, R.id.tv_comment_text, "field 'tvCommentText'", AutoSplitTextView.class);
    target.tvCaseName = Utils.findRequiredViewAsType(source, R.id.tv_case_name, "field 'tvCaseName'", TextView.class);
    target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tvCommentTime'", TextView.class);
    target.llCommentItem = Utils.findRequiredViewAsType(source, R.id.ll_comment_item, "field 'llCommentItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListAdapter.ViewHolder target = this.target;
    // target is nulled on the first unbind, so a second unbind throws instead of clearing anything
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommentText = null;
    target.tvCaseName = null;
    target.tvCommentTime = null;
    target.llCommentItem = null;
  }
}
