/*
 * Hosts HomeFittingRoomFragment in the shared frame-layout container; start is the launch path.
 */
package com.evrinex.talvario.consumer.newhome.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.newhome.fragment.HomeFittingRoomFragment;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

/**
 * 试衣间界面
 */
public class FittingRoomActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, FittingRoomActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.common_framelayout;
    }

    @Override
    protected void initData() {
        FragmentManager fm = getSupportFragmentManager();
        // When the activity is recreated, the FragmentManager restores the fragment it already
        // had, so adding only when the container is empty prevents a second copy.
        // commitAllowingStateLoss does not throw if the state has already been saved.
        if (fm.findFragmentById(R.id.fl_common_container) == null) {
            fm.beginTransaction()
                    .add(R.id.fl_common_container, new HomeFittingRoomFragment())
                    .commitAllowingStateLoss();
        }
    }
}
