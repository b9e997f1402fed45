/*
 * List page that serves CommunityFragment as both its adapter source and its header: it builds the
 * action bar, the pinned filter header and the card adapter, and offers setters the fragment
 * calls. The subtitle, sort label, room label and selected tab are stored first and applied when
 * the views are built. On tablets the pinned header shows a tab strip of room types, and on phones
 * it shows a single room-type dropdown. Load-more events from the card adapter go to the
 * PageListener the fragment sets.
 */
package com.valrinor.talvario.community;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.util.AppCache;
import com.evrinex.valrinor.util.parsedObjects.Item;
import com.evrinex.valrinor.util.AppUtils;
import com.valrinor.talvario.accounts.profile.model.HSProfileData;
import com.valrinor.talvario.document.views.DocumentCardAdapter;
import com.valrinor.talvario.document.views.DocumentCardItem;
import com.valrinor.talvario.document.views.DocumentListPage;
import com.valrinor.talvario.helpers.ViewHelper2;
import com.valrinor.talvario.helpers.device.DeviceUtil;
import com.valrinor.talvario.helpers.common.TabHelper;
import com.valrinor.talvario.helpers.views.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CommunityToolbar extends DocumentListPage {
    private String roomTypeLabel;
    private TextView roomTypeTextView;
    /**
     * Index of the highlighted tab. It is read when the tab strip is built and updated by
     * selectRoomType.
     */
    private int selectedTab = 0;
    private String sortLabel;
    private ImageView moreButton;
    private PageListener pageListener;
    private LinearLayout tabContainer;
    private TextView sortTextView;
    private String subtitle;

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public View createPageView(Context context) {
        // The subtitle is read only here, so setSubtitle must be called before the page view is
        // built to show up.
        View view = super.createPageView(context);
        this.pageViews.actionbarLeftOperation.setText("");
        this.pageViews.actionbarTitle.setText(this.subtitle);
        context.getResources().getDrawable(R.drawable.common_notify);
        // The notify button's selected state mirrors AppCache.hasNewNotify, and
        // refreshSelection re-reads it.
        this.pageViews.actionbarRightOperation.setSelected(AppCache.hasNewNotify);
        this.pageViews.actionbarRightOperation.setText("");
        ((View) this.pageViews.actionbarRightOperation.getParent()).setBackgroundColor(0);
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) this.pageViews.collapseHeaderContainer.getLayoutParams();
        // Moves the collapsing header down by the action bar height so that it starts below the
        // bar.
        layoutParams.topMargin = view.getResources().getDimensionPixelSize(R.dimen.general_action_bar_height);
        this.pageViews.collapseHeaderContainer.setLayoutParams(layoutParams);
        setupNotificationButton(this.pageViews.actionbarRightOperation);
        return view;
    }

    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
    }

    /**
     * Needs cardAdapter and the recycler view, so it must run after the page view exists. Without
     * a pageListener, load-more does nothing.
     */
    void bindLoadMore() {
        this.cardAdapter.setLoadMoreListener(this.pageViews.recyclerView, new LoadMoreListener() {
            @Override
            public void onLoadMore(int position) {
                if (CommunityToolbar.this.pageListener != null) {
                    CommunityToolbar.this.pageListener.onNextPage();
                }
            }
        });
    }

    /**
     * Stores the label for the pinned header. Once the tab strip exists, it unselects each index
     * of communityIds except position and selects that one. On phones tabContainer stays null, so
     * only the label is kept.
     */
    void selectRoomType(String sortName, int position) {
        this.roomTypeLabel = sortName;
        if (this.tabContainer != null) {
            int length = CommunityFilters.communityIds.length;
            for (int i = 0; i < length; i++) {
                if (i != position) {
                    TabHelper.unselectTab(i, this.tabContainer);
                } else {
                    TabHelper.selectTab(position, this.selectedTab, this.tabContainer);
                    this.selectedTab = position;
                }
            }
        }
    }

    void setSortLabel(String label) {
        this.sortLabel = label;
    }

    @Override
    protected DocumentCardAdapter createAdapter(List<DocumentCardItem> items, HSProfileData profileData) {
        return new CommunityAdapter(items, profileData);
    }

    @Override
    protected View createCollapseHeaderView(FrameLayout.LayoutParams layoutParams) {
        // The same margin, the recycler's left margin plus the grid item margin, is applied on
        // both sides.
        int margin = ((CoordinatorLayout.LayoutParams) this.pageViews.recyclerView.getLayoutParams()).leftMargin + this.pageViews.recyclerView.getResources().getDimensionPixelSize(R.dimen.general_margin_grid_item);
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        return ViewHelper2.findContentView(this.pageViews.recyclerView);
    }

    @Override
    @SuppressLint({"InflateParams"})
    protected View createPinnedHeaderView() {
        View namePanel;
        HorizontalScrollView more;
        int startMargin = ((CoordinatorLayout.LayoutParams) this.pageViews.recyclerView.getLayoutParams()).leftMargin + this.pageViews.recyclerView.getResources().getDimensionPixelSize(R.dimen.general_margin_grid_item);
        // Inflated with no parent, so the layout params are set explicitly before returning.
        View pinnedHeader = LayoutInflater.from(this.pageViews.recyclerView.getContext()).inflate(R.layout.community_adapter_header, null, false);
        LinearLayout roomTypePanel = (LinearLayout) pinnedHeader.findViewById(R.id.action_bar_ll_room_type);
        this.roomTypeTextView = (TextView) pinnedHeader.findViewById(R.id.action_bar_txt_room_type);
        namePanel = (LinearLayout) pinnedHeader.findViewById(R.id.action_bar_ll_txt_sort);
        ((RelativeLayout.LayoutParams) namePanel.getLayoutParams()).leftMargin = startMargin;
        this.sortTextView = (TextView) pinnedHeader.findViewById(R.id.action_bar_txt_sort);
        ViewHelper2.hideView(roomTypePanel, this.roomTypeTextView, this.roomTypeLabel);
        this.sortTextView.setText(this.sortLabel);
        // These panels keep their layout IDs, which the fragment's click listener switches on.
        attachClickListener(roomTypePanel);
        attachClickListener(namePanel);
        more = (HorizontalScrollView) pinnedHeader.findViewById(R.id.hscontainer);
        this.moreButton = (ImageView) pinnedHeader.findViewById(R.id.moreplus);
        ((RelativeLayout.LayoutParams) this.moreButton.getLayoutParams()).rightMargin = startMargin - this.moreButton.getResources().getDimensionPixelSize(R.dimen.general_image_offset);
        // Tablets show the tab strip and the more button and hide the room-type panel. Phones do
        // the reverse.
        if (DeviceUtil.isTablet(pinnedHeader.getContext())) {
            this.moreButton.setVisibility(View.VISIBLE);
            attachClickListener(this.moreButton);
            more.setVisibility(View.VISIBLE);
            roomTypePanel.setVisibility(View.GONE);
            // The tab container uses an ID from the support design library's resources.
            this.tabContainer = (LinearLayout) pinnedHeader.findViewById(android.support.design.R.id.container);
            int tabCount = TabHelper.populateTabs(this.tabContainer);
            for (int index = 0; index < tabCount; index++) {
                TextView tab = (TextView) this.tabContainer.getChildAt(index);
                attachClickListener(tab);
                // Only the tab at selectedTab is marked when the strip is built. measure(0, 0)
                // uses unspecified specs, giving the tab's natural width, so the underline
                // drawable spans that width.
                if (index == this.selectedTab) {
                    tab.setSelected(true);
                    tab.measure(0, 0);
                    Drawable background = tab.getContext().getResources().getDrawable(R.drawable.bgyellow_line);
                    background.setBounds(0, 0, tab.getMeasuredWidth(), background.getMinimumHeight());
                    tab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, background);
                }
            }
        } else {
            more.setVisibility(View.GONE);
            this.moreButton.setVisibility(View.GONE);
            roomTypePanel.setVisibility(View.VISIBLE);
        }
        // Full width and 50dp tall.
        pinnedHeader.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(pinnedHeader.getContext(), 50.0f)));
        return pinnedHeader;
    }

    @Override
    protected int getItemSpacing(int deviceWidth) {
        // Returns the resource ID of the community height-to-width fraction, whatever the device
        // width is.
        return R.fraction.document_height_width_ratio_community;
    }

    /**
     * Replaces the adapter's whole list. The fragment passes its full accumulated list each time,
     * so earlier pages are rebuilt too.
     */
    void setItems(ArrayList<Item> items) {
        List<DocumentCardItem> cardItems = buildCards(items);
        this.cardAdapter.setItems(cardItems);
    }

    void setLeftButtonListener(View.OnClickListener listener) {
        this.pageViews.actionbarLeftOperation.setOnClickListener(listener);
    }

    void setRightButtonListener(View.OnClickListener listener) {
        this.pageViews.actionbarRightOperation.setOnClickListener(listener);
    }

    /**
     * roomTypeTextView is set in createPinnedHeaderView, so this must not run before the pinned
     * header exists.
     */
    void setRoomTypeIcon(Drawable drawable) {
        this.roomTypeTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    void setSortIcon(Drawable drawable) {
        this.sortTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * Replaces all cards with a single card of the given view type, 5 or 6 from the fragment,
     * which CommunityAdapter maps to its placeholder layouts.
     */
    void showPlaceholder(int layoutId) {
        ArrayList<DocumentCardItem> items = new ArrayList();
        items.add(new DocumentCardItem(layoutId));
        this.cardAdapter.setItems(items);
    }

    void setMoreSelected(boolean isSelected) {
        // moreButton is set when the pinned header is built, so this needs that header to exist.
        this.moreButton.setSelected(isSelected);
    }

    void refreshSelection() {
        this.pageViews.actionbarRightOperation.setSelected(AppCache.hasNewNotify);
        // Redraws every card, so placeholders are rebound as well.
        this.cardAdapter.notifyDataSetChanged();
    }

    Activity getHostActivity() {
        // Resolves the activity from the notify button, which depends on the page view having been
        // built.
        return AppUtils.getActivityFromView(this.pageViews.actionbarRightOperation);
    }
}
