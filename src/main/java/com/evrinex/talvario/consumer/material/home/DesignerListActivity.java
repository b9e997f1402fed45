/*
 * Hosts the designer list in the shared frame layout; start opens the screen and initData attaches
 * DesignerListFragment once.
 */
package com.evrinex.talvario.consumer.material.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.home.homepage.fragment.DesignerListFragment;
import com.evrinex.talvario.consumer.material.base.AppBaseActivity;

public class DesignerListActivity extends AppBaseActivity {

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
        // The empty-container check keeps a restored fragment from being added a second time;
        // commitAllowingStateLoss does not throw if state is already saved, though such a commit
        // can be lost on restore.
        if (fm.findFragmentById(R.id.fl_common_container) == null) {
            fm.beginTransaction().add(R.id.fl_common_container, DesignerListFragment.newInstance(true)).commitAllowingStateLoss();
        }
    }



}
