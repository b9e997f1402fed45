package com.evrinex.talvario.consumer.consumer.project.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

/**
 * 我的项目 of a consumer.
 */
public class ConsumerProjectListActivity extends BaseActivity {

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
    }
}
