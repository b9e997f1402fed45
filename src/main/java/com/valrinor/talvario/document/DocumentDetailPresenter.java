/*
 * Runs a document detail screen: it opens an HSDocumentDetailFragment and stacks likes,
 * product-list and metadata-edit fragments over the activity's content view, routing their view
 * callbacks to comment, like, share, follow, shopping-list and design-change tasks.
 * currentDocument is the state most handlers read; bindDocument, openDocument (once its load
 * returns), onActivityCreated or setCommentCount set it, and most handlers expect it to be set
 * before they fire. The detail fragment is held only weakly, and the asynchronous results check
 * that it is still alive before touching the UI. Overlay fragments are found again by the tags
 * "documentDetail", "likesView", "productListView" and "DocumentMetaEdit", which lets listeners be
 * reattached after the activity is recreated.
 */
package com.valrinor.talvario.document;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.evrinex.valrinor.BrowserActivity;
import com.evrinex.valrinor.R;
import com.evrinex.valrinor.util.parsedObjects.Item;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrinor.talvario.accounts.AccountManager2;
import com.valrinor.talvario.accounts.profile.ProfilePageActivity;
import com.valrinor.talvario.designing.ToolActivity;
import com.valrinor.talvario.document.api.ChangeDesignTask;
import com.valrinor.talvario.document.api.DuplicateDesignTask;
import com.valrinor.talvario.document.api.GalleryItemTask;
import com.valrinor.talvario.document.api.ShoppingListLoader;
import com.valrinor.talvario.document.model.HSShoppingListProduct;
import com.valrinor.talvario.document.views.DocumentCardItem;
import com.valrinor.talvario.document.views.detail.DocumentDetailView;
import com.valrinor.talvario.document.views.detail.HSDocumentDetailFragment;
import com.valrinor.talvario.document.views.edit.DocumentEditListener;
import com.valrinor.talvario.document.views.edit.DocumentMetaEditFragment;
import com.valrinor.talvario.document.views.productlist.HSProductListFragment;
import com.valrinor.talvario.document.views.productlist.ProductListListener;
import com.valrinor.talvario.helpers.analytics.AnalyticsTracker;
import com.valrinor.talvario.helpers.debug.DebugLog;
import com.valrinor.talvario.helpers.device.DeviceUtil;
import com.valrinor.talvario.helpers.common.LoginRequiredHelper;
import com.valrinor.talvario.helpers.ui.ActivityUtils;
import com.valrinor.talvario.helpers.views.DialogUtils2;
import com.valrinor.talvario.social.CommentsController;
import com.valrinor.talvario.social.FollowController;
import com.valrinor.talvario.social.LikeController;
import com.valrinor.talvario.social.ShareController;
import com.valrinor.talvario.social.SocialCallbacks;
import com.valrinor.talvario.social.model.Comment;
import com.valrinor.talvario.social.model.HSSocialItem;
import com.valrinor.talvario.social.view.SocialViewFragment;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class DocumentDetailPresenter extends LoginRequiredHelper implements ShoppingListLoader.ShoppingListListener,
        DocumentDetailView, DocumentEditListener, ProductListListener, CommentsController.CommentsListener, LikeController.LikeView, SocialCallbacks {
    /**
     * Loads and posts comments for the current document and maps an invoking view to its comment;
     * results come back through the CommentsListener methods because the constructor registers
     * this presenter.
     */
    private CommentsController socialManager = new CommentsController();
    /**
     * Loads the likers list and like state; reports through the LikeView methods (onLikesLoaded,
     * onLikeCountChanged) since the constructor sets this presenter as its view callback.
     */
    private LikeController likesManager = new LikeController();
    private ShareController shareManager = new ShareController();
    /**
     * Fetches the current document's shopping list; results arrive in onProductsLoaded.
     */
    private ShoppingListLoader shoppingListManager = new ShoppingListLoader();

    /**
     * The document every handler acts on; null until bindDocument, showMetaEdit, a completed
     * openDocument load, a restore or setCommentCount sets it.
     */
    private DocumentCardItem currentDocument = null;
    private DocumentItemSource itemSource = null;
    /**
     * Counts save requests still in flight in onSave; the editor is closed only when it returns to
     * zero.
     */
    private int pendingCount = 0;
    /**
     * Held weakly so the presenter does not keep a destroyed fragment alive; starts empty, so
     * get() is null until showDetailFragment or onActivityCreated sets it.
     */
    private WeakReference<HSDocumentDetailFragment> detailFragment = new WeakReference<HSDocumentDetailFragment>(null);

    /**
     * Registers this presenter as the like and comment callback before any load can start.
     */
    public DocumentDetailPresenter(DocumentItemSource itemSource) {
        this.likesManager.setViewCallback(this);
        this.socialManager.setListener(this);
        this.itemSource = itemSource;

        //Make sure itemSource is valid
        if (this.itemSource == null || this.itemSource.getItems() == null) {
            // Fallback source with its own empty list, so later getItems() calls here never
            // return null. onDocumentLoaded may put the first loaded item into it.
            this.itemSource = new DocumentItemSource() {
                ArrayList<Item> items = new ArrayList<>(1);

                @Override
                public ArrayList<Item> getItems() {
                    return items;
                }
            };
        }
    }

    /**
     * Shows the detail screen for a card already in hand, so no network load is made; the card's
     * private and featured flags pick the first set of action buttons.
     */
    void bindDocument(DocumentCardItem data, View invoker, boolean isInFavorite) {
        currentDocument = data;
        String id = data.getItemId();
        boolean privateMode = data.isPrivate();
        boolean featured = data.isFeatured();
        showDetailFragment(id, privateMode, featured, invoker, isInFavorite);
    }

    /**
     * Opens the detail screen by id before the design is known, with private and featured both
     * false for the first action set; the GalleryItemTask result then replaces currentDocument and
     * recomputes the actions.
     */
    public void openDocument(String id, View invoker, boolean isInFavorite) {
        showDetailFragment(id, false, false, invoker, isInFavorite);

        GalleryItemTask gal = new GalleryItemTask();
        gal.setCallbacks(new GalleryItemTask.GalleryItemListener() {

            // Only the raw result string is used; the bitmap and content callbacks below are left
            // empty.
            @Override
            public void onResultLoaded(String result) {
                onDocumentLoaded(result);
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap) {

            }

            @Override
            public void onContentLoaded(String style, String thumb) {

            }
        }, new Runnable() {
            @Override
            public void run() {
                onDocumentLoadFailed();
            }
        });
        gal.loadItem(id, "1", false);
    }

    /**
     * Makes data the current document and stacks the metadata editor over the content view under
     * the tag "DocumentMetaEdit", which onActivityCreated and onClose look up; nothing is added
     * when the activity has no content view.
     */
    void showMetaEdit(DocumentCardItem data, Activity activity) {
        currentDocument = data;

        View contentView = ActivityUtils.getContentView(activity);
        if (contentView != null) {
            DocumentMetaEditFragment fragment = DocumentMetaEditFragment.newInstance();
            fragment.setListener(this);
            ActivityUtils.addFragment(activity, contentView.getId(), fragment, "DocumentMetaEdit", fragment.getClass().getName());
        }
    }

    @Override
    public void onCreate(Bundle data) {
        super.onCreate(data);
        if (currentDocument != null) {
            String id = currentDocument.getItemId();
            data.putString("documentId", id);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        String currentDocumentId = savedInstanceState.getString("documentId", "");
        // An empty id means no document was saved, so nothing is restored.
        if (currentDocumentId.isEmpty()) return;

        Fragment oldFragment = ActivityUtils.findFragment(activity, "documentDetail");
        if (oldFragment == null) return;
        detailFragment = new WeakReference<>((HSDocumentDetailFragment) oldFragment);
        detailFragment.get().setPresenter(this);

        //First, try to find the document in the item source
        ArrayList<Item> items = this.itemSource.getItems();
        DocumentCardItem data = null;
        // Linear search by id; the first matching item is wrapped in a new card.
        for (Item item : items) {
            if (currentDocumentId.equals(item.getItemID())) {
                data = new DocumentCardItem();
                data.attachData(item);
                break;
            }
        }

        if (data != null) {
            currentDocument = data;
            refreshDetailFragment();
        } else {
            // Not in the source, so the design is fetched again by id and installed by
            // onDocumentLoaded.
            openDocument(currentDocumentId, null, false);
        }


        // The likes view is checked first; when it is found the method returns before looking for
        // the edit fragment.
        Fragment oldLikes = ActivityUtils.findFragment(activity, "likesView");
        if (oldLikes != null) {
            ((SocialViewFragment) oldLikes).setCallbacks(this);
            return;
        }

        Fragment oldEdit = ActivityUtils.findFragment(activity, "DocumentMetaEdit");
        if (oldEdit != null) {
            ((DocumentMetaEditFragment) oldEdit).setListener(this);
        }
    }

    void refresh() {
        refreshDetailFragment();
    }

    @Override
    public void setRecyclerView(View view) {
        Activity activity = ActivityUtils.getActivityFromView(view);
        if (activity != null)
            ActivityUtils.popBackStack(activity, HSDocumentDetailFragment.class.getName());
    }

    @Override
    public DocumentCardItem getInfo() {
        return currentDocument;
    }

    @Override
    public DocumentItemSource getController() {
        return this.itemSource;
    }

    /**
     * Reloads comments for the current document, passing count through to loadComments;
     * onCommentPosted calls it with 0. Ignored when no document is bound.
     */
    @Override
    public void setLikeCount(int count) {
        if (currentDocument != null) {
            socialManager.loadComments(currentDocument.getItemId(), count);
        }
    }

    @Override
    public void setRedesignView(View invoker) {
        Comment comment = socialManager.getCommentAt(invoker);
        if (comment != null) {
            HSDocumentDetailFragment fragment = detailFragment.get();
            if (fragment != null) {
                String toName = comment.getAuthor().getUserName();
                fragment.showCommentInput(invoker, toName);
            }
        }
    }

    @Override
    public void setCommentView(View invoker) {
        Comment comment = socialManager.getCommentAt(invoker);
        if (comment != null) {
        String toId = comment.getAuthor().getUserId();
        ProfilePageActivity.start(invoker.getContext(), toId);
        }
    }

    @Override
    public void setLikeView(View invoker) {
        String itemId = currentDocument.getItemId();
        String documentType = currentDocument.getDocumentType();

        likesManager.loadLikes(itemId, documentType, 0);

        HSDocumentDetailFragment parent = detailFragment.get();
        if (parent == null) return;

        View contentView = ActivityUtils.getContentView(parent.getActivity());
        if (contentView == null) return;

        boolean isTab = DeviceUtil.isTablet(contentView.getContext());
        int columnCount = isTab ? 2 : 1;
        int likeCount = currentDocument.getLikeCount();
        SocialViewFragment child = SocialViewFragment.newInstance(R.string.general_likes, R.string.no_likes_yet, likeCount, columnCount, "", "");
        ActivityUtils.addFragmentWithAnimation(parent.getActivity(), contentView.getId(), child, "likesView", child.getClass().getName());
        child.setCallbacks(this);
    }

    @Override
    public void setShareView(View invoker) {
        onRedesign(invoker);
    }

    @Override
    public void setMoreView(View invoker) {
        if (currentDocument == null || currentDocument.isPrivate()) return;
        this.socialManager.clearSelection();
        HSDocumentDetailFragment fragment = detailFragment.get();
        if (fragment != null)
            fragment.showCommentInput(invoker, "");
    }

    @Override
    public void setEditView(View invoker) {
        this.likesManager.bindLike(this.currentDocument, invoker);
    }

    @Override
    public void setTopView(View view) {
        this.shareManager.share(this.currentDocument, view);
        AnalyticsTracker.trackEventWithLabels("Share", "Click_Origin", "Design_Detail");
    }

    @Override
    public void setToolbarView(View view) {
        Activity activity = ActivityUtils.getActivityFromView(view);
        showMetaEdit(currentDocument, activity);
    }

    @Override
    public void setCommentSendView(View invoker) {
        Activity activity = ActivityUtils.getActivityFromView(invoker);
        if (activity == null) {
            DebugLog.logDebugTag();
            return;
        }

        View contentView = ActivityUtils.getContentView(activity);
        if (contentView == null) {
            DebugLog.logDebugTag();
            return;
        }

        //Create hs shopping list view
        boolean isTab = DeviceUtil.isTablet(invoker.getContext());
        HSProductListFragment productListFragment = HSProductListFragment.newInstance(isTab);

        productListFragment.setListener(this);
        ActivityUtils.addFragment(activity,  contentView.getId(), productListFragment, "productListView", productListFragment.getClass().getName());

        String designId = this.currentDocument.getItemId();
        AnalyticsTracker.logError("open shopping list", "shopping list design id", designId);
        this.shoppingListManager.fetchShoppingList(currentDocument, this);
    }

    @Override
    public void setCommentBarView(View invoker) {
        if (currentDocument == null) return;
        String toId = currentDocument.getUserId();
        ProfilePageActivity.start(invoker.getContext(), toId);
    }

    @Override
    public void setCommentEditView(View invoker) {
        onNotifyClicked(invoker);
        AnalyticsTracker.trackEventWithLabels("Notifications", "Click_Origin", "Design_Detail");
    }

    @Override
    public void setCommentCount(int position) {
        ArrayList<Item> items = itemSource.getItems();
        Item item = items.get(position);
        if (currentDocument == null || !currentDocument.getItemId().equals(item.getItemID())) {
            //Synchronize the details to the card-item
            currentDocument = new DocumentCardItem(1);
            currentDocument.attachData(item);
            refreshDetailFragment();
        }
    }

    @Override
    public void setTitle(String message) {
        String text = message;
        socialManager.postComment(currentDocument.getItemId(), Integer.valueOf(currentDocument.getDocumentType()), text);
    }

    @Override
    public void onCommentsLoaded(ArrayList<Comment> comments, boolean isPostComment) {
        HSDocumentDetailFragment fragment = detailFragment.get();
        if (fragment != null)
            fragment.showComments(comments, isPostComment);
    }

    @Override
    public void onCommentPosted(String toastMessage) {
        currentDocument.setComments(currentDocument.getCommentCount() + 1);
        HSDocumentDetailFragment fragment = detailFragment.get();
        if (fragment != null) {
            fragment.onCommentPosted(toastMessage);
            setLikeCount(0);
        }
    }

    @Override
    public void onLikesLoaded() {
        //Pass the loaded likes to the likes view, if it is shown.
        HSDocumentDetailFragment parent = detailFragment.get();
        if (parent == null || parent.getActivity() == null) return;

        Fragment fragment = ActivityUtils.findFragment(parent.getActivity(), "likesView");
        if (fragment != null && fragment instanceof SocialViewFragment) {
            ((SocialViewFragment) fragment).setItems(likesManager.getItems());
        }
    }

    @Override
    public void onLikeCountChanged(int likeCount) {
        this.currentDocument.setLikes(likeCount);
        HSDocumentDetailFragment parent = detailFragment.get();
        if (parent == null) return;
        parent.refreshLikeCount();
    }

    @Override
    public void onBackClicked() {
        HSDocumentDetailFragment parent = detailFragment.get();
        if (parent == null || parent.getActivity() == null) return;

        Fragment likes = ActivityUtils.findFragment(parent.getActivity(), "likesView");
        if (likes != null) {
            ActivityUtils.popBackStack(parent.getActivity(), likes.getClass().getName());
            return;
        }

        Fragment products = ActivityUtils.findFragment(parent.getActivity(), "productListView");
        if (products != null) {
            ActivityUtils.popBackStack(parent.getActivity(), products.getClass().getName());
            return;
        }

        ActivityUtils.popBackStack(parent.getActivity(), parent.getClass().getName());
    }

    @Override
    public void openNotifyList(final View invoker) {
        final Integer index = (Integer) invoker.getTag(R.id.view_tag_index);
        if (index == null) {
            DebugLog.logDebugTag();
            return;
        }

        ArrayList<HSSocialItem> items = likesManager.getItems();
        if (index < 0 || index >= items.size()) {
            return;
        }

        HSDocumentDetailFragment parent = detailFragment.get();
        if (parent == null || parent.getActivity() == null) return;

        final HSSocialItem item = items.get(index);
        final Fragment likesFragment = ActivityUtils.findFragment(parent.getActivity(), "likesView");

        FollowController follower = new FollowController();
        follower.toggleFollow(item, invoker, new Runnable() {
            @Override
            public void run() {
                ((SocialViewFragment) likesFragment).refreshItem(index);
            }
        }, new Runnable() {
            @Override
            public void run() {
                ((SocialViewFragment) likesFragment).refreshItem(index);
            }
        });

        ((SocialViewFragment) likesFragment).refreshItem(index);
    }

    @Override
    public void onViewLongClicked(View v) {
        Integer index = (Integer) v.getTag(R.id.view_tag_index);
        if (index == null) {
            DebugLog.logDebugTag();
            return;
        }

        ArrayList<HSSocialItem> items = likesManager.getItems();
        if (index < 0 || index >= items.size()) {
            return;
        }

        HSDocumentDetailFragment parent = detailFragment.get();
        if (parent == null || parent.getActivity() == null) return;

        HSSocialItem item = items.get(index);
        ProfilePageActivity.start(parent.getActivity(), item.getUserId());
    }

    @Override
    public void onItemSelected(int designType) {
        likesManager.loadLikes(currentDocument.getItemId(), currentDocument.getDocumentType(), designType);
    }

    @Override
    public void onResult(String sender, String result) {
        likesManager.loadLikes(currentDocument.getItemId(), currentDocument.getDocumentType(), 0);
    }

    @Override
    public void onItemClicked(View view) {
        Integer index = (Integer) view.getTag(R.id.view_tag_index);
        if (index == null) {
            DebugLog.logDebugTag();
            return;
        }

        if (index < 0 || index >= currentDocument.getShoppingList().size()) {
            DebugLog.logDebugTag();
            return;
        }

        Activity activity = ActivityUtils.getActivityFromView(view);
        if (activity == null) {
            DebugLog.logDebugTag();
            return;
        }

        HSShoppingListProduct product = currentDocument.getShoppingList().get(index);
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("site", product.getUrl());
        intent.putExtra("source", "shoppingList");
        intent.putExtra("product_id", product.productId);
        intent.putExtra("vendor", product.vendor);
        intent.putExtra("removeContextExitItems", true);
        activity.startActivity(intent);

    }

    @Override
    public ArrayList<HSShoppingListProduct> getProducts() {
        return currentDocument.getShoppingList();
    }

    @Override
    public void onProductsLoaded(ArrayList<HSShoppingListProduct> products) {
        currentDocument.setShoppingList(products);
        HSDocumentDetailFragment parent = detailFragment.get();
        if (parent == null || parent.getActivity() == null) return;

        Fragment child = ActivityUtils.findFragment(parent.getActivity(), "productListView");
        if (child != null)
            ((HSProductListFragment) child).refresh();
    }

    @Override
    public void onLoadFailed() {
    }

    /**
     * Picks the detail screen's action button ids. An id missing from the signed-in profile data
     * gets edit and more; otherwise a private design gets comment, like and more, a public
     * unfeatured one gets none, and a public featured one gets edit and more. Example: found in
     * the profile, public, not featured gives an empty array.
     */
    private int[] getActionIds(String itemId, boolean isPrivate, boolean isFeatured) {
        Item data = AccountManager2.getInstance().getProfileData().findItem(itemId);
        if (data == null) {
            return new int[]{R.id.document_detail_edit, R.id.document_detail_more};
        } else if (isPrivate) {
            return new int[]{R.id.document_detail_comment, R.id.document_detail_like, R.id.document_detail_more};
        } else if (!isFeatured) {
            return new int[]{};
        } else {
            return new int[]{R.id.document_detail_edit, R.id.document_detail_more};
        }
    }

    @Override
    public DocumentCardItem getData() {
        return currentDocument;
    }

    @Override
    public void onClose(View view, boolean hasChanged) {
        Activity activity = ActivityUtils.getActivityFromView(view);
        if (activity == null) return;

        Fragment current = ActivityUtils.findFragment(activity, "DocumentMetaEdit");
        if (current != null) {
            ActivityUtils.popBackStack(activity, current.getClass().getName());
        }

        if (hasChanged) {
            HSDocumentDetailFragment fragment = detailFragment.get();
            if (fragment != null && fragment.getActivity() != null)
                fragment.refreshMetadata();
        }
    }

    @Override
    public void onSave(final View view, String localTitle, String localDescription, final boolean localIsPrivate, final Runnable onFailed) {
        // Reset for this save; any count left from an earlier save is discarded.
        pendingCount = 0;

        //First, check if the public/private state has changed
        boolean isPrivate = currentDocument.isPrivate();
        if (isPrivate != localIsPrivate) {
            pendingCount += 1;
            ChangeDesignTask changeDesignTask = new ChangeDesignTask();
            // Private maps to status 0, public to 1.
            int newStatus = localIsPrivate ? 0 : 1;
            changeDesignTask.changeStatus(
                    currentDocument.getItemId(),
                    newStatus, new Runnable() {
                        @Override
                        public void run() {
                            // The local flag changes only after the request succeeds, and the
                            // actions are refreshed because they depend on privacy.
                            currentDocument.setPrivate(localIsPrivate);
                            --pendingCount;
                            if (pendingCount == 0)
                                onClose(view, true);
                            refreshDetailFragment();
                        }
                    }, onFailed);
        }

        //Next, check if the title or description has changed
        String title = currentDocument.getTitle();
        String description = currentDocument.getDescription();
        if (!(title.equals(localTitle) && description.equals(localDescription))) {
            pendingCount += 1;
            // The card is changed before the request, and the card is what changeMetadata
            // receives.
            currentDocument.setTitle(localTitle);
            currentDocument.setDescription(localDescription);

            ChangeDesignTask task = new ChangeDesignTask();
            task.changeMetadata(currentDocument, new Runnable() {
                @Override
                public void run() {
                    --pendingCount;
                    if (pendingCount == 0)
                        onClose(view, true);
                }
            }, onFailed);
        }

        // Neither change was found, so the editor closes at once without a change flag.
        if (pendingCount == 0)
            onClose(view, false);
    }

    @Override
    public void onRedesign(View view) {
        Item data = AccountManager2.getInstance().getProfileData().findItem(currentDocument.getItemId());
        ToolActivity.start(view.getContext(), currentDocument.getItemId(), currentDocument.getDocumentType(),
                !currentDocument.isPrivate(), data != null, false);
        AnalyticsTracker.trackEventWithLabels("Load_design_tool", "Click_Origin", "Redesign");
    }

    @Override
    public void onDuplicate(final View view, Runnable onFailed) {
        //Duplicate the current document.
        DuplicateDesignTask duplicate = new DuplicateDesignTask();
        Runnable onSuccess = new Runnable() {
            @Override
            public void run() {
                onClose(view, false);
                refreshDetailFragment();
            }
        };

        duplicate.duplicate(currentDocument, onSuccess, onFailed);
    }

    @Override
    public void onDelete(final View view, final Runnable onFailed) {
        //Ask the user to confirm the deletion
        Activity activity = ActivityUtils.getActivityFromView(view);
        if (activity == null) return;

        DialogUtils2.showDialogByResource(activity, 0, R.string.are_you_sure_delete_design, com.talvario.malllib.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                ChangeDesignTask task = new ChangeDesignTask();

                Runnable onSuccess = new Runnable() {
                    @Override
                    public void run() {
                        //The design was removed: mark it, close the edit view and remove it from the user's document list
                        currentDocument.setStatusRemoved();
                        onClose(view, false);

                        //Close the top-most view
                        onBackClicked();
                        AccountManager2.getInstance().setUserId(currentDocument.getItemId());
                    }
                };

                task.changeStatus(currentDocument.getItemId(), 2, onSuccess, onFailed);
            }
        }, com.talvario.malllib.R.string.no, null);
    }

    /**
     * Builds the detail fragment with its action ids, close-button flag (fed from the callers'
     * isInFavorite) and ownership, sets the presenter, then adds it under "documentDetail", the
     * tag onActivityCreated searches. Nothing happens without an activity or content view.
     */
    private void showDetailFragment(String id, boolean isPrivate, boolean isFeatured, View invoker, boolean closeButton) {
        Activity activity = ActivityUtils.getActivityFromView(invoker);
        if (activity == null) return;

        View contentView = ActivityUtils.getContentView(activity);
        if (contentView == null) return;

        boolean isOwn = AccountManager2.getInstance().getProfileData().findItem(id) != null;
        HSDocumentDetailFragment fragment = HSDocumentDetailFragment.newInstance(getActionIds(id, isPrivate, isFeatured), false, closeButton, isOwn);
        // Replaces any earlier reference, so later callbacks reach the newest detail screen.
        detailFragment = new WeakReference<>(fragment);
        fragment.setPresenter(this);
        ActivityUtils.addFragmentWithAnimation(activity, contentView.getId(), fragment, "documentDetail", fragment.getClass().getName());
    }

    /**
     * Parses the fetched design into a new card. It is added to the item source only when the
     * source is empty, so a later restore can find it by id without altering a list supplied by
     * the caller. Bad JSON goes to onDocumentLoadFailed.
     */
    private void onDocumentLoaded(String result) {
        try {
            JSONObject resultRoot = NBSJSONObjectInstrumentation.init(result);
            Item itemData = new Item(resultRoot, 0);

            currentDocument = new DocumentCardItem(1);
            currentDocument.attachData(itemData);

            if (itemSource.getItems().isEmpty()) {
                itemSource.getItems().add(itemData);
            }

            refreshDetailFragment();
            // Refetches the shopping list only when a product list view is already open.
            attachProductList();
        } catch (JSONException ex) {
            ex.printStackTrace();
            onDocumentLoadFailed();
        }
    }

    private void onDocumentLoadFailed() {

    }

    /**
     * Recomputes the action ids from the current document's id, privacy and featured flag and
     * pushes them to the fragment; does nothing once the fragment is gone, and expects a bound
     * document.
     */
    private void refreshDetailFragment() {
        HSDocumentDetailFragment fragment = this.detailFragment.get();
        if (fragment == null) return;

        String documentId = this.currentDocument.getItemId();
        boolean isPrivate = this.currentDocument.isPrivate();
        boolean isFeatured = this.currentDocument.isFeatured();

        int[] actions = getActionIds(documentId, isPrivate, isFeatured);
        fragment.setActionIds(actions);
    }

    /**
     * When a product list view survived, rebinds its listener to this presenter and refetches the
     * list for the newly loaded document.
     */
    private void attachProductList() {
        HSDocumentDetailFragment parent = this.detailFragment.get();
        if (parent == null || parent.getActivity() == null) return;

        Fragment child = ActivityUtils.findFragment(parent.getActivity(), "productListView");
        if (child != null) {
            ((HSProductListFragment) child).setListener(this);
            shoppingListManager.fetchShoppingList(currentDocument, this);
        }
    }
}
