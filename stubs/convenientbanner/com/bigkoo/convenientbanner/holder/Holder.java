// Stand-in for ConvenientBanner (com.bigkoo): one page of a banner, as its callers use it.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
