package com.talvario.malllib.fund.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.malllib.R;
import com.talvario.malllib.fund.view.fragment.MyFundFragment;
import com.talvario.router.base.MallRouterConst;

/**
 * 我的装修基金: hosts MyFundFragment (return cash and consume records).
 */
@Route(path = MallRouterConst.MALL_MY_FUND)
public class MyFundActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MyFundActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_material_base;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle(getString(R.string.string_material_myfund_title));
        // A restored MyFundFragment's pages come back without their adapters and presenters, so a
        // new one takes its place.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.material_base_container, new MyFundFragment());
        transaction.commit();
    }
}
