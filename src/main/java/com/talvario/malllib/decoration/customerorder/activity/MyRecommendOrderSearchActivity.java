package com.talvario.malllib.decoration.customerorder.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.malllib.R;
import com.talvario.malllib.orderlist.OrderListFragment;
import com.talvario.malllib.orderlist.OrderListPresenter;

/**
 * Orders placed from the designer's recommendations whose text matches the keyword typed in the
 * mall search (OrderListFragment with start type 3, which loads only when searched).
 */
public class MyRecommendOrderSearchActivity extends BaseActivity {

    private static final String KEYWORD = "keyword";
    /** OrderListFragment's start type for searching the orders of my recommendations. */
    private static final int START_TYPE_SEARCH = 3;

    private OrderListFragment fragment;

    public static void start(Context context, String keyword) {
        Intent intent = new Intent(context, MyRecommendOrderSearchActivity.class);
        intent.putExtra(KEYWORD, keyword);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_material_base;
    }

    @Override
    protected void initView() {
        super.initView();
        String keyword = getIntent().getStringExtra(KEYWORD);
        setToolbarTitle(keyword);
        fragment = new OrderListFragment(OrderListFragment.ORDER_TYPE_ALL, START_TYPE_SEARCH, new OrderListPresenter());
        getSupportFragmentManager().beginTransaction().replace(R.id.material_base_container, fragment).commitNow();
    }

    /** The fragment has its view from onStart on: search then. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        fragment.search(getIntent().getStringExtra(KEYWORD));
    }
}
