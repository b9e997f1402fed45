// Stand-in for ConvenientBanner (com.bigkoo): the page click listener under the name some callers use.
package com.bigkoo.convenientbanner.c;

public interface OnItemClickListener extends com.bigkoo.convenientbanner.listener.OnItemClickListener {
}
