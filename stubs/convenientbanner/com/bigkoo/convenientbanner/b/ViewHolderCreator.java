// Stand-in for ConvenientBanner (com.bigkoo): the holder factory under the name some callers use.
package com.bigkoo.convenientbanner.b;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

public interface ViewHolderCreator<Holder> extends CBViewHolderCreator<Holder> {
}
