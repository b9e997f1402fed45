/*
 * Holds the design tab and the two thumbnail toggles of the pinned header row; ViewInjector binds
 * each field from its ViewId annotation after the controller inflates document_container_header.
 */
package com.valrinor.talvario.accounts.profile.view;

import android.view.View;
import android.widget.TextView;

import com.evrinex.valrinor.R;
import com.valrinor.sdk.view.ViewId;
import com.valrinor.sdk.view.ViewInjector;

public class ProfileTabViews extends ViewInjector {
    @ViewId(viewId = R.id.profile_design_tab)
    public TextView designTab;
    @ViewId(viewId = R.id.profile_thumbnail_normal)
    public View     thumbnailNormal;
    @ViewId(viewId = R.id.profile_thumbnail_small)
    public View     thumbnailSmall;
}
