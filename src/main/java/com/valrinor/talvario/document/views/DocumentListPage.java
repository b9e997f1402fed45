/*
 * Abstract page that shows documents in a staggered grid RecyclerView under a collapsing app bar,
 * with collapse and pinned headers supplied by subclasses. createPageView must run first: it
 * inflates the layout and injects pageViews, which the other methods use. bindItems turns the item
 * list into cards, builds a new adapter sized for the current span count and installs one click
 * listener. That listener passes each click to the pinned-header listener, then to the caller, and
 * opens a popup menu for a card's more-options button. setSpanCount later recomputes the card
 * height and rebinds the whole list.
 */
package com.valrinor.talvario.document.views;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.util.parsedObjects.Item;
import com.valrinor.sdk.view.ViewInjector;
import com.valrinor.talvario.accounts.profile.model.HSProfileData;
import com.valrinor.talvario.helpers.page.BasePage;
import com.valrinor.talvario.helpers.views.GridSpacingDecoration;
import com.valrinor.talvario.helpers.views.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class DocumentListPage extends BasePage {

    /**
     * This is null until createPageView injects it, and most methods use it without a null check.
     */
    protected DocumentPageViews pageViews = null;
    protected DocumentCardAdapter cardAdapter = null;
    /**
     * Set by addPinnedHeader. It receives every adapter click first and is attached to header
     * views through attachClickListener.
     */
    private View.OnClickListener itemClickListener = null;

    protected abstract View createCollapseHeaderView(FrameLayout.LayoutParams params);

    protected abstract View createPinnedHeaderView();

    protected abstract DocumentCardAdapter createAdapter(List<DocumentCardItem> items, HSProfileData profile);

    /**
     * Subclasses override this to give the spacing used when computing card height; the default
     * passes -1.
     */
    protected int getItemSpacing(int spanCount) {
        return -1;
    }
    // region Creation

    public View createPageView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_hs_recycler_view_page, null, false);
        // If injection gives null, no decoration or listeners are set and the bare view is
        // returned.
        pageViews = ViewInjector.createInjected(DocumentPageViews.class, view);
        if (pageViews != null) {
            // Add grid decoration to the recycler view:
            int defaultSpacing = context.getResources().getDimensionPixelSize(R.dimen.general_margin_grid_item);
            GridSpacingDecoration decoration = new GridSpacingDecoration(defaultSpacing);
            pageViews.recyclerView.addItemDecoration(decoration);

            // Remove the app bar elevation and report collapse changes:
            final AppBarLayout topContainer = (AppBarLayout) view.findViewById(R.id.top_container);
            topContainer.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // Elevation is reset to 0 on every offset change, so the app bar stays flat
                    // even if something raises it.
                    float shadowZ = ViewCompat.getZ(appBarLayout);
                    if (shadowZ > 0) {
                        ViewCompat.setZ(appBarLayout, 0);
                    }
                    // The header counts as collapsed only at the full scroll range. With a range
                    // of 300, an offset of -300 reports true and -299 reports false.
                    if (verticalOffset == -topContainer.getTotalScrollRange()) {
                        onHeaderCollapseChanged(true);
                    } else {
                        onHeaderCollapseChanged(false);
                    }
                }
            });

            // Register scroll to top:
            bindScrollToTop(view.findViewById(R.id.toolbar_container), pageViews.recyclerView, topContainer);
        }
        return view;
    }

    protected void onHeaderCollapseChanged(boolean collapsed) {

    }

    public boolean addCollapseHeader() {
        boolean result = false;

        if (pageViews != null) {
            // The params are created first so the subclass can adjust them, and the same object is
            // used when the header is added.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            View view = createCollapseHeaderView(params);
            if (view != null) {
                pageViews.collapseHeaderContainer.addView(view, params);
                result = true;
            }
        }

        return result;
    }

    protected void attachClickListener(View view) {
        view.setOnClickListener(itemClickListener);
    }

    /**
     * Defines the content of a pinned header and a click listener for the elements in this header.
     */
    public boolean addPinnedHeader(View.OnClickListener clickListener) {
        boolean result = true;

        // The listener is stored before createPinnedHeaderView runs, so attachClickListener calls
        // made there pick it up.
        itemClickListener = clickListener;
        View view = createPinnedHeaderView();
        if (view == null) {
            result = false;
        } else {
            pageViews.pinnedHeaderContainer.addView(view);
        }

        return result;
    }

    // endregion

    // region Content

    /**
     * Defines the number of items per row.
     */
    public boolean setSpanCount(int count) {
        boolean result = true;

        // cardAdapter must already exist when the count changes, since it is used here without a
        // null check.
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager)pageViews.recyclerView.getLayoutManager();
        if (layoutManager.getSpanCount() != count) {
            layoutManager.setSpanCount(count);
            // The height is recomputed for the new count, and a full rebind lets bindViewHolder
            // apply it to existing holders.
            cardAdapter.setCardHeight(ViewUtils.computeGridItemSize(pageViews.recyclerView, count, getItemSpacing(count)));
            cardAdapter.notifyDataSetChanged();
        } else {
            // An unchanged count leaves the grid as it is and returns false.
            result = false;
        }

        return result;
    }

    public void scrollToItem(int index) {
        pageViews.recyclerView.scrollToPosition(index);
    }

    public void bindItems(ArrayList<Item> items, HSProfileData profile, final View.OnClickListener clickListener) {
        // Each call creates a new adapter, and its height is computed for the current span count.
        // A later setSpanCount with a different count recomputes it.
        cardAdapter = createAdapter(buildCards(items), profile);
        int spanCount = ((StaggeredGridLayoutManager) pageViews.recyclerView.getLayoutManager()).getSpanCount();
        cardAdapter.setCardHeight(ViewUtils.computeGridItemSize(pageViews.recyclerView, spanCount, getItemSpacing(spanCount)));
        pageViews.recyclerView.setAdapter(cardAdapter);

        // First handle global item clicks, then specific menu options:
        cardAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View clicked) {
                // The pinned-header listener sees every adapter click, option buttons included,
                // before the dispatch below.
                if (itemClickListener != null) {
                    itemClickListener.onClick(clicked);
                }

                // Each clicked view must carry an Integer under view_tag_index; a missing tag
                // makes this unboxing throw.
                final int position = (int)clicked.getTag(R.id.view_tag_index);
                if (clicked.getId() == R.id.document_options_more) {
                    // Show more actions menu
                    PopupMenu popup = new PopupMenu(clicked.getContext(), clicked);
                    popup.inflate(R.menu.document_more);
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // A new view carrying the position and an id matching the direct-click
                            // ids lets the caller handle menu choices like normal clicks. For
                            // example, Edit arrives as document_info_edit.
                            View tempView = new View(clicked.getContext());
                            tempView.setTag(R.id.view_tag_index, position);
                            // Menu items other than edit and share leave the new view without an
                            // id.
                            switch (item.getItemId()) {
                                case R.id.document_detail_edit:
                                    tempView.setId(R.id.document_info_edit);
                                    break;
                                case R.id.document_detail_share:
                                    tempView.setId(R.id.document_share);
                                    break;
                            }
                            // As in the direct-click branch below, a null clickListener is allowed.
                            if (clickListener != null) {
                                clickListener.onClick(tempView);
                            }
                            return true;
                        }
                    });

                    popup.show();
                } else if (clickListener != null) {
                    // Perform action
                    clicked.setTag(R.id.view_tag_index, position);
                    clickListener.onClick(clicked);
                }
            }
        });
    }

    public void setClickListenerBackView(View.OnClickListener listener){
        if(listener!=null){
            pageViews.actionbarLeftOperation.setOnClickListener(listener);
        }
    }

    public ImageView getItemImageView(int index) {
        // The index is an adapter position. The result is null if that card never bound a
        // thumbnail or the view has been collected.
        DocumentCardItem item = (DocumentCardItem)cardAdapter.getItems().get(index);
        return item.getImageView();
    }

    public void refresh() {
        // This only closes an open popup; the cards are not rebuilt.
        dismissPopup();
    }

    // endregion

    // region Private helpers

    protected List<DocumentCardItem> buildCards(ArrayList<Item> items) {
        // The result always has at least one card: an empty list gives one empty view, and 3 items
        // give 3 document cards.
        List<DocumentCardItem> cardsList = new ArrayList<DocumentCardItem>();

        if (items == null) {
            // Add waiting bar while no item list is available
            DocumentCardItem item = new DocumentCardItem(4);
            cardsList.add(item);
        } else if (!items.isEmpty()) {
            // Create document cards:
            for (Item metaItem : items) {
                DocumentCardItem item = new DocumentCardItem(1);
                item.attachData(metaItem);
                cardsList.add(item);
            }
        } else {
            // Add empty view if the list is empty:
            DocumentCardItem item = new DocumentCardItem(2);
            cardsList.add(item);
        }

        return cardsList;
    }

    // endregion
}
