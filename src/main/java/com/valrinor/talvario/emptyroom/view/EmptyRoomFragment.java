/*
 * Builds and drives the empty-room list screen: a grid RecyclerView under an action bar with a
 * sort button, plus a pinned row of room-type filter tabs. User actions (back, sort choice, filter
 * choice, room click, next page) go to the EmptyRoomView callback, and each handler returns early
 * when no callback is set. createView must run first, since it fills rootView, recyclerView and
 * loadingIndicator for the other methods. showItems wraps the data in DocumentItems, creates or
 * refreshes the adapter, and switches between the list and an empty message.
 */
package com.valrinor.talvario.emptyroom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrinex.valrinor.ValriNorApplication;
import com.evrinex.valrinor.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrinor.talvario.community.CommunityFilters;
import com.valrinor.talvario.emptyroom.EmptyRoomView;
import com.valrinor.talvario.helpers.common.PopupController;
import com.valrinor.talvario.helpers.common.TabHelper;
import com.valrinor.talvario.helpers.device.DeviceUtil;
import com.valrinor.talvario.helpers.ui.ActivityUtils;
import com.valrinor.talvario.helpers.views.GridSpacingDecoration;
import com.valrinor.talvario.helpers.views.LoadMoreListener;
import com.valrinor.talvario.helpers.views.ViewUtils;
import com.valrinor.talvario.social.model.DocumentItem;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class EmptyRoomFragment extends PopupController {

    private View rootView;
    private EmptyRoomView callback;
    private EmptyRoomAdapter adapter;
    private RecyclerView recyclerView;
    private View loadingIndicator;
    /**
     * Tablets get three columns and other devices two; the footer spans all of them.
     */
    private final int spanCount = DeviceUtil.isTablet(ValriNorApplication.getInstance2()) ? 3 : 2;
    /**
     * -1 is the starting value, so no tab is chosen yet; setSelectedRoomType returns early when
     * asked for the type already stored.
     */
    private int selectedRoomType = -1;

    public void setCallback(EmptyRoomView callback) {
        this.callback = callback;
    }

    @SuppressLint("InflateParams")
    public View createView(final Context context, int def_view_mode) {
        final View root = LayoutInflater.from(context).inflate(R.layout.hs_normal_recycler_view, null, false);

        recyclerView = (RecyclerView) root.findViewById(R.id.hs_recycler_view);
        recyclerView.setPadding(0, 0, 0, 0);
        GridLayoutManager glm = new GridLayoutManager(context, def_view_mode);
        recyclerView.setLayoutManager(glm);

        final GridLayoutManager glm2 = new GridLayoutManager(context, spanCount);
        // Room cards (view type 1) take one column, and any other type, such as the type 3 footer,
        // fills the whole row. Before an adapter exists, every position counts as one column. With
        // 2 columns, cards pair up and the footer sits alone on the last row.
        glm2.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (adapter == null || adapter.getItemViewType(position) == 1) ? 1 : spanCount;
            }
        });
        recyclerView.setLayoutManager(glm2);
        final int margin = context.getResources().getDimensionPixelSize(R.dimen.general_margin_grid_item);

        GridSpacingDecoration gsd = new GridSpacingDecoration(margin);
        recyclerView.addItemDecoration(gsd);

        final TextView operationLeft = (TextView) root.findViewById(R.id.actionbar_operation_left);
        if (operationLeft != null) {
            // The left action shows no text and only tells the callback that the screen was
            // popped.
            operationLeft.setText("");
            operationLeft
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            VdsAgent.onClick(this, v);
                            if (callback == null) {
                                NBSEventTraceEngine.onClickEventExit();
                                return;
                            }
                            callback.onPopped();
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
        }

        final TextView rightOperation = (TextView) root.findViewById(R.id.actionbar_operation_right);
        if (rightOperation != null) {
            rightOperation.setText(R.string.right_operation_placeholder);
            rightOperation.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    AppCompatResources.getDrawable(context, R.drawable.sel_sort),
                    null);
            rightOperation
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(final View anchor) {
                            NBSEventTraceEngine.onClickEventEnter(anchor, this);
                            VdsAgent.onClick(this, anchor);
                            if (callback == null) {
                                NBSEventTraceEngine.onClickEventExit();
                                return;
                            }
                            // The callback's current sort mode is passed as the highlighted index;
                            // row 0 maps to sortByDefault and row 1 to sortByPopularity.
                            ActivityUtils.showListPopup(
                                    callback.getSortMode(),
                                    new Integer[]{R.string.default___, R.string.sort_popular},
                                    null,
                                    anchor,
                                    new AdapterView.OnItemClickListener() {
                                        @Override
                                        @Instrumented
                                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                            NBSEventTraceEngine.onItemClickEnter(view, position, this);
                                            VdsAgent.onItemClick(this, adapterView, view, position, l);
                                            if (callback == null) {
                                                NBSEventTraceEngine.onItemClickExit();
                                                return;
                                            }
                                            switch (position) {
                                                case 0:
                                                    callback.sortByDefault();
                                                    break;
                                                case 1:
                                                    callback.sortByPopularity();
                                                    break;
                                            }
                                            NBSEventTraceEngine.onItemClickExit();
                                        }
                                    },
                                    new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            rightOperation.setSelected(false);
                                        }
                                    }
                            );
                            // The button stays selected while the popup is open; the dismiss
                            // listener above clears it.
                            rightOperation.setSelected(true);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
        }

        final TextView actionTitle = (TextView) root.findViewById(R.id.actionbar_title);
        actionTitle.setText(R.string.empty_rooms);
        bindScrollToTop(root.findViewById(R.id.hs_topbar_container), recyclerView, null);

        loadingIndicator = root.findViewById(R.id.container_loading_indicator);

        final ViewGroup topContainer = (ViewGroup) root.findViewById(R.id.hs_top_container);
        topContainer.setBackgroundColor(Color.WHITE);
        ViewUtils.bindElevationToScroll(recyclerView, topContainer);
        // Stored so later calls can find the pinned header, the tab container and the empty
        // message.
        rootView = root;

        return root;
    }

    /**
     * Needs createView to have run, because it reads rootView and the recycler view's layout
     * params. Those params must be RelativeLayout params, or the cast fails.
     */
    public void addRoomTypeViews(View.OnClickListener listener) {
        final ViewGroup pinnedHeader = (ViewGroup) rootView.findViewById(R.id.hs_pinned_header);
        final LayoutInflater inflater = LayoutInflater.from(pinnedHeader.getContext());
        final ViewGroup filterContainer = (ViewGroup) inflater.inflate(R.layout.empty_room_filter_container, pinnedHeader, false);

        final int height = filterContainer.getResources().getDimensionPixelSize(R.dimen.room_type_filter_container_height);
        // The left inset lines the filter row up with the grid: the recycler view's left margin
        // plus one grid-item margin. For example, a 0 px margin and an 8 px item margin give 8 px.
        // The right inset is that value minus general_image_offset.
        final int spacing = ((RelativeLayout.LayoutParams) recyclerView.getLayoutParams()).leftMargin + filterContainer.getResources().getDimensionPixelSize(R.dimen.general_margin_grid_item);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        params.leftMargin = spacing;
        params.rightMargin = spacing - filterContainer.getResources().getDimensionPixelSize(R.dimen.general_image_offset);
        params.gravity = Gravity.CENTER_VERTICAL;
        pinnedHeader.addView(filterContainer, params);

        filterContainer.setBackgroundColor(Color.WHITE);

        final ViewGroup container = (ViewGroup) filterContainer.findViewById(android.support.design.R.id.container);
        // populateTabs returns the number of tabs it added, and the same listener goes to each of
        // those children, so the listener must tell the tabs apart from the view it receives.
        final int size = TabHelper.populateTabs(container);

        for (int i = 0; i < size; i++) {
            final View tab = container.getChildAt(i);
            tab.setOnClickListener(listener);
        }

        final View moreplus = filterContainer.findViewById(R.id.moreplus);
        moreplus.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(final View anchor) {
                NBSEventTraceEngine.onClickEventEnter(anchor, this);
                VdsAgent.onClick(this, anchor);
                if (callback == null) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // The popup lists the CommunityFilters sort names with selectedRoomType as the
                // highlighted index; the picked row's position goes straight to
                // callback.setFilter.
                final ArrayList sortNames = CommunityFilters.getSortNames(anchor.getContext());
                final String[] items = new String[sortNames.size()];
                ActivityUtils.showListPopup(
                        selectedRoomType,
                        sortNames.toArray(items),
                        null,
                        anchor,
                        new AdapterView.OnItemClickListener() {
                            @Override
                            @Instrumented
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                                VdsAgent.onItemClick(this, parent, view, position, id);
                                if (callback == null) {
                                    NBSEventTraceEngine.onItemClickExit();
                                    return;
                                }
                                callback.setFilter(position);
                                NBSEventTraceEngine.onItemClickExit();
                            }
                        },
                        new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                anchor.setSelected(false);
                            }
                        }
                );
                // The anchor stays selected while the popup is open; the dismiss listener clears
                // it.
                anchor.setSelected(true);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Selects tab id and unselects every other index below CommunityFilters.communityIds.length,
     * and selectTab is also given the previous selection. An id at or beyond that length leaves
     * all tabs unselected but is still stored. rootView must already exist.
     */
    public void setSelectedRoomType(final int id) {
        if (selectedRoomType == id) {
            return;
        }
        ViewGroup container = (ViewGroup) rootView.findViewById(android.support.design.R.id.container);
        int size = CommunityFilters.communityIds.length;
        for (int i = 0; i < size; i++) {
            if (i != id) {
                TabHelper.unselectTab(i, container);
            } else {
                TabHelper.selectTab(id, selectedRoomType, container);
            }
        }
        selectedRoomType = id;
    }

    /**
     * The footer test uses size, not items.size(). For example, size 12 with 12 items gives 13
     * rows, the last a full-width footer, while size 30 adds no footer.
     */
    public void showItems(final ArrayList<EmptyRoomItem> items, final int size) {
        final ArrayList<DocumentItem> documentItems = new ArrayList<>();
        if (!items.isEmpty()) {
            for (EmptyRoomItem item : items) {
                final DocumentItem documentItem = new DocumentItem(1);
                documentItem.attachData(item);
                documentItems.add(documentItem);
            }
        }

        // An empty result drops the adapter, so updateEmptyState shows the empty message. The next
        // non-empty result then builds a new adapter with a fresh image height and load-more
        // listener.
        if (documentItems.isEmpty()) {
            adapter = null;
        } else {
            if (size < 30) {
                documentItems.add(new DocumentItem(3));
            }
            // Reusing the adapter replaces its items but keeps the image height and load-more
            // listener set when it was created.
            if (adapter != null) {
                adapter.setItems(documentItems);
            } else {
                adapter = new EmptyRoomAdapter(documentItems, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        VdsAgent.onClick(this, v);
                        if (callback == null) {
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        }
                        callback.onRoomClicked(v);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });

                // Align the height of each row
                final int columns = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
                // The height comes from the current span count and the height-to-width fraction
                // resource. It is set before any holder is created, so every card gets it.
                final int height = ViewUtils.computeGridItemSize(recyclerView, columns, R.fraction.empty_room_height_width_ratio);
                adapter.setImageHeight(height);

                // The page number the listener receives is passed unchanged to
                // callback.onPageRequested.
                adapter.setLoadMoreListener(
                        recyclerView,
                        new LoadMoreListener() {
                            @Override
                            public void onLoadMore(int currentPage) {
                                if (callback == null) {
                                    return;
                                }
                                callback.onPageRequested(currentPage);
                            }
                        });
            }
        }
        // Without createView there is no root, so the adapter is built but never attached or
        // shown.
        if (rootView != null) {
            updateEmptyState(rootView, adapter);
        }
    }

    /**
     * Needs createView first; the waiting-tips text is hidden each time the indicator is shown.
     */
    public void showLoading() {
        loadingIndicator.setVisibility(View.VISIBLE);
        TextView waitingTips = ((TextView) loadingIndicator.findViewById(R.id.hs_waiting_tips));
        waitingTips.setVisibility(View.GONE);
    }

    public void hideLoading() {
        // INVISIBLE keeps the indicator's space in the layout, whereas updateEmptyState hides it
        // with GONE.
        loadingIndicator.setVisibility(View.INVISIBLE);
    }

    /**
     * Resets the empty message's text and icon on each call and hides the loading indicator. A
     * non-empty adapter is attached only when it is not already the current one, so setAdapter,
     * which rebinds the whole list, is not repeated for each page. Otherwise the list is made
     * INVISIBLE and the message shown.
     */
    private void updateEmptyState(View root, EmptyRoomAdapter adapter) {
        final TextView message = (TextView) root.findViewById(R.id.empty_container_indicator);
        message.setText(R.string.room_empty);
        final Drawable emptyDrawable = message.getResources().getDrawable(R.drawable.designempty);
        // setCompoundDrawables uses the drawable's bounds as they are, so the icon is first
        // bounded to a square of general_empty_icon_size pixels.
        final int size = message.getResources().getDimensionPixelSize(R.dimen.general_empty_icon_size);
        emptyDrawable.setBounds(0, 0, size, size);
        message.setCompoundDrawables(null, emptyDrawable, null, null);
        loadingIndicator.setVisibility(View.GONE);
        if (adapter != null && adapter.getItemCount() > 0) {
            if (recyclerView.getAdapter() != adapter) {
                recyclerView.setAdapter(adapter);
            }
            recyclerView.setVisibility(View.VISIBLE);
            message.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.INVISIBLE);
            message.setVisibility(View.VISIBLE);
        }
    }
}
