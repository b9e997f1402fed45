/*
 * Declares what a paged view offers: indicator updates, scroll start and stop, and an adapter.
 */
package com.evrinex.talvario.consumer.uielements;

import android.support.v4.view.PagerAdapter;

public interface AutoInterface {
    void updateIndicatorView(int p);
    void startScorll();

    void endScorll();

    void setAdapter(PagerAdapter adapter);
}
