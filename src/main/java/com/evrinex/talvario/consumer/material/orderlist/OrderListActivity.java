/*
 * Hosts the order list screen: on first creation it adds an OrderListFrameworkFragment to the base
 * container and sets the toolbar title. Both a toolbar menu selection and the back key start
 * ConsumerHomeActivity with the currently selected bottom tab index.
 */
package com.evrinex.talvario.consumer.material.orderlist;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.improve.ConsumerHomeActivity;
import com.evrinex.talvario.consumer.material.base.AppBaseActivity;

/**
 * @see OrderListFrameworkFragment
 */
public class OrderListActivity extends AppBaseActivity {

    /**
     * Holds the source type from the latest start call in a static field rather than in the
     * intent, so it keeps whatever value the most recent caller passed.
     */
    public static int fsource =0;
    /**
     * @param fromType 来源类型
     */
    public static void start(Context context ,int fromType) {
        fsource = fromType;
        Intent starter = new Intent(context, OrderListActivity.class);

        context.startActivity(starter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_material_base;
    }

    @Override
    protected void initView() {
        super.initView();

        // A recreated activity gets its fragment back from the fragment manager, so adding one
        // only when the container is empty avoids stacking a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.material_base_container) == null) {
            OrderListFrameworkFragment fragment = new OrderListFrameworkFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.material_base_container, fragment);
            fragmentTransaction.commit();
        }

        setToolbarTitle(getString(R.string.decoration_order));
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int num = ConsumerHomeActivity.getCurrentBottomNavIndex();

        // Runs for every menu item, and the item is still passed on to the superclass afterwards.
        ConsumerHomeActivity.startForOrder(this,num);

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Only the back key is consumed, by returning true, which stops the default back handling
        // from also running. Other keys return false without reaching the superclass.
        if((KeyEvent.KEYCODE_BACK) == keyCode ){
            int num = ConsumerHomeActivity.getCurrentBottomNavIndex();
            ConsumerHomeActivity.startForOrder(this,num);
            flag = true;
        }
        return flag;
    }

}
