/*
 * Screen that hosts ShopCarFragment. start() launches it, and initView puts a new fragment into
 * the shopcar_layout container with "isshow" set to true.
 */
package com.talvario.malllib.shopcar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.malllib.R;

public class ShopCarActivity extends BaseActivity {
    private ShopCarFragment mShopCarFragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, ShopCarActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shopcar;
    }

    @Override
    protected void initView() {
        super.initView();
        // Each run of initView creates a new fragment and replaces whatever the container holds;
        // the arguments are set before the commit attaches it.
        mShopCarFragment = new ShopCarFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isshow", true);
        mShopCarFragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.shopcar_layout, mShopCarFragment);
        ft.commit();
    }
}
