package com.evrinex.talvario.shared.components.common.tools.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.tools.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel over a WheelViewAdapter. The items are shown by a NumberPicker with the
 * adapter's item texts; turning it reports to the changing listeners with the old and new index.
 */
public class WheelView extends FrameLayout {

    private final NumberPicker picker;
    private WheelViewAdapter viewAdapter;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload();
        }

        @Override
        public void onInvalidated() {
            reload();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                notifyChangingListeners(oldVal, newVal);
            }
        });
        addView(picker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * The number of rows the wheel is meant to show; the NumberPicker keeps its own.
     */
    public void setVisibleItems(int count) {
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        reload();
    }

    public int getCurrentItem() {
        return picker.getValue();
    }

    /**
     * Selects the item at index (held within the items) and tells the changing listeners when the
     * selection moves.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count <= 0) {
            return;
        }
        int newIndex = Math.max(0, Math.min(index, count - 1));
        int old = picker.getValue();
        if (newIndex != old) {
            picker.setValue(newIndex);
            notifyChangingListeners(old, newIndex);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * Takes the item texts from the adapter again; the selection is kept when it still exists.
     */
    private void reload() {
        int count = getItemsCount();
        String[] texts = new String[Math.max(count, 1)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            View item = viewAdapter.getItem(i, null, this);
            texts[i] = item instanceof TextView ? String.valueOf(((TextView) item).getText()) : String.valueOf(i);
        }
        int current = Math.min(picker.getValue(), texts.length - 1);
        // The displayed values must never be shorter than the range, so the range is narrowed
        // first when the list shrinks.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(Math.max(current, 0));
    }
}
