/*
 * Card model that wraps a parsed Item (mData) and exposes the fields the binder needs. It maps the
 * numeric status to private and removed states and derives a status icon. It holds a weak
 * reference to the thumbnail view set during binding, and passes like, comment and shopping list
 * updates and change checks to the wrapped data. Data must be attached before any accessor is
 * used; the empty-view and waiting-bar cards built by DocumentListPage never get any.
 */
package com.valrinor.talvario.document.views;

import android.content.res.Resources;
import android.widget.ImageView;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.util.AppUtils;
import com.evrinex.valrinor.util.parsedObjects.Item;
import com.valrinor.talvario.document.model.HSShoppingListProduct;
import com.valrinor.talvario.helpers.views.HSRecyclerViewItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DocumentCardItem extends HSRecyclerViewItem<Item> {

    /**
     * This starts as an empty reference, so getImageView returns null until a thumbnail is bound.
     * Being weak, it does not keep a recycled view from being collected.
     */
    private WeakReference<ImageView> imageViewRef = new WeakReference<ImageView>(null);

    public DocumentCardItem(int viewType) {
        super(viewType);
    }

    // Default view type: document card
    public DocumentCardItem() {
        this(1);
    }

    public String getItemId(){

        return mData.getItemID();

    }

    public String getTitle() {
        return mData.getTitle();
    }

    public void setTitle(String title) {
        mData.setTitle(title);
    }
    public int getComments() {
        return mData.getComments();
    }
    public int getCommentCount() {
        return mData.getComments();
    }

    public int getLikes() {
        return mData.getLikes();
    }
    public int getLikeCount() {
        return mData.getLikes();
    }

    public String getDocumentType() {
        return mData.getDocumentType();
    }

    public String getImageUrl() {
        return mData.getUrl();
    }

    public String getUserThumbUrl() {
        return mData.getUserThumb();
    }

    public String getAuthor() {
        return mData.getAuthor();
    }

    public String getModifiedTimeText(Resources resources) {
        return AppUtils.getRelativeTimeString(resources, mData.getModifiedTime());
    }

    public String getDescription() {
        return mData.getDescription();
    }

    public void setDescription(String description) {
        mData.setDescription(description);
    }

    public int getStatusIconRes() {
        // -1 means no icon. Featured is checked first, so an item that is both featured and
        // private gets ic_featured.
        int res = -1;
        if (isFeatured()) {
            res = R.drawable.ic_featured;
        } else if (isPrivate()) {
            res = R.drawable.ic_private;
        }
        return res;
    }

    public String getShoppingListCountText(){

        // Reads the field directly and returns it as plain decimal text, so 3 becomes "3".
        return String.valueOf(mData.mShoppingListCount);

    }

    public String getUserId() {
        return mData.getUserID();
    }

    // Status 0: private, 1: accessible, 2: removed
    public boolean isPrivate() {
        // Only status 0 counts, so a removed item (status 2) is not reported as private.
        return mData.getStatus() == 0;
    }

    public void setPrivate(boolean isPrivate) {
        // Making an item public writes status 1, which also clears a removed status.
        mData.setStatus(isPrivate ? 0 : 1);
    }

    public void setStatusRemoved() {
        mData.setStatus(2);
    }

    public boolean isFeatured() {
        return mData.isFeatured();
    }

//<editor-fold desc="View binding">

    // Reference to image view for snapshot transition:
    public ImageView getImageView() {
        return imageViewRef.get();
    }

    public void setImageView(ImageView imageView) {
        imageViewRef = new WeakReference<ImageView>(imageView);
    }

//</editor-fold>

//<editor-fold desc="Changes detection">

    public void setLikes(int numberOfLikes){

        mData.setLikes(numberOfLikes);

    }

    public void setComments(int numberOfComments){

        mData.setComments(numberOfComments);

    }
    public void setShoppingList(ArrayList<HSShoppingListProduct> shoppingList){

        mData.cacheShoppingList(shoppingList);

    }

    public ArrayList<HSShoppingListProduct> getShoppingList(){

        return mData.getShoppingList();

    }

    public boolean hasUnsavedChanges() {
        // Returns true when the wrapped data reports a change to either its image or its text.
        return mData.isImageDataChanged() || mData.isTextDataChanged();
    }

//</editor-fold>

}
