// Stand-in for ConvenientBanner (com.bigkoo): click on a banner page, as its callers use it.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
