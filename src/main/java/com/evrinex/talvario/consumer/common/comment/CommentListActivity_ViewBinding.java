/*
 * Binds the three views that CommentListActivity uses to its fields when the activity is created,
 * and sets those fields back to null on unbind. Each lookup is required, so a layout missing one
 * of the ids, or holding the wrong view type, fails here at bind time instead of leaving a null
 * field.
 */
package com.evrinex.talvario.consumer.common.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;

public class CommentListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null marks the bindings as cleared.
   */
  private CommentListActivity target;

  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target) {
    // Looks views up under the activity's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is missing or has
    // another type.
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
    target.commentList = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'commentList'", SwipeRecyclerView.class);
    target.commentEmpty = Utils.findRequiredViewAsType(source, R.id.comment_empty, "field 'commentEmpty'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the check above.
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.tvCommonTitle = null;
    target.commentList = null;
    target.commentEmpty = null;
  }
}
