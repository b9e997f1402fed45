/*
 * Base for document list pages: builds the list view, routes clicks on card controls to detail,
 * edit, like, share and profile actions, and keeps each item's like count in step. One click
 * listener serves every card; it finds the item by the index in the view's tag and, when no card
 * action claims the click, hands it to the listener from setOtherListener. Subclasses supply the
 * items, list page, header click listener and the source name used in analytics labels. The detail
 * presenter is created on activity creation or on each detail click and receives the lifecycle
 * calls forwarded here.
 */
package com.valrinor.talvario.document;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.ar.ArPermissionHelper;
import com.evrinex.valrinor.util.AppUtils;
import com.evrinex.valrinor.util.parsedObjects.Item;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrinor.talvario.accounts.profile.ProfilePageActivity;
import com.valrinor.talvario.accounts.profile.model.HSProfileData;
import com.valrinor.talvario.document.views.DocumentCardItem;
import com.valrinor.talvario.document.views.DocumentListPage;
import com.valrinor.talvario.helpers.analytics.AnalyticsTracker;
import com.valrinor.talvario.helpers.common.LoginRequiredHelper;
import com.valrinor.talvario.helpers.ui.ActivityUtils;
import com.valrinor.talvario.social.LikeController;
import com.valrinor.talvario.social.ShareController;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public abstract class DocumentListBase extends LoginRequiredHelper implements DocumentItemSource, LikeController.LikeListener {
    private View.OnClickListener otherListener;
    private ShareController shareHelper = new ShareController();
    private LikeController likeHelper = new LikeController();
    private DocumentDetailPresenter detailController = null;

    protected DocumentListBase() {}

    /**
     * Returns null when the list page yields no view; otherwise attaches the pinned header, binds
     * the current items with the shared card click listener, then adds the collapse header, in
     * that order.
     */
    protected View createView(Context context, HSProfileData profile) {
        DocumentListPage listPage = createListAdapter();
        View pageView = createListAdapter().createPageView(context);
        if (pageView == null) {
            return null;
        } else {
            listPage.addPinnedHeader(getClickListener());
            listPage.bindItems(getItems(), profile, createClickListener());
            listPage.addCollapseHeader();
            return pageView;
        }
    }

    protected void setOtherListener(View.OnClickListener listener) {
        otherListener = listener;
    }

    protected void dismissDetail() {
        if (detailController != null) {
            detailController.refresh();
        }
    }

    private View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                VdsAgent.onClick(this, view);
                // Card actions come first; only a click they leave unhandled reaches
                // otherListener, and nothing happens if none is set.
                if (!openNotifyList(view)) {
                    if (otherListener != null) {
                        otherListener.onClick(view);
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forwards only when a presenter already exists; it is created in onActivityCreated or by
        // a card click.
        if (detailController != null) {
            detailController.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        // Keeps a presenter made by an earlier card click rather than replacing it.
        if (detailController == null) {
            detailController = new DocumentDetailPresenter(this);
        }
        detailController.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public boolean onLikeToggled(String designId, int likes) {
        // Scans the items in order and updates only the first whose id matches; returns false when
        // none does, such as a like for a design not in this list.
        ArrayList<Item> items = getItems();
        int i = 0;
        int c = items.size();
        while (i < c) {
            if (items.get(i).getItemID().equals(designId)) {
                items.get(i).setLikes(likes);
                return true;
            }
            i++;
        }
        return false;
    }

    private boolean openNotifyList(View view) {
        boolean isItemClicked = false;
        // The card index comes from a view tag; the range check turns a stale index into an
        // unhandled click, e.g. index 3 with three items returns false.
        int index = ((Integer) view.getTag(R.id.view_tag_index)).intValue();
        ArrayList<Item> items = getItems();
        if (index < 0 || items.isEmpty() || items.size() <= index) {
            return false;
        }
        Item item = items.get(index);
        // Each click wraps the item in a fresh card model that the actions below receive.
        DocumentCardItem itemModel = new DocumentCardItem(1);
        itemModel.attachData(item);
        switch (view.getId()) {
            case R.id.document_info_edit:
                Activity activity = ActivityUtils.getActivityFromView(view);
                isItemClicked = true;
                // A new presenter replaces the previous one on every edit or detail click, so
                // dismissDetail refreshes only the latest.
                this.detailController = new DocumentDetailPresenter(this);
                this.detailController.showMetaEdit(itemModel, activity);
                break;
            case R.id.document_comments:
            case R.id.document_image_view_container:
                isItemClicked = true;
                this.detailController = new DocumentDetailPresenter(this);
                // The last argument is true only for the comments button.
                this.detailController.bindDocument(itemModel, view, view.getId() == R.id.document_comments);
                AnalyticsTracker.trackEventWithLabels("Browse_Design", "Click_Origin", getSourceName());
                break;
            case R.id.document_likes:
                // A second tap on the same item toggles through the existing controller; a
                // different item gets a new controller with this class as listener, so
                // onLikeToggled updates the stored count.
                if (likeHelper.getAssetId().equals(itemModel.getItemId())) {
                    likeHelper.toggleLike();
                } else {
                    likeHelper = new LikeController();
                    likeHelper.setListener(this).bindLike(itemModel, view);
                }
                isItemClicked = true;
                break;
            case R.id.document_share:
                // Without the permissions the share is skipped and they are requested instead; the
                // analytics event below is recorded in both cases.
                if (ArPermissionHelper.hasPermissions(AppUtils.getActivityFromView(view))) {
                    shareHelper.share(itemModel, createListAdapter().getItemImageView(index));
                } else {
                    ArPermissionHelper.requestPermissions(AppUtils.getActivityFromView(view));
                }

                AnalyticsTracker.trackEventWithLabels("Share", "Click_Origin", getSourceName());
                isItemClicked = true;
                break;
            case R.id.document_author_name:
            case R.id.document_modified_time:
            case R.id.document_author_avatar:
                isItemClicked = true;
                // Author name, time and avatar all open the author's profile by user id.
                ProfilePageActivity.start(view.getContext(), item.getUserID());
                break;
        }

        // False for any other view id, letting the click fall through to otherListener.
        return isItemClicked;
    }

    protected abstract View.OnClickListener getClickListener();

    @Override
    public abstract ArrayList<Item> getItems();

    public abstract DocumentListPage createListAdapter();

    protected abstract String getSourceName();
}
