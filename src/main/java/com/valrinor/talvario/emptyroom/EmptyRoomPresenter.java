/*
 * Loads pages of empty-room items and connects the room fragment, the loader and an outer
 * callback. The fragment reports page requests, room clicks, and sort and filter choices through
 * the EmptyRoomView methods. Each sort or filter change goes back to page 0, where loadPage clears
 * the stored list before calling the loader. Loaded pages are appended, and the whole list is
 * handed back for display; a failed load hides the spinner and steps the page counter back.
 * Clicking a room opens a detail fragment whose design action starts the design tool.
 */
package com.valrinor.talvario.emptyroom;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.evrinex.valrinor.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrinor.talvario.community.CommunityFilters;
import com.valrinor.talvario.designing.ToolActivity;
import com.valrinor.talvario.emptyroom.data.EmptyRoomLoader;
import com.valrinor.talvario.emptyroom.view.EmptyRoomFragment;
import com.valrinor.talvario.emptyroom.view.EmptyRoomItem;
import com.valrinor.talvario.emptyroom.view.HSEmptyRoomDetailFragment;
import com.valrinor.talvario.helpers.analytics.AnalyticsTracker;
import com.valrinor.talvario.helpers.common.ResultHandler;
import com.valrinor.talvario.helpers.debug.DebugLog;
import com.valrinor.talvario.helpers.device.DeviceUtil;
import com.valrinor.talvario.helpers.ui.ActivityUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class EmptyRoomPresenter implements EmptyRoomView, HSEmptyRoomDetailFragment.DesignListener {

    /**
     * Holds every page loaded so far; the index tag on a clicked row is looked up in this list.
     */
    private ArrayList<EmptyRoomItem> rooms = new ArrayList<>();

    private EmptyRoomFragment roomView = new EmptyRoomFragment();
    private EmptyRoomLoader roomLoader;
    private EmptyRoomCallback callback;

    /**
     * Sort key passed to the loader; getSortMode maps "d" to 0, "pop" to 1 and anything else to 2.
     */
    private String sortMode = "d";
    private int filterMode = 0;
    /**
     * Zero-based page to request; onPageRequested raises it before loading.
     */
    private int pageIndex = 0;

    EmptyRoomPresenter(EmptyRoomCallback outerCallback) {
        callback = outerCallback;
        roomView.setCallback(this);
        roomLoader = new EmptyRoomLoader(new ResultHandler.Listener() {
            @Override
            public void onSuccess(Object object) {
                onRoomsLoaded((ArrayList<EmptyRoomItem>) object);
            }
            @Override
            public void onFailure() {
                roomView.hideLoading();
                // Undoes the increment from onPageRequested so the same page is requested next
                // time, without going below 0.
                if (pageIndex > 0) {
                    pageIndex--;
                }
            }
        });
    }

    public View createView(Context context) {
        // Tablets get three columns, other devices two.
        int cols = DeviceUtil.isTablet(context) ? 3 : 2;
        final View result = roomView.createView(context, cols);
        roomView.addRoomTypeViews(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                // The tag is read as an Integer filter value only for views whose id passes
                // isCommunityId.
                if (CommunityFilters.isCommunityId(v.getId())) {
                    filterBy((Integer) v.getTag());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        roomView.setSelectedRoomType(filterMode);
        return result;
    }

    void clearCallback() {
        callback = null;
    }

    void loadPage() {
        // Page 0 marks a new query, so earlier results are dropped first; after filterBy sets
        // pageIndex to 0, the next reply becomes the whole list.
        if (pageIndex == 0) {
            rooms.clear();
        }
        roomLoader.requestItems(filterMode, pageIndex, sortMode);
    }

    @Override
    public void onPopped() {
        if (callback != null) {
            callback.onChanged();
        }
    }

    @Override
    public void onPageRequested(int page) {
        // The page argument is not read; the presenter's own counter advances, for example from 0
        // to 1 after the first page.
        pageIndex++;
        loadPage();
    }

    @Override
    public void onRoomClicked(View roomView) {
        int indexIn = (Integer) roomView.getTag(R.id.view_tag_index);
        // An index beyond the loaded list is logged and the click is ignored.
        if (indexIn >= rooms.size()) {
            DebugLog.logDebugTag();
            return;
        }
        EmptyRoomItem item = rooms.get(indexIn);
        Activity activity = ActivityUtils.getActivityFromView(roomView);
        if (activity == null) {
            DebugLog.logDebugTag();
            return;
        }
        View contentView = ActivityUtils.getContentView(activity);
        if (contentView == null) {
            return;
        }
        HSEmptyRoomDetailFragment details = HSEmptyRoomDetailFragment.newInstance(item.getIdentifier(), item.getTitle(), item.getUrl());
        details.setListener(this);
        ActivityUtils.addFragment(activity, contentView.getId(), details, "emptyRoomDetail", details.getClass().getName());
    }

    @Override
    public int getSortMode() {
        switch (sortMode) {
            case "d": return 0;
            case "pop" : return 1;
            default: return 2;
        }
    }

    @Override
    public void sortByDefault() {
        sortBy("d");
    }

    @Override
    public void sortByPopularity() {
        sortBy("pop");
    }

    @Override
    public void setFilter(int filterIn) {
        filterBy(filterIn);
    }

    @Override
    public void openDesign(View roomView, String design) {
        Activity activity = ActivityUtils.getActivityFromView(roomView);
        ToolActivity.startDesign(activity, design, "", true, false, true);
        // After the design tool starts, the detail fragment is popped from the back stack using
        // its class name.
        ActivityUtils.popBackStack(activity, HSEmptyRoomDetailFragment.class.getName());
        AnalyticsTracker.trackEventWithLabels("Load_design_tool","Click_Origin", "New_Design");
    }

    private void onRoomsLoaded(ArrayList<EmptyRoomItem> roomsIn) {
        rooms.addAll(roomsIn);
        // Passes the full list and the count that just arrived, for example 40 in total and 20 new
        // after a second page of 20.
        roomView.showItems(rooms, roomsIn.size());
    }

    private void filterBy(int newFilter) {
        // Picking the current filter again does nothing, so there is no reload and no tracking
        // event.
        if (newFilter == filterMode) {
            return;
        }
        roomView.showLoading();
        roomView.setSelectedRoomType(newFilter);
        filterMode = newFilter;
        pageIndex = 0;
        loadPage();
        // Filter 0 is tracked with an empty label.
        AnalyticsTracker.trackEventWithLabels("Empty_Room", "Filter", newFilter == 0 ? "" : String.valueOf(newFilter));
    }

    private void sortBy(String sort) {
        // Sorting always reloads from page 0, even when the same sort is picked again.
        roomView.showLoading();
        sortMode = sort;
        pageIndex = 0;
        loadPage();
        AnalyticsTracker.trackEventWithLabels("Empty_Room", "Sort", sort);
    }

}
