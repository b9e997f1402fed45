package com.valrinor.talvario.helpers.views;

import android.support.annotation.Keep;

/**
 * Kept from shrinking so the type and data survive code optimisation.
 */
@Keep
public class HSRecyclerViewItem<T> {

    /**
     * The data of this item to be attached
     */
    protected T mData = null;

    /**
     * The actual type of this item
     */
    private int mType = 1;

    /**
     * Constructor of {@code HSRecyclerViewItem}
     * <p>
     * Creates a {@code HSRecyclerViewItem} object with type 1 by default
     */
    public HSRecyclerViewItem() {
    }

    /**
     * Constructor of {@code HSRecyclerViewItem}
     * <p>
     * Creates a {@code HSRecyclerViewItem} object with specified type
     *
     * @param type specified type of this item
     */
    public HSRecyclerViewItem(int type) {
        // Fixed at construction. There is no setter.
        mType = type;
    }

    /**
     * Attach data to the item.
     *
     * @param data data to be attached to the item
     */
    public void attachData(T data) {
        // Replaces any earlier data. Null is accepted.
        this.mData = data;
    }

    /**
     * Get the type of this item.
     *
     * @return type of this item
     */
    public int getItemType() {
        return mType;
    }

    /**
     * Get the raw data of this item.
     *
     * @return raw data attached to this item
     */
    public T getRawData() {
        return mData;
    }
}
