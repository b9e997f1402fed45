/*
 * Hosts a CaseListFragment in the shared frame-layout container and passes it the tag bundle that
 * arrived in the intent.
 */
package com.evrinex.talvario.consumer.newhome.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.newhome.fragment.CaseListFragment;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

/**
 * The 3D case list filtered by the tags in a bundle (key: tag type, value: TagsBeans), as
 * StyleSelectFragment passes the chosen style.
 */
public class HomeCase3DActivity extends BaseActivity {

    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, HomeCase3DActivity.class);
        // The whole bundle travels as one nested Bundle extra under "tags". initData reads it back
        // with getBundleExtra under the same key, and it is null if the activity is started
        // without it.
        intent.putExtra("tags", bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.common_framelayout;
    }

    @Override
    protected void initData() {
        // Adds the fragment only to an empty container, so a recreated activity keeps the restored
        // fragment instead of stacking a new one.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_common_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_common_container, CaseListFragment.newInstance(getIntent().getBundleExtra("tags")))
                    .commitAllowingStateLoss();
        }
    }
}
