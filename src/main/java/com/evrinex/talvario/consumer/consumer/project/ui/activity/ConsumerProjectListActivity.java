/*
 * Hosts ConsumerProjectFragment in fl_consumer_project_list and passes it the results of screens
 * started on this activity. The fragment is looked up before one is created, so after a recreation
 * the one restored by the FragmentManager is reused instead of adding a second.
 */
package com.evrinex.talvario.consumer.consumer.project.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.consumer.project.ui.detail.ConsumerProjectFragment;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.router.base.HomeRouterConst;

/**
 * 我的项目 of a consumer: hosts ConsumerProjectFragment, the list of the owner's projects with
 * their status, payments and refunds.
 */
@Route(path = HomeRouterConst.HOME_CONSUMER_PROEJCT_LIST)
public class ConsumerProjectListActivity extends BaseActivity {

    /**
     * This reference is kept so that onActivityResult can reach the fragment.
     */
    private Fragment projectFragment;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ConsumerProjectListActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_consumer_project_list;
    }

    @Override
    protected void initView() {
        setToolbarTitle(getString(R.string.mine_my_project));
        // After a configuration change the FragmentManager has already restored the fragment into
        // this container; adding a new one would stack two lists.
        projectFragment = getSupportFragmentManager().findFragmentById(R.id.fl_consumer_project_list);
        if (projectFragment == null) {
            projectFragment = ConsumerProjectFragment.newInstance();
            addFragment(R.id.fl_consumer_project_list, projectFragment);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, then the result is handed on explicitly.
        super.onActivityResult(requestCode, resultCode, data);
        // The contract screen is started on this activity; its answer belongs to the list.
        if (projectFragment != null) {
            projectFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
