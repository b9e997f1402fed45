/*
 * Shows a grid of users whose rows are drawn by SocialAdapter over the items list, a list the
 * fragment shares with its adapter. The presenter reaches the fragment only through setCallbacks
 * and setItems, and the fragment answers it through the weakly held SocialCallbacks. Items may
 * arrive before onCreateView; they are stored and handed to the adapter once it exists. A tapped
 * view's index tag picks the user, and that tag must match a position in items.
 */
package com.valrinor.talvario.social.view;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrinex.valrinor.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrinor.talvario.accounts.AccountManager2;
import com.valrinor.talvario.accounts.profile.ProfilePageActivity;
import com.valrinor.talvario.helpers.views.LoadMoreListener;
import com.valrinor.talvario.social.FollowController;
import com.valrinor.talvario.social.SocialCallbacks;
import com.valrinor.talvario.social.model.HSSocialItem;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * A list of users over the current screen: the likers of a design, or a profile's followers and
 * followings. The presenter that opens it pushes the items in (setItems) and pages them on
 * onItemSelected, which a scroll to the end asks for (LoadMoreForwarder); back goes to the
 * presenter too (BackClickListener). A user's picture or name opens their profile; the follow
 * buttons follow or unfollow them.
 */
public class SocialViewFragment extends Fragment {

    /**
     * Starts empty, so back taps and load-more requests do nothing until setCallbacks is called;
     * being weak, it does not keep the presenter alive.
     */
    WeakReference<SocialCallbacks> callbacksRef = new WeakReference<>(null);

    /**
     * The same list object is given to the adapter, and onUserClicked indexes into it, so it must
     * stay in step with what the adapter shows.
     */
    private ArrayList<HSSocialItem> items = new ArrayList<>();
    private SocialAdapter adapter;
    private TextView emptyView;

    /**
     * @param titleRes title of the list
     * @param emptyRes text shown while the list is empty
     * @param size the number of users the list will hold, shown beside the title
     * @param columns columns of the grid
     * @param action request that pages the list (for the presenter)
     * @param key the id the request is about
     */
    public static SocialViewFragment newInstance(int titleRes, int emptyRes, long size, int columns,
                                                 String action, String key) {
        // Every value goes into the arguments bundle, and onCreateView reads it back by the same
        // keys.
        SocialViewFragment fragment = new SocialViewFragment();
        Bundle args = new Bundle();
        args.putInt("title", titleRes);
        args.putInt("empty", emptyRes);
        args.putLong("size", size);
        args.putInt("columns", columns);
        args.putString("action", action);
        args.putString("key", key);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallbacks(SocialCallbacks callbacks) {
        callbacksRef = new WeakReference<>(callbacks);
    }

    /**
     * Forwards to setCallbacks; both names set the same reference.
     */
    public void setCallback(SocialCallbacks callbacks) {
        setCallbacks(callbacks);
    }

    /**
     * Null becomes an empty list. Before the view exists, adapter is null, so the list is only
     * stored and then given to the adapter in onCreateView.
     */
    public void setItems(ArrayList<HSSocialItem> newItems) {
        items = newItems != null ? newItems : new ArrayList<HSSocialItem>();
        if (adapter != null) {
            adapter.setItems(items);
            updateEmptyState();
        }
    }

    /**
     * Does nothing before the view is created.
     */
    public void refreshItem(int index) {
        if (adapter != null) {
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        Bundle args = getArguments();
        View root = inflater.inflate(R.layout.social_view, container, false);
        // Returning true takes every touch on the root, so touches do not fall through to the
        // screen beneath this list.
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                return true;
            }
        });
        root.findViewById(R.id.social_view_back).setOnClickListener(new BackClickListener(this));
        TextView title = (TextView) root.findViewById(R.id.social_view_title);
        // For example, a title string "Likes" and a size of 12 give "Likes 12". The count comes
        // from the arguments and is not updated when items change.
        title.setText(getString(args.getInt("title")) + " " + args.getLong("size"));
        emptyView = (TextView) root.findViewById(R.id.social_view_empty);
        emptyView.setText(args.getInt("empty"));

        RecyclerView list = (RecyclerView) root.findViewById(R.id.social_view_list);
        // A columns value of 0 or below becomes 1, because GridLayoutManager rejects a span count
        // under 1.
        list.setLayoutManager(new GridLayoutManager(context, Math.max(1, args.getInt("columns"))));
        // One click listener serves every row; the signed-in user's id is passed to the adapter
        // with it.
        adapter = new SocialAdapter(items, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserClicked(v);
            }
        }, AccountManager2.getInstance().getUserId());
        list.setAdapter(adapter);
        adapter.setLoadMoreListener(list, new LoadMoreForwarder(this));
        updateEmptyState();
        root.setBackgroundColor(Color.WHITE);
        return root;
    }

    private void onUserClicked(final View v) {
        // A missing tag, or an index at or past the end of items (for example, after a shorter
        // list was set), is ignored.
        Object tag = v.getTag(R.id.view_tag_index);
        if (!(tag instanceof Integer) || (Integer) tag >= items.size()) {
            return;
        }
        final int index = (Integer) tag;
        HSSocialItem item = items.get(index);
        // Both the success and failure callbacks redraw the row, and it is also redrawn at once so
        // the tapped button changes before the request finishes.
        if (v.getId() == R.id.item_follow || v.getId() == R.id.item_followed) {
            Runnable refresh = new Runnable() {
                @Override
                public void run() {
                    refreshItem(index);
                }
            };
            new FollowController().toggleFollow(item, v, refresh, refresh);
            refreshItem(index);
        } else {
            // Any other tapped view, such as the picture or the name, opens that user's profile by
            // id.
            ProfilePageActivity.start(v.getContext(), item.getUserId());
        }
    }

    /**
     * emptyView is null until onCreateView, so a call made earlier changes nothing.
     */
    private void updateEmptyState() {
        if (emptyView != null) {
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @NBSInstrumented
    private static class BackClickListener implements View.OnClickListener {

        final SocialViewFragment fragment;

        @Override
        @Instrumented
        public void onClick(View v) {
            // onClickEventExit is called on both branches, so each enter has a matching exit.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            VdsAgent.onClick(this, v);
            SocialCallbacks socialcallbacks = fragment.callbacksRef.get();
            if (socialcallbacks == null) {
                NBSEventTraceEngine.onClickEventExit();
            } else {
                socialcallbacks.onBackClicked();
                NBSEventTraceEngine.onClickEventExit();
            }
        }

        BackClickListener(SocialViewFragment socialviewfragment) {
            this.fragment = socialviewfragment;
        }
    }

    private static class LoadMoreForwarder implements LoadMoreListener {

        final SocialViewFragment fragment;

        @Override
        public void onLoadMore(int position) {
            // The position from the scroll listener is passed on as onItemSelected, which the
            // presenter uses to fetch the next page.
            SocialCallbacks socialcallbacks = fragment.callbacksRef.get();
            if (socialcallbacks != null) {
                socialcallbacks.onItemSelected(position);
            }
        }


        LoadMoreForwarder(SocialViewFragment socialviewfragment) {
            this.fragment = socialviewfragment;
        }
    }
}
