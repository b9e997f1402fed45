/*
 * Shows a list of filter tags inside a drawer of the host activity and reports the user's choice
 * through FilterCallback. The tags arrive in the arguments Bundle from newInstance and feed a
 * FilterTagAdapter in initTags. Reset and confirm clear or read the selection through CaseUtils
 * static calls, so the selection lives there rather than in this fragment. Confirm sends the
 * formatted tag ids and closes the drawer; reset sends an empty string with isReset set to true.
 */
package com.evrinex.talvario.consumer.codecorationbase.newpackage.fragment;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.adapter.FilterTagAdapter;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.entity.FilterTag;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.utils.CaseUtils;
import com.evrinex.talvario.consumer.material.base.BaseToolbarFragment;
import com.evrinex.talvario.consumer.view.SpaceItemDecoration;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterFragment extends BaseToolbarFragment {
    @BindView(R.id.rcy_filter)
    RecyclerView mRecyclerView;

    private FilterTagAdapter mFilterTagAdapter;

    private DrawerLayout mDrawerLayout;

    private FilterCallback mFilterCallback;


    /**
     * The list must be an ArrayList, because initTags casts the stored Serializable back to
     * ArrayList.
     */
    public static FilterFragment newInstance(List<FilterTag> filterTags) {
        Bundle args = new Bundle();
        FilterFragment fragment = new FilterFragment();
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

        // Precondition: the host activity's layout contains R.id.drawer_layout, otherwise the
        // close and confirm handlers fail on a null drawer.
        mDrawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);

        initTags();
    }

    @Override
    public void onResume() {
        super.onResume();

        updateTags();
    }

    @OnClick(R.id.img_filter_close)
    public void doCloseDrawers() {
        mDrawerLayout.closeDrawers();
    }

    @OnClick(R.id.txt_filter_reset)
    public void doResetFilter() {
        // Without a callback the stored selection is left untouched, but the adapter is still
        // redrawn.
        if (mFilterCallback != null) {
            CaseUtils.resetFilterTags();
            mFilterCallback.doConfirmCallback(true, "");
        }
        mFilterTagAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.txt_filter_confirm)
    public void doConfirmFilter() {
        if (mFilterCallback != null) {
            mFilterCallback.doConfirmCallback(false, CaseUtils.formatFilterTagIds());
        }

        mDrawerLayout.closeDrawers();
    }

    private void updateTags() {

    }

    /**
     * Must be set before the user taps reset or confirm, or those taps report nothing.
     */
    public void setFilterCallback(FilterCallback filterCallback) {
        this.mFilterCallback = filterCallback;
    }

    private void initTags() {
        List<FilterTag> filterTags = (ArrayList<FilterTag>) getArguments().getSerializable("allPrototypeTags");
        mFilterTagAdapter = new FilterTagAdapter(getActivity(), R.layout.item_list_filter_tag, filterTags);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(23));
        mRecyclerView.setAdapter(mFilterTagAdapter);
    }

    public interface FilterCallback {
        /**
         * isReset separates a reset, which carries an empty string, from a confirm carrying the
         * formatted ids.
         */
        void doConfirmCallback(boolean isReset, String filterTags);
    }
}
