package com.talvario.malllib.goodsinfo.ui.fragment;

import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

/**
 * Common base of the pages of the goods screen (info, detail, config), which GoodsInfoActivity
 * holds in its pager as BaseFragments.
 */
public abstract class BaseGoodsFragment extends BaseFragment {
}
