/*
 * Builds the notification screen view and turns server notices into adapter rows. createView must
 * run first: it inflates the layout, wires the back button to the listener's onRetry and fills the
 * type-code map. It also keeps the recycler view and loading indicator that every later call uses.
 * updateItems converts notices into NotifyRowItem rows, inserting new and old separators by
 * comparing each create time with the last view time. It creates the adapter on its first call and
 * replaces the adapter's items afterwards. Row clicks and the adapter's load-more events go to the
 * NotifyActionListener passed to setListener.
 */
package com.valrinor.talvario.message;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrinex.valrinor.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrinor.talvario.accounts.profile.model.HSProfileData;
import com.valrinor.talvario.helpers.views.HSFragmentPopupStyle;
import com.valrinor.talvario.helpers.views.LoadMoreListener;
import com.valrinor.talvario.helpers.views.ViewUtils;
import com.valrinor.talvario.message.model.NotifyInfoResult;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * notify list view
 */
class NotifyListView {

    private RecyclerView recyclerView;
    private NotifyListAdapter adapter = null;
    private View loadingIndicator;
    /**
     * Maps the server's notice type string to the adapter view type. addItem unboxes the lookup,
     * so every notice type the server sends must be a key here, or the null unboxing throws.
     */
    private HashMap<String, Integer> typeCodes = new HashMap<>();
    /**
     * Stored by updateItems and read by isNewer when separators are placed.
     */
    private long lastViewTime;

    private NotifyActionListener listener;

    View createView(Activity activity, ViewGroup parent, boolean roundViews) {
        View view = LayoutInflater.from(activity).inflate(R.layout.hs_normal_recycler_view, parent, false);

        TextView tv = view.findViewById(R.id.actionbar_title);
        tv.setText(R.string.notify_titile);

        tv = view.findViewById(R.id.actionbar_operation_left);
        tv.setText("");

        Drawable backIcon = HSFragmentPopupStyle.getLeftIcon(activity);
        tv.setCompoundDrawablesWithIntrinsicBounds(backIcon, null, null, null);
        // The left action-bar button reports onRetry to the listener.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The trace enter and exit calls bracket the handler; the early return calls exit
                // too, so they stay paired.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                if (listener == null) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                listener.onRetry();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        final View rightButton = view.findViewById(R.id.actionbar_operation_right);
        if (rightButton != null) {
            rightButton.setVisibility(View.GONE);
        }

        // The map must be filled before any updateItems call because addItem reads it. The isEmpty
        // guard keeps a repeated createView from filling it again.
        initTypeCodes();

        recyclerView = view.findViewById(R.id.hs_recycler_view);
        loadingIndicator = view.findViewById(R.id.container_loading_indicator);


        // When roundViews is set, the view gets rounded corners and a matching top bar background.
        if (roundViews) {
            view.setBackgroundResource(R.drawable.shape_corner_white);
            view.findViewById(R.id.hs_topbar_container).setBackgroundResource(R.drawable.shape_corner_top_actionbar);
        }

        View topContainer = view.findViewById(R.id.hs_top_container);
        topContainer.setBackgroundColor(0xFFFFFFFF);
        ViewUtils.bindElevationToScroll(recyclerView, topContainer);

        return view;
    }

    private void initTypeCodes() {
        if (typeCodes.isEmpty()) {
            typeCodes.put("LIKE", 6);
            typeCodes.put("COMMENT", 7);
            typeCodes.put("FOLLOW", 8);
            typeCodes.put("FEATURE", 9);
            typeCodes.put("SYSTEM", 10);
        }
    }

    /**
     * When no user is logged in, the given notices are replaced by a single type-11 row, so none
     * of them are shown.
     */
    private void setupAdapter(List<NotifyRowItem> items) {
        if (!HSProfileData.isLoggedIn()) {
            NotifyRowItem noLoginRowItem = new NotifyRowItem(11);
            List<NotifyRowItem> noLoginItems = new ArrayList<>();
            noLoginItems.add(noLoginRowItem);
            items = noLoginItems;
        }

        adapter = new NotifyListAdapter(items);
        recyclerView.setAdapter(adapter);

        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                if (listener == null) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                Context context = v.getContext();
                // The index comes from the tag set on each clickable view while binding, and it is
                // the adapter position used to fetch the row.
                int itemIndex = (int) v.getTag(R.id.view_tag_index);

                // Each view id routes to its own listener method. The avatar passes the sender's
                // user id to onOpenUrl. The comment, follow and like layers pass the raw notice.
                // The feature layer passes the notice with a context, and the system layer passes
                // only the index.
                switch (v.getId()) {
                    case R.id.avator:
                        String userId = ((NotifyRowItem) adapter.getItem(itemIndex)).getRawData().getUserId();
                        listener.onOpenUrl(context, userId);
                        break;

                    case R.id.btCommentLayer:
                        listener.onReplyClick(v, ((NotifyRowItem) adapter.getItem(itemIndex)).getRawData());
                        break;

                    case R.id.followLayer:
                        listener.onFollowClick(v, ((NotifyRowItem) adapter.getItem(itemIndex)).getRawData());
                        break;

                    case R.id.btLikeLayer:
                        listener.onContentClick(v, ((NotifyRowItem) adapter.getItem(itemIndex)).getRawData());
                        break;

                    case R.id.featureLayer:
                        listener.onUserClick(context, ((NotifyRowItem) adapter.getItem(itemIndex)).getRawData());
                        break;

                    case R.id.systemLayer:
                        listener.onItemAction(context, itemIndex);
                        break;

                    default:
                        break;
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });


