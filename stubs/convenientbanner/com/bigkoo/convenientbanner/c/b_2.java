// Stand-in for ConvenientBanner (com.bigkoo): the page click listener under the name some callers use.
package com.bigkoo.convenientbanner.c;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;

public interface b_2 extends OnItemClickListener {
}
