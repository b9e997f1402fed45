/*
 * Drives the community feed screen. It reads the item type from the launching intent, builds the
 * list page through a CommunityToolbar it owns, and fetches items one page at a time with
 * ItemListTask. Filter popups in the pinned header change the room type or the feed type and call
 * reload, which resets paging, while each load-more event increments pageIndex and forces a fetch.
 * Results come back through setResult, which appends them to items and hands the whole list to the
 * header, or shows a placeholder for the following feed. initFromActivity sets the labels and
 * arrow drawables that the header and popups read later.
 */
package com.valrinor.talvario.community;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.content.res.AppCompatResources;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrinex.valrinor.ValriNorApplication;
import com.evrinex.valrinor.R;
import com.evrinex.valrinor.listeners.ResultCallback;
import com.evrinex.valrinor.tasks.ItemListTask;
import com.evrinex.valrinor.util.AppCache;
import com.evrinex.valrinor.util.AppConfig2;
import com.evrinex.valrinor.util.ItemCache;
import com.evrinex.valrinor.util.Logger;
import com.evrinex.valrinor.util.parsedObjects.Item;
import com.evrinex.valrinor.util.parsedObjects.ItemsParser;
import com.evrinex.valrinor.util.ServerApi;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrinor.talvario.accounts.AccountManager2;
import com.valrinor.talvario.accounts.profile.model.HSProfileData;
import com.valrinor.talvario.document.DocumentListBase;
import com.valrinor.talvario.document.views.DocumentListPage;
import com.valrinor.talvario.helpers.ViewHelper2;
import com.valrinor.talvario.helpers.analytics.AnalyticsTracker;
import com.valrinor.talvario.helpers.device.DeviceUtil;
import com.valrinor.talvario.helpers.ui.ActivityUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class CommunityFragment extends DocumentListBase implements FragmentManager.OnBackStackChangedListener, ResultCallback {
    /**
     * Substituted for {{COUNT}} in the request URL, while pageIndex goes into {{START}}.
     */
    private static int PAGE_SIZE = 10;
    private CommunityCallback callback;
    private Drawable arrowDownDrawable;
    private Drawable arrowUpDrawable;
    private String defaultLabel;
    private boolean fromNewIntent = false;
    /**
     * Serves as both the list page and its header, and createListAdapter hands it to the base
     * class.
     */
    private CommunityToolbar header = new CommunityToolbar();
    private ArrayList<Item> items;
    /**
     * Index into items to scroll to after the next successful load. A value of 0 means no scroll
     * is pending.
     */
    private int targetPosition = 0;
    private boolean firstLoad = true;
    private String featuredLabel;
    /**
     * Sent as the s parameter and is one of "feature", "new" or "follow". itemsType is sent as ft,
     * and roomTypeId is sent as frt, where an empty value means all room types.
     */
    private String feedType = "";
    private String itemsType = "";
    private String roomTypeId = "";
    /**
     * Used as a lock and also records the last page index requested, so the same page is not
     * fetched twice without force.
     */
    private final RequestGuard requestGuard = new RequestGuard();
    private int pageIndex = 0;
    private String selectedSort;
    /**
     * sortIndex is the selected room-type row in the popup and the tab strip. sortPosition is the
     * highlighted row in the feed-type popup.
     */
    private int sortIndex;
    private int sortPosition = 0;
    private String title;

    /**
     * lastRequestedIndex starts at 0. Until reload has run, a non-forced loadItems for page 0
     * therefore returns without sending a request.
     */
    private class RequestGuard {
        int lastRequestedIndex;

        private RequestGuard() {
            this.lastRequestedIndex = 0;
        }
    }

    /**
     * callback may be null, because setResult checks it before calling onError.
     */
    public CommunityFragment(CommunityCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBackStackChanged() {
        // Re-reads the notification flag and redraws every card each time the back stack changes.
        this.header.refreshSelection();
    }

    public void initFromActivity(Activity activity) {
        this.arrowDownDrawable = AppCompatResources.getDrawable(activity, R.drawable.ic_arrow_drop_down);
        this.arrowUpDrawable = AppCompatResources.getDrawable(activity, R.drawable.ic_arrow_drop_up);
        // A missing extra becomes an empty string, so later string comparisons and the ft
        // parameter never see null.
        this.itemsType = activity.getIntent().getStringExtra("itemsType");
        if (this.itemsType == null) {
            this.itemsType = "";
        }
        this.selectedSort = activity.getString(R.string.design_stream_sort_all);
        this.featuredLabel = activity.getString(R.string.community_featured);
        this.defaultLabel = activity.getString(R.string.default___);
        this.feedType = "feature";
        // Only "4" and "1" set a title and an AppCache room type. Any other value leaves title
        // null, so the header subtitle is null.
        if ("4".equals(this.itemsType)) {
            this.title = activity.getResources().getString(R.string.empty_rooms);
            AppCache.roomType = AppCache.RoomType.EmptyRoom;
        } else if ("1".equals(this.itemsType)) {
            this.title = activity.getResources().getString(R.string.community);
            AppCache.roomType = AppCache.RoomType.DesignStream;
        }
        this.header.setSubtitle(this.title);
        // These values are only stored in the header. They reach the screen when the pinned header
        // is built.
        this.header.setSortLabel(this.featuredLabel);
        this.header.selectRoomType(this.selectedSort, this.sortIndex);
        activity.getFragmentManager().addOnBackStackChangedListener(this);
    }

    private void bindLeftButton() {
        this.header.setLeftButtonListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                // The view may not resolve to an activity, which is why the null check guards
                // finish.
                Activity activity = ActivityUtils.getActivityFromView(v);
                if (activity != null) {
                    activity.finish();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void bindRightButton() {
        this.header.setRightButtonListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                // The header is told its popup is dismissed before the notification screen opens
                // from the base class.
                CommunityFragment.this.header.onPopupDismissed(v);
                CommunityFragment.this.onNotifyClicked(v);
                AnalyticsTracker.trackEventWithLabels("Notifications", "Click_Origin", "Community");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Each load-more event increments pageIndex and then forces a request, so the guard never
     * blocks it. For example, after pages 0 to 2 have loaded, the next event requests page 3.
     */
    private void bindLoadMore(final Activity activity) {
        this.header.setPageListener(new PageListener() {
            @Override
            public void onNextPage() {
                CommunityFragment.this.pageIndex = CommunityFragment.this.pageIndex + 1;
                CommunityFragment.this.loadItems(activity, true);
            }
        });
        this.header.bindLoadMore();
    }

    private void bindLoginListener() {
        // Each tap on login registers a one-shot listener in place of any earlier one, and it is
        // removed on the first login callback. The list reloads only for action 11, the code
        // passed to startScreen.
        setOtherListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(final View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                VdsAgent.onClick(this, view);
                if (view.getId() == R.id.login) {
                    requireLogin(ValriNorApplication.getInstance2(), 11, new Runnable() {
                        @Override
                        public void run() {
                            // The tapped view's context is cast to Activity here, so the login
                            // view must belong to an activity.
                            CommunityFragment.this.reload((Activity) view.getContext());
                        }
                    });
                    AnalyticsTracker.trackEventWithLabels("Sign_Up_Screen", "Click_Origin", "Following_feed");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public ArrayList<Item> getItems() {
        return this.items;
    }

    @Override
    public DocumentListPage createListAdapter() {
        return this.header;
    }

    /**
     * The login listener is registered before super.createView builds the page. The header buttons
     * and load-more are bound only afterwards, once the page views exist. If the view is null, the
     * method returns without binding them.
     */
    public View createView(Context context) {
        HSProfileData profileData = AccountManager2.getInstance().getProfileData();
        bindLoginListener();
        View view = super.createView(context, profileData);
        if (view == null) {
            return null;
        }
        bindLeftButton();
        bindRightButton();
        // context must be an Activity, because of this cast.
        bindLoadMore((Activity) context);
        ViewHelper2.prepare(context);
        // items is still null at this point, so the list starts with one column.
        updateEmptyState(context);
        return view;
    }

    /**
     * Any intent resets the room-type filter. An empty item type stores the target position but
     * triggers no reload. Without loaded items or an itemID, the target position stays at 0.
     */
    public void onNewIntent(Activity activity, Intent bundle) {
        this.fromNewIntent = true;
        if (bundle != null) {
            this.itemsType = bundle.getStringExtra("itemsType");
            Logger.debug("_DEBUG_", "onNewIntent and itemsType as " + this.itemsType);
            this.roomTypeId = "";
            if (this.itemsType == null) {
                this.itemsType = "";
            }
            // This searches the items loaded before reload clears them. If the ID is not among
            // them, targetPosition stays 0 and no scroll follows.
            findItemPosition(bundle.getStringExtra("itemID"));
            if (!"".equals(this.itemsType)) {
                reload(activity);
            }
        }
    }

    /**
     * The first match wins, so any later duplicate of the ID is ignored.
     */
    private void findItemPosition(String itemId) {
        this.targetPosition = 0;
        if (this.items == null || itemId == null) {
            return;
        }
        int size = this.items.size();
        for (int index = 0; index < size; index++) {
            if (itemId.equals(this.items.get(index).getItemID())) {
                this.targetPosition = index;
                return;
            }
        }
    }

    /**
     * Items are cleared here, so page 0 loads from scratch rather than append.
     */
    public void reload(Activity activity) {
        this.pageIndex = 0;
        if (this.items != null) {
            this.items.clear();
        }
        // -1 never equals a page index, so the page-0 request gets past the guard even when page 0
        // was the last one requested.
        this.requestGuard.lastRequestedIndex = -1;
        loadItems(activity, false);
    }

    /**
     * A request goes out only when pageIndex differs from the last requested index or force is
     * true. The check and the update happen under the guard's lock, so two callers cannot both
     * pass for the same page. For example, once page 0 has been requested, a second non-forced
     * call with pageIndex 0 returns early.
     */
    public void loadItems(Activity activity, boolean force) {
        synchronized (this.requestGuard) {
            if (this.requestGuard.lastRequestedIndex != this.pageIndex || force) {
                this.requestGuard.lastRequestedIndex = this.pageIndex;
            } else {
                return;
            }
        }
        // The current labels are pushed to the header before every fetch, so a header that is
        // rebuilt later shows the active filters.
        this.header.setSortLabel(this.featuredLabel);
        this.header.selectRoomType(this.selectedSort, this.sortIndex);
        AnalyticsTracker.logEvent("Item list Requset");
        // The template comes from the urls.getItemsAtIndex entry of the app config. With pageIndex
        // 2, {{START}} becomes 2 and {{COUNT}} becomes 10. Then ft, frt and s are appended, plus
        // sk with the session only for the following feed. The response arrives in setResult.
        new ItemListTask(this, activity).fetchItemList(AppConfig2.requestTag, AppConfig2.getInstance().getConfig(activity).get("urls").getAsJsonObject().get("getItemsAtIndex").getAsString().replace("{{START}}", Integer.toString(this.pageIndex)).replace("{{COUNT}}", Integer.toString(PAGE_SIZE)) + "&ft=" + this.itemsType + "&frt=" + this.roomTypeId + "&s=" + this.feedType + (isFollowingFeed() ? "&sk=" + AppConfig2.session : ""));
    }

    private boolean isFollowingFeed() {
        return this.feedType.equals("follow");
    }

    /**
     * Picking the current name again does nothing. The "all" label clears the room filter. Any
     * other pick sends its list position as the room type ID, so the row at position 3 sends
     * frt=3.
     */
    private void onRoomTypeSelected(Activity activity, int position, String sortName, TextView textView) {
        if (!sortName.equals(this.selectedSort)) {
            ServerApi.getInstance().showProgressDialog(activity, "", false);
            if (activity.getResources().getString(R.string.design_stream_sort_all).equals(sortName)) {
                this.roomTypeId = "";
            } else {
                this.roomTypeId = String.valueOf(position);
                if (textView != null) {
                    // textView is null when the more button or a tab was clicked, and then only
                    // the state and the list change.
                    textView.setText((CharSequence) CommunityFilters.getSortNames(textView.getContext()).get(position));
                }
            }
            AnalyticsTracker.trackEventWithLabels("Community", "Room_Name", this.roomTypeId);
            this.selectedSort = sortName;
            this.sortIndex = position;
            reload(activity);
        }
    }

    /**
     * A label that matches none of the three strings still updates featuredLabel but leaves
     * feedType unchanged. For the following feed without a login, it shows the login placeholder
     * in one column and skips the request without clearing items.
     */
    private void onFeedTypeSelected(Activity activity, String sortName, TextView textView) {
        if (!sortName.equals(this.featuredLabel)) {
            textView.setText(sortName);
            ServerApi.getInstance().showProgressDialog(activity, "", false);
            this.featuredLabel = sortName;
            if (activity.getResources().getString(R.string.community_featured).equals(sortName)) {
                this.feedType = "feature";
            } else if (activity.getResources().getString(R.string.community_new).equals(sortName)) {
                this.feedType = "new";
            } else if (activity.getResources().getString(R.string.community_following).equals(sortName)) {
                this.feedType = "follow";
            }
            AnalyticsTracker.trackEventWithLabels("Community", "Load_DesignStream", this.feedType);
            if (this.feedType.equals("follow") && !HSProfileData.isLoggedIn()) {
                this.header.showPlaceholder(5);
                this.header.setSpanCount(1);
                ServerApi.getInstance().dismissProgressDialog();
                return;
            }
            reload(activity);
        }
    }

    @Override
    public void setResult(Object obj, String methodName) {
        if (obj == null) {
            if (this.callback != null) {
                this.callback.onError();
            }
        } else if ("Items".equals(methodName)) {
            AnalyticsTracker.logEvent("Item list Done");
            ItemsParser parser = new ItemsParser((String) obj, 0);
            if (parser.getEr() == -1) {
                if (this.items == null) {
                    this.items = new ArrayList();
                }
                this.items.addAll(parser.getItems());
                // This counts every page loaded so far, so after two pages of 10 it is 20.
                ItemCache.getInstance().totalNumberOfItems = this.items.size();
                ItemCache.getInstance().itemsCounter = 0;
                ItemCache.getInstance().entries.clear();
                // The page has already been appended at this point, so items grows even when
                // placeholder 6 replaces the cards.
                if (isFollowingFeed() && parser.getFollowingCount() == 0) {
                    this.header.showPlaceholder(6);
                    this.header.setSpanCount(1);
                    return;
                }
                this.header.setItems(this.items);
                updateEmptyState(ValriNorApplication.getInstance2());
                // Scrolling comes after setItems, so the target index already exists in the
                // adapter.
                scrollToTarget();
            } else if (parser.isInvalidSession() && isFollowingFeed()) {
                this.header.showPlaceholder(5);
                AppConfig2.session = "-1";
            }
        }
    }

    /**
     * The first call clears firstLoad. A later call clears fromNewIntent if onNewIntent set it.
     */
    public void createClickListener() {
        if (this.firstLoad) {
            this.firstLoad = false;
        } else if (this.fromNewIntent) {
            this.fromNewIntent = false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same "itemsType" key that the launching intents use.
        outState.putString("itemsType", this.itemsType);
    }

    /**
     * One listener serves the feed-type label, the room-type panel, the more button and each tab
     * in communityIds, and chooses by view ID.
     */
    @Override
    protected View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                VdsAgent.onClick(this, view);
                ArrayList<String> sortNames;
                int position;
                TextView textView;
                switch (view.getId()) {
                    case R.id.action_bar_ll_txt_sort:
                        final TextView sortTextView = (TextView) view.findViewById(R.id.action_bar_txt_sort);
                        // The popup rows are featured, following and new in that order, and
                        // sortPosition indexes this order.
                        final ArrayList<String> sortItems = new ArrayList();
                        sortItems.add(CommunityFragment.this.header.getHostActivity().getString(R.string.community_featured));
                        sortItems.add(CommunityFragment.this.header.getHostActivity().getString(R.string.community_following));
                        sortItems.add(CommunityFragment.this.header.getHostActivity().getString(R.string.community_new));
                        // The arrow flips up while the popup is open, and the dismiss listener
                        // sets it back down.
                        CommunityFragment.this.header.setSortIcon(CommunityFragment.this.arrowUpDrawable);
                        ActivityUtils.showListPopup(CommunityFragment.this.sortPosition, sortItems.toArray(new String[3]), null, view, new AdapterView.OnItemClickListener() {
                            @Override
                            @Instrumented
                            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                                NBSEventTraceEngine.onItemClickEnter(view, which, this);
                                VdsAgent.onItemClick(this, parent, view, which, id);
                                // onFeedTypeSelected runs with the row's label before sortPosition
                                // moves to that row.
                                CommunityFragment.this.onFeedTypeSelected(CommunityFragment.this.header.getHostActivity(), sortItems.get(which), sortTextView);
                                CommunityFragment.this.sortPosition = which;
                                NBSEventTraceEngine.onItemClickExit();
                            }
                        }, new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                CommunityFragment.this.header.setSortIcon(CommunityFragment.this.arrowDownDrawable);
                            }
                        });
                        break;
                    case R.id.action_bar_ll_room_type:
                    case R.id.moreplus:
                        // The rows come from the shared cached list with "all" at index 0, so the
                        // row index is passed on as the room type position.
                        sortNames = CommunityFilters.getSortNames(view.getContext());
                        String[] objects = new String[sortNames.size()];
                        position = CommunityFragment.this.sortIndex;
                        // On a tablet the more button is the clicked view, and an ImageView has no
                        // such child, so textView can be null here.
                        textView = (TextView) view.findViewById(R.id.action_bar_txt_room_type);
                        CommunityFragment.this.header.setMoreSelected(true);
                        final TextView textView3 = textView;
                        ActivityUtils.showListPopup(position, sortNames.toArray(objects), null, view, new AdapterView.OnItemClickListener() {
                            @Override
                            @Instrumented
                            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                                NBSEventTraceEngine.onItemClickEnter(view, which, this);
                                VdsAgent.onItemClick(this, parent, view, which, id);
                                CommunityFragment.this.onRoomTypeSelected(CommunityFragment.this.header.getHostActivity(), which, sortNames.get(which), textView3);
                                NBSEventTraceEngine.onItemClickExit();
                            }
                        }, new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                CommunityFragment.this.header.setRoomTypeIcon(CommunityFragment.this.arrowDownDrawable);
                                CommunityFragment.this.header.setMoreSelected(false);
                            }
                        });
                        CommunityFragment.this.header.setRoomTypeIcon(CommunityFragment.this.arrowUpDrawable);
                        break;
                    default:
                        // Each tab carries its room type position as an Integer tag, which is
                        // passed on as the position.
                        if (CommunityFilters.isCommunityId(view.getId())) {
                            TextView button = (TextView) view;
                            Log.d("ss", "(Integer) v.getTag()" + button.getTag() + "  ((TextView) v).getText().toString()= " + button.getText().toString());
                            // The text view lookup runs on the tab itself, so it is non-null only
                            // if the tab carries that ID.
                            CommunityFragment.this.onRoomTypeSelected((Activity) view.getContext(), ((Integer) button.getTag()).intValue(), button.getText().toString(), (TextView) view.findViewById(R.id.action_bar_txt_sort));
                        }
                        break;
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        };
    }

    @Override
    protected String getSourceName() {
        return "Community";
    }

    /**
     * Two columns are used only on a tablet with at least one item. A null or empty list uses one
     * column.
     */
    private void updateEmptyState(Context context) {
        if (this.items == null) {
            this.header.setSpanCount(1);
        } else if (this.items.isEmpty()) {
            this.header.setSpanCount(1);
        } else if (DeviceUtil.isTablet(context)) {
            this.header.setSpanCount(2);
        } else {
            this.header.setSpanCount(1);
        }
    }

    public void refresh() {
        this.header.refresh();
    }

    private void scrollToTarget() {
        // Resetting to 0 afterwards stops later pages from scrolling to the same index again.
        if (this.targetPosition != 0) {
            this.header.scrollToItem(this.targetPosition);
            this.targetPosition = 0;
        }
    }
}
