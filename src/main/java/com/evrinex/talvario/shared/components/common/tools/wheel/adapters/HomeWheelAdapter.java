package com.evrinex.talvario.shared.components.common.tools.wheel.adapters;

import android.content.Context;

/**
 * The simple Array wheel adapter
 * @param <T> the element type
 */
public class HomeWheelAdapter<T> extends AbstractWheelTextAdapter {
	// items
    private T items[];

    /**
     * Constructor
     * @param items the items
     */
    public HomeWheelAdapter(Context context, T items[]) {
        super(context);
        
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
    	// An index outside the array returns null instead of throwing.
    	if (index >= 0 && index < items.length) {
            T item = items[index];
            // CharSequence items are returned as they are, so styled text survives; other types
            // fall back to toString.
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
