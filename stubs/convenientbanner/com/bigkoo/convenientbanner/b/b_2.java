// Stand-in for ConvenientBanner (com.bigkoo): the page holder under the name some callers use.
package com.bigkoo.convenientbanner.b;

import com.bigkoo.convenientbanner.holder.Holder;

public interface b_2<T> extends Holder<T> {
}
