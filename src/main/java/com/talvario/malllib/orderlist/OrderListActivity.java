/*
 * Hosts OrderListFrameworkFragment in the shared base container layout. Both the toolbar menu and
 * the back key are routed to the home service's order screen instead of ordinary back navigation.
 * start stores the caller's source code in the static fsource before launching, rather than
 * carrying it in the intent, and each start call overwrites it.
 */
package com.talvario.malllib.orderlist;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.malllib.R;
import com.talvario.router.common.Service;

@Route(path = "/mall/orderlist")
public class OrderListActivity extends BaseActivity {

    /**
     * Last source passed to start. Because it is static, it is shared by every instance and holds
     * only the most recent value; PaymentOrderActivity passes 1.
     */
    public static int fsource = 0;


    public static void start(Context context, int source) {
        fsource = source;
        Intent intent = new Intent(context, OrderListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_material_base;
    }

    @Override
    protected void initView() {
        super.initView();
        // The check avoids adding a second fragment when the activity is recreated and the
        // fragment manager has already restored the previous one into the container.
        if (getSupportFragmentManager().findFragmentById(R.id.material_base_container) == null) {
            OrderListFrameworkFragment ditailFragment = new OrderListFrameworkFragment();
            FragmentTransaction ts_dateil = getSupportFragmentManager().beginTransaction();
            ts_dateil.add(R.id.material_base_container, ditailFragment);
            ts_dateil.commit();
        }
        setToolbarTitle(getString(R.string.decoration_order));
    }

    @Override
    protected void initData() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the toolbar up arrow, goes to the order screen before the
        // base class handles the item.
        Service.getHomeService().gotoOrder(OrderListActivity.this);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;

        // Back returns true, which consumes the event, so the default handling does not finish the
        // activity; the home service's navigation takes its place. Other keys return false without
        // calling super.onKeyDown.
        if (KeyEvent.KEYCODE_BACK == keyCode) { // 点击的是返回键。

            Service.getHomeService().gotoOrder(OrderListActivity.this);
            flag = true;

        }
        return flag;

    }
}
