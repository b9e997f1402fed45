/*
 * Connects the fragment's @BindView fields to the views in its layout, and later clears them. The
 * constructor looks up each view in the source view by its ID and type and stores it in the
 * matching fragment field; the string names that field in error messages. unbind drops the link to
 * the fragment first and then sets every bound field back to null.
 */
package com.evrinex.talvario.consumer.material.search.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;

public class MaterialSearchResultFragment_ViewBinding implements Unbinder {
    private MaterialSearchResultFragment target;

    @UiThread
    public MaterialSearchResultFragment_ViewBinding(MaterialSearchResultFragment target, View source) {
        this.target = target;

        target.mSwipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.material_productlist_view,
                "field 'mSwipeRecyclerView'", SwipeRecyclerView.class);
        target.mImgBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'mImgBack'",
                ImageView.class);
        target.mEdtKeyword = Utils.findRequiredViewAsType(source, R.id.edit_keyword, "field 'mEdtKeyword'",
                EditText.class);
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.textview_cancel, "field 'mTvCancel'",
                TextView.class);
        target.mSpace = Utils.findRequiredView(source, R.id.space, "field 'mSpace'");
        target.mFilterContainer = Utils.findRequiredViewAsType(source, R.id.filter_container,
                "field 'mFilterContainer'", LinearLayout.class);
        target.mFilterTabContainer = Utils.findRequiredViewAsType(source, R.id.filter_tab_container,
                "field 'mFilterTabContainer'", LinearLayout.class);
        target.mFacetContainer = Utils.findRequiredViewAsType(source, R.id.facet_container,
                "field 'mFacetContainer'", LinearLayout.class);
        target.mFacetTabContainer = Utils.findRequiredViewAsType(source, R.id.facet_tab_container,
                "field 'mFacetTabContainer'", LinearLayout.class);
        target.mBtnReset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'mBtnReset'",
                LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MaterialSearchResultFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The local copy keeps the fragment reachable while its fields are cleared, even though
        // the binding no longer refers to it.
        this.target = null;

        target.mSwipeRecyclerView = null;
        target.mImgBack = null;
        target.mEdtKeyword = null;
        target.mTvCancel = null;
        target.mSpace = null;
        target.mFilterContainer = null;
        target.mFilterTabContainer = null;
        target.mFacetContainer = null;
        target.mFacetTabContainer = null;
        target.mBtnReset = null;
    }
}
