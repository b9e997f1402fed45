package com.evrinex.talvario.shared.components.common.tools.wheel.adapters;

import android.content.Context;

/**
 * Wheel adapter over an array; each item is shown by its toString (CharSequences as they are).
 *
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    /**
     * Replaces the items and tells the wheels showing this adapter to reload.
     */
    public void notifyData(T[] items) {
        this.items = items;
        notifyDataChangedEvent();
    }

    @Override
    public CharSequence getItemText(int index) {
        if (items != null && index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item == null ? null : item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }
}
