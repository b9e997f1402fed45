package com.talvario.malllib.orderdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.malllib.R;
import com.talvario.malllib.orderlist.entity.UpdateOrderListEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * The order detail screen. It is opened with the order's id and the start type of the list it
 * was opened from, and tells the order lists to reload after an order changes.
 */
public class OrderDetailActivity extends BaseActivity {

    public static void start(Context context, String orderId, int startType) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("startType", startType);
        context.startActivity(intent);
    }

    public static void sendUpdateOrderListMessage() {
        EventBus.getDefault().post(new UpdateOrderListEntity());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_material_base;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle(getString(R.string.string_order_detail_title));
        OrderDetailFragment fragment = new OrderDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putString("orderId", getIntent().getStringExtra("orderId"));
        arguments.putInt("startType", getIntent().getIntExtra("startType", 0));
        fragment.setArguments(arguments);
        new OrderDetailPresenter(fragment);
        getSupportFragmentManager().beginTransaction().replace(R.id.material_base_container, fragment).commit();
    }

    @Override
    protected void initData() {
    }
}
