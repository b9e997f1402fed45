/*
 * Hosts one CaseTabFragment in a single frame container, opened through either static launcher.
 * The plain launcher sets no extras, so initData reads is3D and isTab as false. The fragment is
 * added only while the container is empty, so a recreated activity keeps the restored fragment
 * instead of stacking a second one.
 */
package com.evrinex.talvario.consumer.newhome.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.newhome.fragment.CaseTabFragment;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

/**
 * 案例列表界面
 */

public class CaseListActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, CaseListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the case tabs; is3D and isTab choose the pages as in CaseTabFragment.
     */
    public static void start(Context context, boolean is3D, boolean isTab) {
        Intent intent = new Intent(context, CaseListActivity.class);
        intent.putExtra("is3D", is3D);
        intent.putExtra("isTab", isTab);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.common_framelayout;
    }

    @Override
    protected void initData() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(R.id.fl_common_container) != null) return;
        // The first newInstance argument is always true here. commitAllowingStateLoss lets the add
        // go through even after the activity state has been saved.
        fm.beginTransaction()
                .add(R.id.fl_common_container, CaseTabFragment.newInstance(true, getIntent().getBooleanExtra("is3D", false), getIntent().getBooleanExtra("isTab", false)))
                .commitAllowingStateLoss();
    }
}
