/*
 * Fills the fragment's six view fields from a root view and clears them again. Each lookup passes
 * the view ID, a field description for error messages and the expected class to
 * Utils.findRequiredViewAsType. A missing view or a wrong type therefore fails at bind time rather
 * than later.
 */
package com.evrinex.talvario.consumer.material.search.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;

public class MaterialSearchFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind. Null afterwards marks the bindings as released.
   */
  private MaterialSearchFragment target;

  @UiThread
  public MaterialSearchFragment_ViewBinding(MaterialSearchFragment target, View source) {
    this.target = target;

    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'mImgBack'", ImageView.class);
    target.mEdtKeyword = Utils.findRequiredViewAsType(source, R.id.edit_keyword, "field 'mEdtKeyword'", EditText.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.textview_cancel, "field 'mTvCancel'", TextView.class);
    target.mLlKeywordsContainer = Utils.findRequiredViewAsType(source, R.id.linear_keywords_container, "field 'mLlKeywordsContainer'", LinearLayout.class);
    target.mImgClearKeywords = Utils.findRequiredViewAsType(source, R.id.image_clear, "field 'mImgClearKeywords'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialSearchFragment target = this.target;
    // A second unbind finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mEdtKeyword = null;
    target.mTvCancel = null;
    target.mLlKeywordsContainer = null;
    target.mImgClearKeywords = null;
    target.mRecyclerView = null;
  }
}
