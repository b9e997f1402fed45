/*
 * Hosts the case list screen: start launches it, the shared frame layout supplies a container, and
 * initData places HomeCaseFragment there.
 */
package com.evrinex.talvario.consumer.material.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.improve.fragment.HomeCaseFragment;
import com.evrinex.talvario.consumer.material.base.AppBaseActivity;

public class CaseListActivity extends AppBaseActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, CaseListActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.common_framelayout;
    }

    @Override
    protected void initData() {
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the FragmentManager restores the earlier fragment into the container,
        // so adding only when it is empty avoids a duplicate; commitAllowingStateLoss lets the add
        // proceed even after state is saved.
        if (fm.findFragmentById(R.id.fl_common_container) == null) {
            fm.beginTransaction().add(R.id.fl_common_container, HomeCaseFragment.newInstance(true)).commitAllowingStateLoss();
        }
    }
}
