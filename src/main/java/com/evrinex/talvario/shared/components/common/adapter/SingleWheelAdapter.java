package com.evrinex.talvario.shared.components.common.adapter;

import android.content.Context;

import com.evrinex.talvario.shared.components.common.tools.wheel.adapters.AbstractWheelTextAdapter;

import java.util.List;

/**
 * Wheel adapter over a list; convert gives the text shown for each element. The list is kept by
 * reference: after changing it, call notifyDataChangedEvent.
 *
 * @param <T> the element type
 */
public abstract class SingleWheelAdapter<T> extends AbstractWheelTextAdapter {

    private List<T> list;

    public SingleWheelAdapter(Context context, List<T> list) {
        super(context);
        this.list = list;
    }

    public abstract String convert(T item);

    public List<T> getList() {
        return list;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (list != null && index >= 0 && index < list.size()) {
            return convert(list.get(index));
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return list == null ? 0 : list.size();
    }
}
