/*
 * A ListView that acts as its own scroll listener. When scrolling comes to rest away from the top,
 * it asks an OnPullLoadListener for more data. A footer with a spinner is added once, by
 * initBottomView or setAdapter, and onScroll hides it while all rows fit on screen. Both scroll
 * callbacks are passed on to an optional OnScrollListenerNew. setNotMoreData swaps the spinner for
 * a no-more-data message.
 */
package com.evrinex.talvario.consumer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;

/**
 * 自定义上拉加载listview
 */
public class PullLoadListView extends ListView implements AbsListView.OnScrollListener {

	private OnPullLoadListener onPullLoadListener;

	/**
	 * Last first-visible position from onScroll; onScrollStateChanged reads it to skip loading
	 * while the list rests at the top.
	 */
	private int mFirstVisibleItem;

	private TextView mPullLoadText;
	private ProgressBar progressBar;

	private Context context;

	private View mFootView = null;

	private OnScrollListenerNew listenerNew;
	
	private boolean hasNext;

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

	public PullLoadListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initListView();
	}

	private void initListView() {
		// Calling setOnScrollListener from outside would replace this listener and stop loading
		// and footer handling, so outside code uses setOnScrollListenerNew.
		setOnScrollListener(this);
		setFooterDividersEnabled(false); // 当添加头尾部view时，在view与listview之间不产生分割线
	}

	public void initBottomView() {
		if (mFootView == null) {
			mFootView = LayoutInflater.from(context).inflate(R.layout.pull_to_load_footer, null);
			mPullLoadText = (TextView) mFootView.findViewById(R.id.pull_to_load_footer_hint_textview);
			progressBar = (ProgressBar) mFootView.findViewById(R.id.pull_to_load_footer_progressbar);
			// The footer is inflated and added once; later calls keep it.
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
		// Fires on every stop away from position 0, not only at the end: stopping with row 4 on
		// top calls pullLoadData, stopping with row 0 on top does not.
		if(scrollState == SCROLL_STATE_IDLE && mFirstVisibleItem != 0){
			if(onPullLoadListener != null){
				onPullLoadListener.pullLoadData();
			}
		}
		if (listenerNew != null) {
			listenerNew.onScrollStateChangedNew(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		mFirstVisibleItem = firstVisibleItem;
		if (mFootView != null) {
			// totalItemCount includes the footer row, so with 5 data rows plus the footer all on
			// screen, 6 equals 6 and the footer is hidden.
			if (visibleItemCount == totalItemCount) {
				mFootView.setVisibility(View.GONE);
			} else {
				mFootView.setVisibility(View.VISIBLE);
			}
		}
		if (listenerNew != null) {
			listenerNew.onScrollNew(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	public void setOnPullLoadListener(OnPullLoadListener onPullLoadListener) {
		this.onPullLoadListener = onPullLoadListener;
	}

	public interface OnPullLoadListener {

		void pullLoadData();
	}

	public void setNotMoreData(boolean resId) {

		// A false argument changes nothing, and a later onScroll can still hide the footer when
		// every row fits.
		if (resId && mFootView != null && mPullLoadText != null) {
			mFootView.setVisibility(VISIBLE);
			progressBar.setVisibility(GONE);
			mPullLoadText.setText(R.string.string_no_more_data);
		}
	}

	public void setOnScrollListenerNew(OnScrollListenerNew listener) {
		this.listenerNew = listener;
	}

	public interface OnScrollListenerNew {

		void onScrollStateChangedNew(AbsListView view, int scrollState);

		void onScrollNew(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

	}
}
