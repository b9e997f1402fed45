// Stand-in for ConvenientBanner (com.bigkoo): the factory of page holders, as its callers use it.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
