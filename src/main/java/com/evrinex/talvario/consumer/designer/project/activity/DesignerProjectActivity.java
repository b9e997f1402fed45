package com.evrinex.talvario.consumer.designer.project.activity;

import android.content.Context;
import android.content.Intent;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

/**
 * 设计师项目管理
 */
public class DesignerProjectActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, DesignerProjectActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home_titled;
    }

    @Override
    protected void initData() {
        super.initData();
        setToolbarTitle(getString(R.string.home_designer_project));
    }
}
