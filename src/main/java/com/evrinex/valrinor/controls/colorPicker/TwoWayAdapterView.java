/*
 * An AdapterView that flows its children into columns and scrolls sideways so the selected item's
 * column starts at the left edge. Setting an adapter, or any change the adapter reports through
 * the registered observer, rebuilds every child with its own click handler. onLayout then places
 * the children, keeping the horizontal shift in scrollOffset. A tap goes to the two-way listener,
 * if one is set, and then to AdapterView's performItemClick.
 */
package com.evrinex.valrinor.controls.colorPicker;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * An adapter view that lays its items out in columns from left to right (as many rows as fit the
 * height) and scrolls sideways. Every item is made at once: the paint lists are short.
 */
public abstract class TwoWayAdapterView<T extends Adapter> extends AdapterView<T> {

	public interface OnItemClickListener {
		void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id);
	}

	private T adapter;
	private OnItemClickListener twoWayListener;
	private int selection = 0;
	private int scrollOffset = 0;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuild();
		}

		@Override
		public void onInvalidated() {
			rebuild();
		}
	};

	public TwoWayAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		twoWayListener = listener;
	}

	@Override
	public T getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(T newAdapter) {
		// Unregistering before the switch keeps changes in the old adapter from rebuilding this
		// view.
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		adapter = newAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		rebuild();
	}

	@Override
	public View getSelectedView() {
		return getChildAt(selection - getFirstVisiblePosition());
	}

	@Override
	public void setSelection(int position) {
		selection = position;
		requestLayout();
	}

	private void rebuild() {
		removeAllViewsInLayout();
		if (adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				final int position = i;
				// No convert view is passed, so every rebuild makes a new view for each item.
				final View child = adapter.getView(i, null, this);
				child.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						long id = adapter.getItemId(position);
						if (twoWayListener != null) {
							twoWayListener.onItemClick(TwoWayAdapterView.this, child, position, id);
						}
						performItemClick(child, position, id);
					}
				});
				LayoutParams params = child.getLayoutParams();
				if (params == null) {
					params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				}
				// Adds each child without asking for layout; a single requestLayout follows the
				// loop.
				addViewInLayout(child, -1, params, true);
			}
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int height = bottom - top;
		int x = 0;
		int y = 0;
		int columnWidth = 0;
		int[] columnStarts = new int[getChildCount()];
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// A child starts a new column only when the current column already holds something and
			// the child would overflow the height, so a child taller than the view still gets a
			// column to itself. Example: with height 100 and child heights 40, 40, 40, the third
			// would end at 120. It therefore moves to x equal to the wider of the first two, at y
			// 0.
			if (y > 0 && y + h > height) {
				x += columnWidth;
				y = 0;
				columnWidth = 0;
			}
			columnStarts[i] = x;
			child.layout(x - scrollOffset, y, x - scrollOffset + w, y + h);
			y += h;
			columnWidth = Math.max(columnWidth, w);
		}
		// Shifts the layout so the selected column starts at the left edge, then lays out again.
		// The second pass finds columnStarts[selection] equal to scrollOffset and stops. A
		// selection outside the children leaves the offset unchanged.
		if (selection >= 0 && selection < getChildCount() && columnStarts[selection] != scrollOffset) {
			scrollOffset = columnStarts[selection];
			onLayout(changed, left, top, right, bottom);
		}
	}
}
