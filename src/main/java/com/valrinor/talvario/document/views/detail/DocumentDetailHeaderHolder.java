package com.valrinor.talvario.document.views.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.valrinor.R;
import com.valrinor.sdk.view.ViewId;
import com.valrinor.sdk.view.ViewInjector;

/**
 * A holder of views in header part of document page.
 */
public class DocumentDetailHeaderHolder extends ViewInjector {
    /**
     * Document image container
     */
    @ViewId(viewId = R.id.document_image_view_container)
    public FrameLayout imageContainer;

    /**
     * Author avatar
     */
    @ViewId(viewId = R.id.document_author_avatar)
    public ImageView authorAvatar;

    /**
     * Author name
     */
    @ViewId(viewId = R.id.document_author_name)
    public TextView authorName;

    /**
     * Modified time
     */
    @ViewId(viewId = R.id.document_modified_time)
    public TextView modifiedTime;

    /**
     * Extend bar
     */
    @ViewId(viewId = R.id.document_extend_bar)
    public View extendBar;

    /**
     * Document title
     */
    @ViewId(viewId = R.id.document_title)
    public TextView title;

    /**
     * Document description
     */
    @ViewId(viewId = R.id.document_description)
    public TextView description;

    /**
     * Feature flag of document
     */
    @ViewId(viewId = R.id.document_feature_flag)
    public ImageView featureFlag;

    /**
     * Like count button
     */
    @ViewId(viewId = R.id.document_like_group)
    public View likeGroup;

    /**
     * Like title
     */
    @ViewId(viewId = R.id.document_likes_title)
    public TextView likesTitle;

    /**
     * Comment title
     */
    @ViewId(viewId = R.id.document_comments_title)
    public TextView commentsTitle;

    /**
     * Shopping list count
     */
    @ViewId(viewId = R.id.document_assets_num)
    public TextView assetsNum;
}
