/*
 * Butter Knife binder for ProjectRefunActivity. The constructor looks up the input, commit button
 * and progress bar in the source view, assigns them to the activity's fields, and sends commit
 * clicks to the activity's onClick. unbind is the reverse: it nulls those fields and removes the
 * click listener, and it can run only once.
 */
package com.evrinex.talvario.consumer.common.construction.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;

/**
 * Connects ProjectRefunActivity's fields and its commit click to the views in its layout, and
 * clears them again.
 */
public class ProjectRefunActivity_ViewBinding implements Unbinder {
  private ProjectRefunActivity target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View btnCommitView;

  @UiThread
  public ProjectRefunActivity_ViewBinding(ProjectRefunActivity target) {
    // Uses the window's decor view as the root, so every view in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectRefunActivity_ViewBinding(final ProjectRefunActivity target, View source) {
    this.target = target;

    target.et_info = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'et_info'", EditText.class);
    // The description text appears in the exception that is thrown when the view is missing.
    View view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'onClick'");
    // Casts to Button, or fails with the same kind of message if the view has another type.
    target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
    btnCommitView = view;
    // The debouncing listener drops repeat clicks that arrive before the first one is handled, so
    // a double tap on commit calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refund_progressbar = Utils.findRequiredViewAsType(source, R.id.refund_progressbar, "field 'refund_progressbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectRefunActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_info = null;
    target.btn_commit = null;
    target.refund_progressbar = null;

    // Removing the listener drops the view's reference to the activity through the anonymous
    // class.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
