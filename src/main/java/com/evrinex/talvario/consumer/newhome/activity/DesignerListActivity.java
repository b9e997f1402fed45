/*
 * Shows DesignerListFragment, created with true, inside a single frame container. initData adds
 * the fragment only while the container holds none, so recreation reuses the fragment restored by
 * the FragmentManager.
 */
package com.evrinex.talvario.consumer.newhome.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.newhome.fragment.DesignerListFragment;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

/**
 * 设计师列表界面
 */

public class DesignerListActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, DesignerListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.common_framelayout;
    }

    @Override
    protected void initData() {
        FragmentManager fm = getSupportFragmentManager();
        // A null result means a first launch, not a restore, so this is the only case that adds a
        // fragment.
        if (fm.findFragmentById(R.id.fl_common_container) == null) {
            fm.beginTransaction()
                    .add(R.id.fl_common_container, DesignerListFragment.newInstance(true))
                    .commitAllowingStateLoss();
        }
    }
}
