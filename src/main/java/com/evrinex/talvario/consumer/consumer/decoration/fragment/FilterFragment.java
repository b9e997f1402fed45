/*
 * Shows a drawer panel that lists the filter tags passed in through the arguments and lets the
 * user close it, reset the selection or confirm it. newInstance stores the tag list in the
 * argument bundle, and setupList reads it back during initView, so instances must be built through
 * newInstance. Reset and confirm both report to the ConfirmCallback given to setCallback. Reset
 * clears the selections held by FilterTagHelper and sends clear mode with an empty id string.
 * Confirm sends the selected ids as JSON and closes the drawer.
 */
package com.evrinex.talvario.consumer.consumer.decoration.fragment;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.consumer.decoration.adapter.FilterAdapter;
import com.evrinex.talvario.consumer.consumer.decoration.dialogs.FilterTagHelper;
import com.evrinex.talvario.consumer.consumer.decoration.entity.FilterTag;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.fragment.BaseToolbarFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.talvario.malllib.view.SpaceItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterFragment extends BaseToolbarFragment {

    RecyclerView tagList;
    private DrawerLayout drawer;
    private FilterAdapter adapter;
    private ConfirmCallback callback;

    public static FilterFragment newInstance(List<FilterTag> filterTags) {
        Bundle args = new Bundle();
        FilterFragment fragment = new FilterFragment();
        // The list is cast to Serializable here and back to ArrayList in setupList, so callers
        // should pass an ArrayList; another List type can fail one of the two casts.
        args.putSerializable("allPrototypeTags", (Serializable) filterTags);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_filter;
    }

    @Override
    protected String getToolbarTitle() {
        return UIUtils.getString(R.string.bid_filter);
    }

    @Override
    protected void initView() {
        super.initView();
        tagList = (RecyclerView) getView().findViewById(R.id.rcy_filter);
        // The drawer is looked up in the host activity rather than in this fragment's view, so the
        // activity layout must contain drawer_layout or the close and confirm actions will throw.
        drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        setupList();
        // In each click handler the trace enter and exit calls wrap the real action, so the
        // action's work falls between the two events.
        getView().findViewById(R.id.img_filter_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                closeDrawer();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        getView().findViewById(R.id.txt_filter_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                resetFilters();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        getView().findViewById(R.id.txt_filter_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                confirmFilters();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeRefresh();
    }

    public void closeDrawer() {
        drawer.closeDrawers();
    }

    /**
     * The selection is cleared and reported only when a callback is set, but the list is redrawn
     * either way; the drawer stays open after a reset.
     */
    public void resetFilters() {
        if (callback != null) {
            FilterTagHelper.clearSelectedTags();
            callback.doConfirmCallback(true, "");
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Empty hook run on every resume, so there is a place for refresh work without touching
     * onResume.
     */
    private void onResumeRefresh() {
    }

    /**
     * The drawer closes even when no callback has been set, in which case the selection is simply
     * not reported.
     */
    public void confirmFilters() {
        if (callback != null) {
            callback.doConfirmCallback(false, FilterTagHelper.getSelectedTagIdsJson());
        }
        drawer.closeDrawers();
    }

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    /**
     * clearMode is true with an empty string from resetFilters, and false with the selected tag
     * ids as JSON from confirmFilters.
     */
    public interface ConfirmCallback {
        void doConfirmCallback(boolean clearMode, String selectedTagIds);
    }

    private void setupList() {
        // getArguments() is null unless the fragment came from newInstance, and this line would
        // then throw.
        ArrayList<FilterTag> allTags = (ArrayList<FilterTag>) getArguments().getSerializable("allPrototypeTags");
        adapter = new FilterAdapter(getActivity(), R.layout.item_list_filter_tag, allTags);
        tagList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds a fixed spacing of 23 between the tag rows.
        tagList.addItemDecoration(new SpaceItemDecoration(23));
        tagList.setAdapter(adapter);
    }
}
