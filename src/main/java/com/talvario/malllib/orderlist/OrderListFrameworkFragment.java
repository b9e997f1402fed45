/*
 * Builds the order list tab host: one tab for each entry of the order_list_types string array.
 * Each tab is an OrderListFragment whose order status is its tab index, with its own new presenter
 * and the source type taken from OrderListActivity.fsource. The array order must therefore match
 * ORDER_TYPE_ALL through ORDER_TYPE_REFUND, 0 to 3.
 */
package com.talvario.malllib.orderlist;

import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.talvario.malllib.R;
import com.talvario.malllib.base.BaseTabFragment;

import java.util.ArrayList;

/**
 * @details 订单列表框架页
 */
public class OrderListFrameworkFragment extends BaseTabFragment {

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_orderlist_framework;
    }

    @Override
    public String[] getTitles() {
        return UIUtils.getStringArray(R.array.order_list_types);
    }

    @Override
    public <T extends BaseFragment> ArrayList<T> getFragments() {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < getTitles().length; i++) {
            arrayList.add(new OrderListFragment(i, OrderListActivity.fsource, new OrderListPresenter()));
        }
        return arrayList;
    }
}
