/*
 * A ListView that adds a footer with a hint text and progress bar, and asks a listener for more
 * data when scrolling stops with the last row in view. It registers itself as its own scroll
 * listener. onScroll records the first visible position and toggles the footer, and
 * onScrollStateChanged uses that position to decide on loading. Both then pass the raw events to
 * an optional extra listener. The footer is inflated when an adapter is set, and setNotMoreData
 * switches it to a no-more-data message. Item clicks pass through the view itself so that clicks
 * on the footer row are dropped.
 */
package com.evrinex.talvario.shared.components.common.uielements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrinex.talvario.shared.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PullLoadListView extends ListView implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener{
    /**
     * Null until initBottomView runs, which happens on the first setAdapter.
     */
    private View mFootView = null;
    private OnPullLoadListener onPullLoadListener;
    /**
     * First visible position from the latest onScroll call, read when scrolling goes idle.
     */
    private int mFirstVisibleItem;
    private TextView mPullLoadText;
    private OnItemClick onItemClick;
    private ProgressBar progressBar;
    private Context context;
    /**
     * Receives every scroll callback after the built-in handling, because the platform scroll
     * listener slot is taken by this view.
     */
    private OnScrollListenerNew listenerNew;
    public interface OnItemClick{
        public void onItemClickListener(AdapterView<?> parent, View view, int position, long id);
    }
    public interface OnPullLoadListener{
        void pullLoadData();
    }
    public interface OnScrollListenerNew{
        void onScrollStateChangedNew(AbsListView view,int scrollState);
        void onScrollNew(AbsListView view,int firstVisibleItem,int visibleItemCount,int totalItemCount);
    }
    public PullLoadListView(Context context) {
        super(context);
        this.context = context;
        initListView();
    }
    public PullLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initListView();
    }

    public PullLoadListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initListView();
    }
    /**
     * The view listens to its own scrolling. A later external setOnScrollListener call would
     * replace it and stop footer toggling and loading, which is why extra listeners go through
     * setOnScrollListenerNew.
     */
    private void initListView(){
        setOnScrollListener(this);
        setFooterDividersEnabled(false);
    }
    /**
     * Uses the context stored by the constructor. The null guard means repeated setAdapter calls
     * add the footer at most once.
     */
    public void initBottomView(){
        if (mFootView == null) {
            mFootView = LayoutInflater.from(context).inflate(R.layout.pull_to_load_footer,null);
            mPullLoadText = (TextView) mFootView.findViewById(R.id.pull_to_load_footer_hint_textview);
            progressBar = (ProgressBar) mFootView.findViewById(R.id.pull_to_load_footer_progressbar);
            // The footer is added once, when it is first created.
            addFooterView(mFootView);
        }
    }
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        initBottomView();
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer, so the last-visible test holds only when the footer row is
        // on screen; for example, 20 items plus the footer give a count of 21, and position 20
        // must be visible.
        if(scrollState == SCROLL_STATE_IDLE){
            // Loading is requested when scrolling stops away from the top row with the last row
            // visible; mFirstVisibleItem is the value last stored by onScroll.
            if(mFirstVisibleItem != 0 && view.getLastVisiblePosition() == view.getCount() - 1){
                if(onPullLoadListener != null){
                    onPullLoadListener.pullLoadData();
                }
            }
        }
        if(listenerNew!=null){
            listenerNew.onScrollStateChangedNew(view,scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, final int visibleItemCount, int totalItemCount) {
        mFirstVisibleItem = firstVisibleItem;
        // Still null if no adapter has been set yet.
        if(mFootView != null){
            // Both counts include the footer row; for example, 5 items plus the footer all on
            // screen give 6 == 6, and the footer is hidden.
            if(visibleItemCount == totalItemCount){
                //所有条目都可见时隐藏FooterView
                mFootView.setVisibility(View.GONE);
            }else{
                mFootView.setVisibility(View.VISIBLE);
            }
        }
        if(listenerNew!=null){
            listenerNew.onScrollNew(view,firstVisibleItem,visibleItemCount,totalItemCount);
        }
    }
    public void setOnPullLoadListener(OnPullLoadListener listener) {
        onPullLoadListener = listener;
    }
    /**
     * 加载数据完成时调用，notMore传true时没有更多数据了显示"没有更多数据".
     * @param notMore
     */
    public void setNotMoreData(boolean notMore) {
        // Passing false changes nothing, and this class never switches the text or progress bar
        // back.
        if(notMore &&mFootView != null && mPullLoadText != null){
            mFootView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(GONE);
            mPullLoadText.setText(R.string.string_no_more_data);
        }
    }
    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Analytics tracing calls bracket the handler on entry and exit.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        VdsAgent.onItemClick(this, parent, view, position, id);
        if(onItemClick!=null){
            // The footer is the last adapter position, so it is excluded; for example, 10 items
            // plus the footer give a count of 11, positions 0 to 9 are forwarded and position 10
            // is ignored.
            if(getAdapter().getCount()-1>position){
                onItemClick.onItemClickListener(parent, view, position,id);
            };
        }
        NBSEventTraceEngine.onItemClickExit();
    }
    /**
     * A null handler is ignored and any earlier one is kept. Registering makes this view its own
     * item-click listener, which filters out the footer.
     */
    public void setOnItemClick(OnItemClick click){
        if(click!=null){
            onItemClick = click;
            setOnItemClickListener(this);
        }
    }
    public void setOnScrollListenerNew(OnScrollListenerNew listener){
        listenerNew = listener;
    }
}
