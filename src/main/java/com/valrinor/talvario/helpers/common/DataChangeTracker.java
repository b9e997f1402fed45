/*
 * Records which of three kinds of data changed as bits of one int: each mark method sets its flag,
 * each query tests it, and reset clears all.
 */
package com.valrinor.talvario.helpers.common;

public class DataChangeTracker {
    /**
     * The flags are distinct powers of two (1, 2, 4), so OR-ing them together never loses one.
     */
    private static int kCollectionData = 1;
    private static int kTextData = 2;
    private static int kImageData = 4;

    private int mDataChanged = 0;

    public void markCollectionDataChanged() {
        mDataChanged |= kCollectionData;
    }

    public void markTextDataChanged() {
        mDataChanged |= kTextData;
    }

    public void markImageDataChanged() {
        mDataChanged |= kImageData;
    }

    public boolean isCollectionDataChanged() {
        return (mDataChanged & kCollectionData) != 0;
    }

    public boolean isTextDataChanged() {
        return (mDataChanged & kTextData) != 0;
    }

    public boolean isImageDataChanged() {
        return (mDataChanged & kImageData) != 0;
    }

    public void reset() {
        mDataChanged = 0;
    }
}
