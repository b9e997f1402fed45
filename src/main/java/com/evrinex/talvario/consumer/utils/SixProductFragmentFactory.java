package com.evrinex.talvario.consumer.utils;

import com.evrinex.talvario.consumer.consumer.decoration.fragment.DIYFragment;
import com.evrinex.talvario.consumer.consumer.decoration.fragment.NewPackagesFragment;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

/**
 * The pages of SixProductsFragment, one per entry of R.array.sixProducts: 0 个性定制 (DIY), 1 套餐 (packages).
 */
public class SixProductFragmentFactory {

    public static BaseFragment createFragment(int position) {
        if (position == 0) {
            return new DIYFragment();
        }
        return new NewPackagesFragment();
    }
}