        // The load-more index is forwarded as onTabChange; the presenter uses it as the fetch
        // offset.
        adapter.setLoadMoreListener(recyclerView, new LoadMoreListener() {
            @Override
            public void onLoadMore(int index) {
                if (listener != null) {
                    listener.onTabChange(recyclerView.getContext(), index);
                }
            }
        });
    }

    /**
     * The presenter passes its whole accumulated list each time, so all rows are rebuilt. No
     * footer row is added from here, because addFooter is false.
     */
    public void updateItems(List<NotifyInfoResult.NoticeListItem> items, long lastViewTime) {
        this.lastViewTime = lastViewTime;
        List<NotifyRowItem> rowItems = buildItems(items, false);

        if (adapter == null) {
            setupAdapter(rowItems);
        } else {
            adapter.setItems(rowItems);
        }

        loadingIndicator.setVisibility(View.GONE);
    }

    /**
     * Example: with lastViewTime 100 and create times [300, 200, 50, 20], readIndex is 2, giving
     * the rows new tag, n0, n1, old tag, n2, n3. A null or empty list yields one type-2 row.
     */
    private List<NotifyRowItem> buildItems(List<NotifyInfoResult.NoticeListItem> items, boolean addFooter) {
        List<NotifyRowItem> rowItems = new ArrayList<>();
        if (items == null || items.isEmpty()) {
            NotifyRowItem empty = new NotifyRowItem(2);
            rowItems.add(empty);
            return rowItems;
        }

        int count = items.size();
        int readIndex = findFirstReadIndex(items);

        // An index of 0 covers both "first notice already read" and "no read notice". So a list
        // where every notice is new also gets no separators.
        if (readIndex == 0) {
            for (NotifyInfoResult.NoticeListItem item : items) {
                addItem(rowItems, item);
            }
        } else {
            // Insert new tag to the first row
            NotifyRowItem newTag = new NotifyRowItem(4);
            rowItems.add(newTag);

            for (int i = 0; i < count; i++) {
                if (i == readIndex) {
                    NotifyRowItem oldTag = new NotifyRowItem(5);
                    rowItems.add(oldTag);
                    addItem(rowItems, items.get(i));
                } else {
                    addItem(rowItems, items.get(i));
                }
            }
        }

        if (addFooter) {
            // Add footer
            NotifyRowItem footer = new NotifyRowItem(3);
            rowItems.add(footer);
        }

        return rowItems;
    }

    private void addItem(List<NotifyRowItem> items, NotifyInfoResult.NoticeListItem data) {
        int type = typeCodes.get(data.getNoticeType());
        NotifyRowItem newRow = new NotifyRowItem(type);
        newRow.attachData(data);
        items.add(newRow);
    }

    // Index of the first item not newer than the last view time, or 0 if there is none
    private int findFirstReadIndex(List<NotifyInfoResult.NoticeListItem> items) {
        for (int i = 0, n = items.size(); i < n; i++) {
            NotifyInfoResult.NoticeListItem item = items.get(i);
            if (!isNewer(item)) {
                return i;
            }
        }

        return 0;
    }

    private boolean isNewer(NotifyInfoResult.NoticeListItem item) {
        // The comparison is strict, so a notice created exactly at the last view time counts as
        // read.
        return item.getCreateTime() > lastViewTime;
    }

    public void setListener(NotifyActionListener listener) {
        this.listener = listener;
    }

    void refresh() {
        // The adapter starts as null, so this may only run after updateItems or showEmptyState has
        // created it.
        adapter.notifyDataSetChanged();
    }

    void hideLoading() {
        loadingIndicator.setVisibility(View.GONE);
    }

    /**
     * Shows the single not-logged-in row. When no adapter exists yet, the one created here gets no
     * click or load-more listener.
     */
    void showEmptyState() {
        NotifyRowItem noLoginRowItem = new NotifyRowItem(11);
        List<NotifyRowItem> noLoginItems = new ArrayList<>();
        noLoginItems.add(noLoginRowItem);

        if (adapter == null) {
            adapter = new NotifyListAdapter(noLoginItems);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setItems(noLoginItems);
        }
    }
}
