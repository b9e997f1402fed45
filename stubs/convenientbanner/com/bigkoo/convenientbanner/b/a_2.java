// Stand-in for ConvenientBanner (com.bigkoo): the holder factory under the name some callers use.
package com.bigkoo.convenientbanner.b;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

public interface a_2<Holder> extends CBViewHolderCreator<Holder> {
}
